/*
 * Retrofit call that posts the new name, the common fields and the login token to
 * user/change_name. The name comes first here, and the reply parses into a ChangeNickBean.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.ChangeNickBean;

public interface ChangeNickService {
    @POST("user/change_name")
    Observable<ChangeNickBean> changeNick(@Query("name") String name,
                                         @Query("appId") String appId,
                                         @Query("sign") String sign,
                                         @Query("mr") String mr,
                                         @Query("version") String version,
                                         @Query("token") String token
    );
}
