/*
 * Retrofit calls for a user's saved goods and browsing footprints. Each sends the common fields
 * and the login token in the query string and returns an Observable. Both list calls parse into
 * CollectionBean, while removal returns a plain CommonResult.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CollectionBean;
import midatro.com.mall.bean.CommonResult;

public interface CollectionService {

    @POST("user/get_collection_list")
    Observable<CollectionBean> getCollectionData(@Query("appId") String appId,
                                                 @Query("sign") String sign,
                                                 @Query("mr") String mr,
                                                 @Query("version") String version,
                                                 @Query("token") String token,
                                                 @Query("page") int page);

    /**
     * Removes one saved entry, identified by id, which is sent as a string.
     */
    @POST("user/remove_collection")
    Observable<CommonResult> deleteCollection(@Query("appId") String appId,
                                              @Query("sign") String sign,
                                              @Query("mr") String mr,
                                              @Query("version") String version,
                                              @Query("token") String token,
                                              @Query("id") String id);

    /**
     * Takes the same parameters and returns the same type as getCollectionData, but reads
     * user/get_foot_list.
     */
    @POST("user/get_foot_list")
    Observable<CollectionBean> getFootPrintData(@Query("appId") String appId,
                                                 @Query("sign") String sign,
                                                 @Query("mr") String mr,
                                                 @Query("version") String version,
                                                 @Query("token") String token,
                                                 @Query("page") int page);
}
