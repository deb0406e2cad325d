/*
 * OkHttp DNS resolver that hands every hostname to the system resolver and logs each lookup; the
 * Context argument is accepted but not kept.
 */
package midatro.com.mall.io;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS解析，目前使用系统DNS
 */
public class HttpDNS implements Dns {

    private HttpDNS(Context applicationContext) {
    }

    private static HttpDNS instance = null;

    /**
     * Only the first call creates the instance, and its context is ignored.
     */
    public static HttpDNS getInstance(Context con) {
        if (null == instance) {
            instance = new HttpDNS(con);
        }
        return instance;
    }

    private static final Dns SYSTEM = Dns.SYSTEM;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Log.d("HttpDNS", "local dns");
        // Throws UnknownHostException when the system cannot resolve the name.
        return SYSTEM.lookup(hostname);
    }
}
