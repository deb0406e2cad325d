/*
 * Declares the Retrofit POST endpoints for a user's address book: list addresses a page at a time,
 * delete one, and mark one as default. Delete and set-default identify the address by its id
 * string and return only a CommonResult. The list must therefore be fetched again with
 * getAddressData to see the change.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.SelectAddressBean;

public interface SelectAddressService {
    @POST("user/get_address")
    Observable<SelectAddressBean> getAddressData(@Query("token") String token,
                                             @Query("appId") String appId,
                                             @Query("sign") String sign,
                                             @Query("mr") String mr,
                                             @Query("version") String version,
                                             @Query("page") int page);

    /**
     * The argument order differs from getAddressData (token after version), which matters only to
     * callers, since Retrofit names each query by its annotation.
     */
    @POST("user/delete_address")
    Observable<CommonResult> deleteAddress(@Query("appId") String appId,
                                           @Query("sign") String sign,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("token") String token,
                                           @Query("id") String id);

    /**
     * Same argument order as deleteAddress; only the path differs.
     */
    @POST("user/set_default_address")
    Observable<CommonResult> setDefaultAddress(@Query("appId") String appId,
                                               @Query("sign") String sign,
                                               @Query("mr") String mr,
                                               @Query("version") String version,
                                               @Query("token") String token,
                                               @Query("id") String id);
}
