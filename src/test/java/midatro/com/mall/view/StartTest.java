/*
 * Launches the main screen and checks that its store list matches the server's index/get_store
 * reply: first the row count, then each store name among the shown texts.
 */
package midatro.com.mall.view;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.MainActivity;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstPageListsTheServersStores() {
        MainActivity main = AppRun.launch().get();
        RecyclerView stores = main.findViewById(R.id.recly);
        // Fetched with a null token, so no login is involved.
        JSONArray expected = AppRun.call("index/get_store", null).getJSONArray("body");
        assertTrue(AppRun.waitFor(() -> stores.getAdapter().getItemCount() == expected.size()));
        List<String> shown = AppRun.texts(stores);
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(shown.contains(expected.getJSONObject(i).getString("name")));
        }
    }
}
