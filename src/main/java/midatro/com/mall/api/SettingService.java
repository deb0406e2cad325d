/*
 * Declares one multipart Retrofit POST that uploads a new avatar image for the signed-in user.
 */
package midatro.com.mall.api;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.ChangeNickBean;

public interface SettingService {
    @Multipart
    @POST("user/change_avatar")
    Observable<ChangeNickBean> uploadImg(@Query("appId") String appId,
                                         @Query("sign") String sign,
                                         @Query("mr") String mr,
                                         @Query("version") String version,
                                         @Query("token") String token,
                                         @Part  MultipartBody.Part  file);
}
