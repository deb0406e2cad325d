/*
 * Retrofit call that posts a keyword and a page number, along with the common appId, sign, mr and
 * version fields, and parses the reply into a CaipufragmentBean Observable.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CaipufragmentBean;

public interface CaipuService {
    @POST("index/cate")
    Observable<CaipufragmentBean> getCaiPu(@Query("appId") String appId,
                                             @Query("sign") String sign,
                                             @Query("mr") String mr,
                                             @Query("version") String version,
                                             @Query("keyword") String keyword,
                                             @Query("page") int page);
}
