/*
 * Drives the address screens as a person would, then reads the server's own record through
 * user/get_address to check what was saved. Each test logs in a fresh user, or stays logged out as
 * AppTest leaves it, so the user's address list starts empty. Starts of the form from the list are
 * taken from Robolectric's record of started-for-result intents. The form is then built from that
 * intent, and its result is replayed to the list with receiveResult, so the round trip between the
 * two screens is made by hand.
 */
package midatro.com.mall.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.AddAddressActivity;
import midatro.com.mall.view.activity.SelectAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {

    /** Fills the add-address form as a person does (the picker's first region, then name, mobile, street) and saves it. */
    public static AddAddressActivity addAddress(Intent intent, String name, String mobile, String street) {
        // Builds the form from the intent the caller passes, so a start captured from the list
        // screen opens it in the same state it would have there.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // Waits for the form's spinner to go before opening the picker; the last test shows that a
        // tap made before the regions arrive opens nothing.
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(form)));
        form.findViewById(R.id.tv_select_address).performClick();
        // Confirms the picker without moving it, so the first region is chosen; the next wait
        // expects that region's text on the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(form).contains("上海市上海市黄浦区")));
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.edt_address_detail)).setText(street);
        // The form finishes only after the save's reply, so callers can read the toast and result
        // code as soon as this returns.
        form.findViewById(R.id.btn_confirm_add).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing));
        return form;
    }

    @Test
    public void addAnAddressWithTheRegionPickerThenEditIt() {
        String token = AppRun.loginNew();
        SelectAddressActivity list = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // A new user has no addresses, so the empty view shows; waiting for it also makes sure the
        // first load ended before the add button is tapped.
        assertTrue(AppRun.waitFor(() -> list.findViewById(R.id.com_empty_view).getVisibility() == View.VISIBLE));
        list.findViewById(R.id.btn_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddAddressActivity form = addAddress(add.intent, "张小明", "13912340281", "南京东路1号");
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        // The form reports result code 2, the same code the list is given back below.
        assertEquals(2, shadowOf(form).getResultCode());
        JSONObject saved = addresses(token).getJSONObject(0);
        // The county id saved is the picker's first region.
        assertEquals("111", saved.getString("county_id"));

        // Replaying the form's result makes the list reload; the one row must carry the full
        // address and already show the default mark.
        shadowOf(list).receiveResult(add.intent, 2, null);
        RecyclerView rows = list.findViewById(R.id.rcy_address_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        assertTrue(AppRun.texts(rows).containsAll(List.of(
                "张小明", "13912340281", "上海市上海市黄浦区南京东路1号", "已设为默认")));

        // The row's edit button starts the same form with the address in its intent; the title and
        // prefilled region and street show that it opened in edit mode.
        rows.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class, edit.intent).setup().get();
        assertEquals("编辑收货地址", editor.getTitle());
        assertTrue(AppRun.texts(editor).containsAll(List.of("上海市上海市黄浦区", "南京东路1号")));
        ((EditText) editor.findViewById(R.id.edt_name)).setText("张大明");
        ((EditText) editor.findViewById(R.id.edt_id_card_input)).setText("310101199001011234");
        editor.findViewById(R.id.btn_confirm_add).performClick();
        assertTrue(AppRun.waitFor(editor::isFinishing));
        assertEquals("编辑地址成功", ShadowToast.getTextOfLatestToast());
        // Name and id number change, while the region the form was given is sent back unchanged.
        saved = addresses(token).getJSONObject(0);
        assertEquals("张大明", saved.getString("realname"));
        assertEquals("111", saved.getString("county_id"));
        assertEquals("310101199001011234", saved.getString("idnum"));
        // Replays the editor's result so the list reloads and shows the new name.
        shadowOf(list).receiveResult(edit.intent, 2, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("张大明")));
    }

    @Test
    public void setTheDefaultAddressThenDeleteOne() {
        String token = AppRun.loginNew();
        for (String name : new String[]{"收件人甲", "收件人乙"}) {
            // Both addresses go in through the API with is_default 0, so the list opens with no
            // default and the second row offers to become it.
            AppRun.call("user/add_address", token, "realname", name, "mobile", "13912340282", "province_id", "2",
                    "city_id", "21", "county_id", "211", "address", "文三路9号", "idnum", "", "is_default", "0");
        }
        SelectAddressActivity list = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcy_address_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 2));
        assertTrue(AppRun.texts(rows.getChildAt(1)).contains("设为默认"));
        rows.getChildAt(1).findViewById(R.id.img_address_select_flag).performClick();
        // The flag asks first; tap picks the last matching text, here the button on this newest
        // alert.
        AppRun.tap(list, "确定");
        assertTrue(AppRun.waitFor(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server now marks the second address as default, and the row shows it once the list
        // has reloaded.
        assertEquals("1", addresses(token).getJSONObject(1).getString("is_default"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows.getChildAt(1)).contains("已设为默认")));

        // Deleting also needs confirming; afterwards only the second recipient remains, both on
        // the server and in the list.
        rows.getChildAt(0).findViewById(R.id.tv_delete_address).performClick();
        AppRun.tap(list, "确定");
        assertTrue(AppRun.waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONArray left = addresses(token);
        assertEquals(1, left.size());
        assertEquals("收件人乙", left.getJSONObject(0).getString("realname"));
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1 && AppRun.texts(rows).contains("收件人乙")));
    }

    @Test
    public void aTapOnTheRegionBeforeTheRegionsArriveOpensNothing() {
        // Only create runs, so the activity is not yet started or resumed.
        ActivityController<AddAddressActivity> app = Robolectric.buildActivity(AddAddressActivity.class).create();
        AddAddressActivity form = app.get();
        form.findViewById(R.id.tv_select_address).performClick(); // the regions' request has not even gone out
        // No alert has been shown in this test, so a null here proves the tap opened nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        app.start().resume().visible();
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(form)));
        // The picker is expected only after this further 550 ms pause, not as soon as the spinner
        // goes.
        AppRun.settle(550);
        form.findViewById(R.id.tv_select_address).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aRowStillOpensAfterAFailedReload() {
        String token = AppRun.loginNew();
        AppRun.call("user/add_address", token, "realname", "收件人丙", "mobile", "13912340283", "province_id", "2",
                "city_id", "21", "county_id", "211", "address", "文三路9号", "idnum", "", "is_default", "0");
        SelectAddressActivity list = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcy_address_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // With the login cleared, the reload that follows the replayed result gets no addresses
        // back.
        AppRun.logout(); // the login lapses, so the reload after the edit fails
        shadowOf(list).receiveResult(edit, 2, null);
        // The reload has ended once the spinner is gone; the row from the earlier load must still
        // be there and usable.
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(list)));
        rows.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        // The editor's intent still carries the row's own values in its name extra.
        assertEquals("收件人丙", shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("name"));
    }

    /**
     * Returns the user's addresses in the server's order; the tests pick them by position.
     */
    private static JSONArray addresses(String token) {
        return AppRun.call("user/get_address", token).getJSONArray("body");
    }
}
