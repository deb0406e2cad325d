/*
 * Caches session and app settings in static fields, backed by the "shared_leatien" preferences
 * file. Each setter updates its static field and stores the value with apply. Each string getter
 * reads preferences only while its field is empty, so after a restart the first call reloads the
 * stored value. The two boolean flags are reread from preferences on every get, and the uri lives
 * in memory only. clearSpData wipes the cache and the file but keeps appId and version.
 */
package midatro.com.mall.holder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 1.共享的Uri
 * 2.服务url
 * 3.登录未成功进入为false
 */
public final class StoreHolder {
    /**
     * Handle on the preferences file that every setter writes through and the getters read from.
     */
    private SharedPreferences mySharedPreferences;

    public StoreHolder(Application app) {
        mySharedPreferences = app.getSharedPreferences("shared_leatien",Context.MODE_PRIVATE);
    }
    /**
     * 共享的Uri(静态保存，而不是值传递)
     */
    private static Uri uri;

    /**
     * 服务域名
     */
    private static String url;

    /**
     * 登录过的手机号
     */
    private static String mobile;

    /**
     * token过期标识
     */
    private static boolean tokenOverdue = false;

    /**
     * 是否已登陆
     */
    private static boolean isLogin = false;
    /**
     * Being static, these values are shared by every StoreHolder instance.
     */
    private static String uid;
    private static String token;
    /**
     * getVersion and getAppId read preferences while these are empty; "v1" and "1001" are the
     * defaults when nothing is stored.
     */
    private static String version;
    private static String appId;
    private static String nick;
    private static String code;
    private static String userName;
    private static String imgUrl;

    /**
     * The uri is never written to preferences, so it is lost when the process ends.
     */
    public void setUri(Uri uri1) {
        uri = uri1;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUrl(String url1) {
        url = url1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("url",url);
        editor.apply();
    }

    /**
     * With nothing stored the result is "", and since an empty value triggers a reread,
     * preferences are then read on every call.
     */
    public String getUrl(){
        if (TextUtils.isEmpty(url)){
            url = mySharedPreferences.getString("url","");
        }
        return url;
    }

    public void setIsLogin(boolean isLogin1){
        isLogin = isLogin1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isLogin",isLogin);
        editor.apply();
    }
    /**
     * The static field is overwritten from preferences on each call, so the stored value wins over
     * the cache.
     */
    public boolean isIsLogin(){
        isLogin = mySharedPreferences.getBoolean("isLogin",false);
        return isLogin;
    }

    /**
     * Set to true by TokenAuthenticator on a 401; read fresh from preferences like isIsLogin.
     */
    public boolean isTokenOverdue() {
        tokenOverdue = mySharedPreferences.getBoolean("tokenOverdue",false);
        return tokenOverdue;
    }

    public void setTokenOverdue(boolean tokenOverdue1) {
        tokenOverdue = tokenOverdue1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("tokenOverdue",tokenOverdue);
        editor.apply();
    }

    public String getMobile(){
        if (TextUtils.isEmpty(mobile)){
            mobile = mySharedPreferences.getString("mobile","");
        }
        return mobile;
    }

    /**
     * 保存手机号
     * @param mobile1
     */
    public void setMobile(String mobile1) {
        mobile = mobile1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("mobile",mobile);
        editor.apply();
    }

    public String getUid() {
        if (TextUtils.isEmpty(uid)){
            uid = mySharedPreferences.getString("uid","");
        }
        return uid;
    }

    public void setUid(String uid1) {
        uid = uid1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("uid",uid);
        editor.apply();
    }

    public void setNick(String nick1) {
        nick = nick1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("nick",nick);
        editor.apply();
    }

    public void setCode(String code1) {
        code = code1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("code",code);
        editor.apply();
    }

    public String getNick() {
        if (TextUtils.isEmpty(nick)){
            nick = mySharedPreferences.getString("nick","");
        }
        return nick;
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)){
            code = mySharedPreferences.getString("code","");
        }
        return code;
    }

    public String getVersion() {
        if (TextUtils.isEmpty(version)){
            // Example: on a fresh install nothing is stored, so this returns "v1" and caches it.
            version = mySharedPreferences.getString("version","v1");
        }
        return version;
    }

    public void setVersion(String version1) {
        version = version1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("version",version1);
        editor.apply();
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)){
            token = mySharedPreferences.getString("token","");
        }
        return token;
    }

    public void setToken(String token1) {
        token = token1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("token",token1);
        editor.apply();
    }

    public void setAppId(String id){
        appId = id;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("appId",appId);
        editor.apply();
    }

    public String getAppId() {
        if (TextUtils.isEmpty(appId)){
            // The cached appId survives clearSpData, so this read happens only at first use.
            appId = mySharedPreferences.getString("appId","1001");
        }
        return appId;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)){
            userName = mySharedPreferences.getString("userName","");
        }
        return userName;
    }

    public void setUserName(String userName1) {
        userName=userName1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("userName",userName);
        editor.apply();
    }

    public String getImgUrl() {
        if (TextUtils.isEmpty(imgUrl)){
            imgUrl = mySharedPreferences.getString("imgUrl","");
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl1) {
        imgUrl=imgUrl1;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("imgUrl",imgUrl);
        editor.apply();
    }

    /**
     * Clears preferences and the user's cached values; appId and version stay, stored as well.
     */
    public void clearSpData() {
        uri = null;
        // Nulling the cache makes each getter reread preferences next time, which after the clear
        // yields "" for these fields.
        url = mobile = uid = token = nick = code = userName = imgUrl = null;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.clear();
        // appId and version are not nulled above, so these return the cached values; the editor
        // applies clear before the puts regardless of call order, so both are written back after
        // the wipe.
        editor.putString("appId", getAppId());
        editor.putString("version", getVersion());
        editor.apply();
    }
}
