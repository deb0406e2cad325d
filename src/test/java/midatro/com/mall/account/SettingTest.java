/*
 * Tests of the settings screens: changing the avatar from a picked image, the nickname, binding a
 * mobile number to a WeChat account, clearing the cache, the about page and logging out. Each test
 * opens SettingActivity through open(), which sends the headerImg extra as the 我的 tab does. The
 * gallery is faked in ShadowContentResolver, with a GalleryRow cursor giving the file path and an
 * input stream for each content Uri. Results of the picker are delivered with receiveResult, and
 * what the server stored is read back through user/me.
 */
package midatro.com.mall.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.AboutUsActivity;
import midatro.com.mall.view.activity.BindMobileActivity;
import midatro.com.mall.view.activity.ChangeNickActivity;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.SettingActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    private final StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());

    @Test
    public void changeTheAvatarWithAPickedImage() throws IOException {
        String token = AppRun.loginNew();
        // Cleared first, so the null check after the failed pick shows that nothing was stored.
        holder.setUri(null);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 16x16 all-black JPEG written into the app's files directory stands as the photo.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // the gallery the picker shows answers with its Uri of the photo, which resolves to the file
        Uri picked = Uri.parse("content://gallery/images/40");
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The cursor answers any column with the file path, so looking up the path for picked
        // resolves to photo.
        gallery.setCursor(picked, new GalleryRow(photo.getPath()));
        // Each request gets a new stream; the checked IOException is wrapped because the supplier
        // cannot throw it.
        gallery.registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(photo);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Storage permissions are granted up front, so the screen's permission check passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = open();
        setting.findViewById(R.id.img_select_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a photo the gallery shows but gives no file for cannot be compressed: no upload, and the person is told
        Uri noFile = Uri.parse("content://gallery/images/41");
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        // noFile has a stream but no cursor, so a path cannot be found for it.
        gallery.registerInputStreamSupplier(noFile, () -> new ByteArrayInputStream(jpeg));
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(noFile));
        assertTrue(AppRun.waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(holder.getUri());
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A successful upload stores the picked Uri in the holder.
        assertTrue(AppRun.waitFor(() -> picked.equals(holder.getUri())));
        String avatar = AppRun.call("user/me", token).getJSONObject("body").getString("avatar_url");
        // The server's avatar must match the file byte for byte, so the image is uploaded without
        // being encoded again.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void changeTheNickname() {
        String token = AppRun.loginNew();
        SettingActivity setting = open();
        AppRun.tap(setting, "修改昵称");
        ChangeNickActivity nick = Robolectric.buildActivity(ChangeNickActivity.class, AppRun.started(setting)).setup().get();
        assertEquals("修改昵称", nick.getTitle());
        AppRun.tap(nick, "保存");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.edt_nick)).setText(" 小明同学 ");
        AppRun.tap(nick, "保存");
        assertTrue(AppRun.waitFor(nick::isFinishing));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明同学", holder.getNick());
        assertEquals("小明同学", AppRun.call("user/me", token).getJSONObject("body").getString("realname"));
    }

    @Test
    public void bindAMobileToAWeChatAccount() {
        // A WeChat account with no mobile: cart answers 40001 until a number is bound and 200
        // afterwards.
        String token = Steps.loginWx("wx-bind-42");
        assertEquals(40001, AppRun.call("cart/cart", token).getIntValue("code"));
        SettingActivity setting = open();
        AppRun.tap(setting, "绑定手机");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, AppRun.started(setting)).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone_input)).setText("13912340421");
        AppRun.tap(bind, "获取验证码");
        assertTrue(AppRun.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The send button is disabled right after a code is sent.
        assertFalse(bind.findViewById(R.id.btn_get_mobile_code).isEnabled());
        ((EditText) bind.findViewById(R.id.edt_confirm_code_input)).setText(AppRun.server().lastCode("13912340421"));
        AppRun.tap(bind, "保存");
        assertTrue(AppRun.waitFor(bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912340421", holder.getMobile());
        assertEquals("13912340421", AppRun.call("user/me", token).getJSONObject("body").getString("mobile"));
        assertEquals(200, AppRun.call("cart/cart", token).getIntValue("code"));
    }

    @Test
    public void bindingNeedsTheRightCodeAndAFreeNumber() {
        Steps.loginWx("wx-bind-42b");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        EditText phone = bind.findViewById(R.id.edt_phone_input), code = bind.findViewById(R.id.edt_confirm_code_input);
        phone.setText("13912340422");
        // A number but no code: the message appears before any request.
        AppRun.tap(bind, "保存");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        AppRun.call("passport/get_mobile_code", null, "mobile", "13912340422");
        // A wrong code chosen as in LoginTest: 111111 if the right one is 000000, otherwise
        // 000000.
        code.setText(AppRun.server().lastCode("13912340422").equals("000000") ? "111111" : "000000");
        AppRun.tap(bind, "保存");
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // 13800000002 already belongs to a seeded account, so a correct code is still refused.
        phone.setText("13800000002");
        AppRun.call("passport/get_mobile_code", null, "mobile", "13800000002");
        code.setText(AppRun.server().lastCode("13800000002"));
        AppRun.tap(bind, "保存");
        assertTrue(AppRun.waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        // After both failures the stored mobile is still the empty string.
        assertEquals("", holder.getMobile());
    }

    @Test
    public void clearTheCache() throws IOException {
        AppRun.loginNew();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/p1.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes, which the toast reports as 2048 / 1024 = 2.00KB, so the size is measured
        // before deleting and shown with two decimals.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity setting = open();
        AppRun.tap(setting, "清除缓存");
        assertTrue(AppRun.texts(setting).contains("确认清理缓存?"));
        AppRun.tap(setting, "确定");
        assertEquals("已清除2.00KB缓存", ShadowToast.getTextOfLatestToast());
        // The cache directory itself stays but is empty, including the pictures subdirectory.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AppRun.loginNew();
        SettingActivity setting = open();
        AppRun.tap(setting, "关于我们");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, AppRun.started(setting)).setup().get();
        assertTrue(AppRun.texts(about).containsAll(List.of("Mall", "版本 1.0")));
        AppRun.tap(about, "返回");
        assertTrue(about.isFinishing());
    }

    @Test
    public void logOutLeavesMyTabLoggedOut() {
        String name = AppRun.call("user/me", AppRun.loginNew()).getJSONObject("body").getString("realname");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", 1005)).setup();
        MainActivity main = app.get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains(name)));
        RecyclerView menu = main.findViewById(R.id.rcy_personal_center);
        // The 个人设置 row is near the end of the list; scrolling and settle let it be laid out before
        // it is looked up.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppRun.settle(0);
        AppRun.row(menu, "个人设置").performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, AppRun.next(main, SettingActivity.class)).setup().get();
        AppRun.tap(setting, "退出登录");
        assertTrue(AppRun.texts(setting).contains("确认退出登录?"));
        AppRun.tap(setting, "确定");
        // Confirming finishes settings at once and clears the login flag.
        assertTrue(setting.isFinishing());
        assertFalse(holder.isIsLogin());

        // Pausing and resuming makes main reload the tab; scrolling back to the first row brings
        // the top of the list into the texts read.
        app.pause().resume();
        menu.scrollToPosition(0);
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(main).contains(name)));
        // A new main that claims a login still opens the login screen, since the token is gone.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", 1005)).setup().get();
        AppRun.next(again, LoginActivity.class);
        assertFalse(AppRun.texts(again).contains(name));
    }

    /** The gallery's row for the picked photo: its file path. */
    private static final class GalleryRow extends BaseCursor {
        private final String path;

        GalleryRow(String path) {
            this.path = path;
        }

        /**
         * A single row that is always there: any column name maps to index 0 and getString returns
         * the path for any column; close has nothing to release.
         */
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return path;
        }

        @Override
        public void close() {
        }
    }

    /** The settings screen as the 我的 tab opens it. */
    private SettingActivity open() {
        // The headerImg extra comes from the URL stored in the holder, as the 我的 tab sends it.
        return Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("headerImg", holder.getUrl())).setup().get();
    }
}
