package midatro.com.mall.account;

import org.junit.Test;

import java.util.SortedMap;
import java.util.TreeMap;

import midatro.com.mall.AppTest;
import midatro.com.mall.utils.SignUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SignTest extends AppTest {

    @Test
    public void signCoversWhatIsSentAndNoNulls() {
        String mr = SignUtils.getNetTime();
        assertTrue(mr.matches("\\d{10}"));
        assertTrue(Math.abs(Long.parseLong(mr) - System.currentTimeMillis() / 1000) < 5);

        SortedMap<String, Object> sent = params(mr);
        sent.put("page", "1");
        SortedMap<String, Object> signed = params(mr);
        signed.put("page", 1);
        signed.put("uid", null);
        String sign = SignUtils.sign(signed);
        assertTrue(sign.matches("[0-9A-F]{32}"));
        // Retrofit drops a null query value and sends numbers as text: the sign must match that
        assertEquals(SignUtils.sign(sent), sign);
        SortedMap<Object, Object> raw = new TreeMap<Object, Object>(sent);
        assertEquals(sign, SignUtils.sign(raw));

        sent.put("page", "2");
        assertNotEquals(sign, SignUtils.sign(sent));
        sent.put("page", "1");
        sent.put("uid", "");
        assertNotEquals(sign, SignUtils.sign(sent));
    }

    private static SortedMap<String, Object> params(String mr) {
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("appId", "1001");
        map.put("version", "v1");
        map.put("mr", mr);
        return map;
    }
}
