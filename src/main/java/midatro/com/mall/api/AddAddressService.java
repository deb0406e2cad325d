/*
 * Retrofit declarations for the address screens. They return RxJava Observables, so a request is
 * only sent once a caller subscribes. Every argument is a @Query, so even these POST calls carry
 * all their values in the URL query string: first the shared appId, sign, mr and version fields,
 * then the login token.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.AddressBean;
import midatro.com.mall.bean.CommonResult;

public interface AddAddressService {
    @POST("index/get_region")
    Observable<AddressBean> getAddress(@Query("appId") String appId, @Query("sign") String sign, @Query("mr") String mr, @Query("version") String version, @Query("token") String token);

    /**
     * The region is sent as three int ids and is_default as an int. Retrofit writes each int as
     * decimal text in the query.
     */
    @POST("user/add_address")
    Observable<CommonResult> addAddress(@Query("appId") String appId, @Query("sign") String sign, @Query("mr") String mr, @Query("version") String version,
                                        @Query("token") String token, @Query("realname") String name, @Query("mobile") String phone, @Query("province_id") int provinceId,
                                        @Query("city_id") int cityId, @Query("county_id") int countyId, @Query("address") String address,
                                        @Query("idnum") String idNum, @Query("is_default") int isDefault);

    /**
     * Takes the same fields as addAddress plus id, which names the stored address to change; the
     * id is sent as a string.
     */
    @POST("user/edit_address")
    Observable<CommonResult> editAddress(@Query("appId") String appId, @Query("sign") String sign, @Query("mr") String mr, @Query("version") String version,
                                         @Query("token") String token, @Query("realname") String name, @Query("mobile") String phone, @Query("province_id") int provinceId,
                                         @Query("city_id") int cityId, @Query("county_id") int countyId, @Query("address") String address,
                                         @Query("idnum") String idNum, @Query("is_default") int isDefault,@Query("id") String addressId);
}
