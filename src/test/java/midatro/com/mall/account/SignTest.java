/*
 * Checks SignUtils and what StoreHolder keeps across restarts. The timestamp mr must be ten digits
 * of Unix seconds close to the JVM clock. The signature must be 32 uppercase hex characters, skip
 * null values, treat a number and its text alike, and change with any sent value. The second test
 * simulates a new process by loading StoreHolder again in a separate class loader, and checks that
 * appId and version survive that and clearSpData.
 */
package midatro.com.mall.account;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.SortedMap;
import java.util.TreeMap;

import midatro.com.mall.AppTest;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SignTest extends AppTest {

    @Test
    public void signCoversWhatIsSentAndNoNulls() {
        String mr = SignUtils.getNetTime();
        assertTrue(mr.matches("\\d{10}"));
        // Within five seconds of the JVM's own clock.
        assertTrue(Math.abs(Long.parseLong(mr) - System.currentTimeMillis() / 1000) < 5);

        SortedMap<String, Object> sent = params(mr);
        sent.put("page", "1");
        SortedMap<String, Object> signed = params(mr);
        // The Integer 1 and the text "1" must sign alike, and the null uid must count as absent.
        signed.put("page", 1);
        signed.put("uid", null);
        String sign = SignUtils.sign(signed);
        assertTrue(sign.matches("[0-9A-F]{32}"));
        // Retrofit drops a null query value and sends numbers as text: the sign must match that
        assertEquals(SignUtils.sign(sent), sign);
        // The same entries in a map with Object keys give the same signature.
        SortedMap<Object, Object> raw = new TreeMap<Object, Object>(sent);
        assertEquals(sign, SignUtils.sign(raw));

        sent.put("page", "2");
        assertNotEquals(sign, SignUtils.sign(sent));
        sent.put("page", "1");
        // An empty uid is not the same as an absent one: it changes the signature.
        sent.put("uid", "");
        assertNotEquals(sign, SignUtils.sign(sent));
    }

    @Test
    public void appIdAndVersionStayAfterARestartAndALogout() throws Exception {
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        // The finally block puts back 1001 and v1, the values params uses.
        holder.setAppId("1002");
        holder.setVersion("v2");
        try {
            // The class from the new loader is a different Class from StoreHolder, so it cannot be
            // cast and its getters are called by reflection.
            Object again = restarted();
            assertEquals("1002", again.getClass().getMethod("getAppId").invoke(again));
            assertEquals("v2", again.getClass().getMethod("getVersion").invoke(again));
            // clearSpData must keep appId and version; both are read again from a fresh class
            // below.
            holder.clearSpData();
            again = restarted();
            assertEquals("1002", again.getClass().getMethod("getAppId").invoke(again));
            assertEquals("v2", again.getClass().getMethod("getVersion").invoke(again));
        } finally {
            holder.setAppId("1001");
            holder.setVersion("v1");
        }
    }

    /** The StoreHolder of a new process: its class loaded afresh, so its static fields start over. */
    private static Object restarted() throws Exception {
        String name = StoreHolder.class.getName();
        ClassLoader fresh = new ClassLoader(StoreHolder.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                // Every other class goes to the parent, so only StoreHolder is defined again and
                // its dependencies stay shared.
                if (!n.equals(name)) {
                    return super.loadClass(n, resolve);
                }
                // Reads StoreHolder's bytecode from the parent's resources; defining it in this
                // loader gives a new class whose static fields start again.
                try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        return fresh.loadClass(name).getConstructor(Application.class).newInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Base parameters each signed map starts from; the test adds page and uid to them.
     */
    private static SortedMap<String, Object> params(String mr) {
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("appId", "1001");
        map.put("version", "v1");
        map.put("mr", mr);
        return map;
    }
}
