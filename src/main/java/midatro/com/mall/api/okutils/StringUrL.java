/*
 * Holds the API base address, which the mall.host.url system property can override, and the
 * relative endpoint paths.
 */
package midatro.com.mall.api.okutils;

public class StringUrL {
    public static final String HOST_URL = System.getProperty("mall.host.url", "https://api.freshmart.example");

    //获取店铺信息
    public static final String GET_STORE = "index/get_store";
}
