/*
 * Exercises the Mine tab and the screens it opens against the in-process test server, standing in
 * for the device's media store, camera and WeChat where the app reaches outside itself. Before
 * each test, device() installs the Media provider and mounts storage. After each test,
 * restoreServer() puts employee 11 and the album back from snapshots taken when the class loads,
 * and empties the device image list. Helpers tap list rows after idling the main looper, hand a
 * finished activity's result back to its caller, and wait for a new avatar to reach both the
 * server and the app's user singleton.
 */
package com.mividex.wanjuadmin;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.im.easeim.UserSetting;
import com.mividex.wanjuadmin.activity.*;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;
import com.mividex.wanjuadmin.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.*;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11 to J17: the Mine tab, QR code, invite share, settings, about, profile and avatar. */
public class ProfileTest extends AppTest {

    /**
     * Snapshots are taken once at class load, before any test edits the server, so restoreServer
     * can undo each test's changes.
     */
    private static final JSONObject EMPLOYEE = (JSONObject) SERVER.find("employees", "id", 11).clone();
    private static final JSONArray ALBUM = (JSONArray) SERVER.list("album").clone();
    /**
     * Absolute paths of the images devicePhoto has written, oldest first; the Media provider reads
     * them in reverse.
     */
    private static final List<String> IMAGES = new ArrayList<>();

    @Before
    public void deviceReady() {
        device();
    }

    @After
    public void putBack() {
        restoreServer();
    }

    /** The device: its media store, and its storage mounted (the camera dialogs ask for it). */
    static void device() {
        // Registers Media under the "media" authority so the app's media queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Employee 11 and the album as the data file has them; no device images. */
    static void restoreServer() {
        IMAGES.clear();
        // putAll overwrites each key the snapshot holds, undoing edits such as those the profile
        // and avatar tests make.
        SERVER.find("employees", "id", 11).putAll(EMPLOYEE);
        // Refills the server's album list in place rather than replacing it.
        SERVER.list("album").clear();
        SERVER.list("album").addAll(ALBUM);
    }

    /** The cursor of the media store's last query. */
    static Cursor mediaCursor;

    /** The device's media store: the images of devicePhoto, newest first; a file scan answers the file's Uri. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any call with the Uri of the file whose path is the argument, the way a file
            // scan reports its result; the method name is not checked.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Walks IMAGES backwards so the last photo added is the first row: with old.png then
            // new.png added, the rows are new.png, old.png. Projection, selection and order are
            // ignored.
            for (int i = IMAGES.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{IMAGES.get(i)});
            }
            // Keeps the cursor so a test can look at what the app last read.
            return mediaCursor = cursor;
        }

        /**
         * The other operations do nothing: no type, no inserts, nothing deleted or updated.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static File writeImage(File file) throws Exception {
        // Creates the folder chain first, since ImageIO cannot open a file in a missing directory.
        file.getParentFile().mkdirs();
        // A 64 by 64 RGB image, all black, written as PNG, serves the picker, camera and upload
        // paths alike.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** An image in the device's pictures, listed by its media store. */
    static File devicePhoto(String name) throws Exception {
        File file = writeImage(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name));
        // Registering the path makes the photo show up in the next Media query.
        IMAGES.add(file.getAbsolutePath());
        return file;
    }

    /** Plays the camera app for the capture intent the activity started: writes the image, answers OK. */
    static void camera(Activity activity) throws Exception {
        // The app starts a chooser that wraps the capture intent in EXTRA_INTENT; the capture is
        // checked, and the result goes back on the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the photo where the app asked through EXTRA_OUTPUT, then answers OK with no data,
        // as a camera that saved to the given Uri does.
        writeImage(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    /** Hands the result of a finished activity back to the one that started it. */
    static void answer(Activity from, Intent request, Activity started) {
        // Fails unless the started activity finished itself, then forwards its result code and
        // intent to the requester as the system would.
        assertTrue(started.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    static void tap(RecyclerView list, int position) {
        // Scrolling and idling lay the row out; findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, so a far row would fail without this step.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles again so whatever the click starts or posts has run before the test looks.
        idle();
    }

    static void rightText(Activity activity, int titlebar) {
        ((Titlebar) activity.findViewById(titlebar)).getRightText().performClick();
        idle();
    }

    static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    static int drawableOf(View image) {
        // Answers the resource id the ImageView's drawable was made from, so gender icons can be
        // compared by id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String started(Activity from) {
        // Takes the next started activity off the queue, so each call sees the one after the
        // previous call's.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static View mineTab(MainActivity main) {
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.activity_main_bottom_navigation))
                .setSelectedItemId(R.id.activity_main_bottom_navigation_mine);
        idle();
        // Selecting the item adds the tab's fragment; the loop finds it among the attached
        // fragments and answers its view, or fails.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    static MainActivity main() {
        // Signs in before building, so the main screen starts with a stored login.
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mineShowsTheUserItsMenusOpenTheirScreensAndTheQrCode() {
        MainActivity main = main();
        View mine = mineTab(main);
        assertTrue(texts(mine).contains("李明"));
        assertEquals(R.drawable.mine_gender_man, drawableOf(mine.findViewById(R.id.fragment_mine_gender)));
        mine.findViewById(R.id.fragment_mine_head_root).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), started(main));
        // Nine entries: the first seven are rows of the user menu and the last two rows of the
        // common menu. Index 2 is null because that row opens the QR dialog, which is checked
        // afterwards.
        List<Class<?>> screens = Arrays.asList(OrderActivity.class, WalletActivity.class, null, MineCustomerActivity.class,
                GiveProductListActivity.class, WorkCircleActivity.class, MineAlbumActivity.class, AboutUsActivity.class, SettingActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // For i = 8 this taps row 8 - 7 = 1 of the common menu and expects SettingActivity.
            tap(mine.findViewById(i < 7 ? R.id.fragment_mine_user_menu : R.id.fragment_mine_common_menu), i < 7 ? i : i - 7);
            if (screens.get(i) != null) {
                assertEquals(screens.get(i).getName(), started(main));
            }
        }
        // Row 2 of the user menu opens a dialog showing the QR code rather than a screen.
        tap(mine.findViewById(R.id.fragment_mine_user_menu), 2);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing() && qr.findViewById(R.id.dialog_mine_qr_code).isShown());
        qr.findViewById(R.id.dialog_mine_qr_close).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void inviteIsSharedToWeChatOnlyWhenInstalled() throws Exception {
        MainActivity main = main();
        mineTab(main).findViewById(R.id.fragment_mine_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView platforms = panel.findViewById(R.id.custom_share_platform_panel_list);
        // Idles so the platform list is laid out before its texts are read.
        idle();
        assertEquals(Arrays.asList("微信", "朋友圈"), texts(platforms));
        // Before the package is installed, tapping the first platform only toasts and leaves the
        // panel open.
        tap(platforms, 0);
        assertTrue(lastToast().contains("微信未安装"));
        assertTrue(panel.isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with this name installed is what makes the app treat WeChat as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Now the second platform shares: the panel closes, a success toast shows, and a send
        // intent targets that package.
        tap(platforms, 1);
        assertFalse(panel.isShowing());
        assertTrue(lastToast().contains("分享成功"));
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.tencent.mm"), Arrays.asList(send.getAction(), send.getPackage()));
        // The shared text must end with the share address plus this fixed code, and the page
        // behind it on the test server must carry the invitation sentence.
        String url = ApiConstant.SHARE_URL + "e8a1c0de0011";
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        assertTrue(get(url).contains("李明 邀请你成为 星河酒吧 的会员"));
    }

    @Test
    public void settingsClearCacheSwitchSoundAndLogOut() {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView menu = settings.findViewById(R.id.activity_setting_menu);
        // Row 0 clears the cache; row 1 toggles sound, which starts on.
        tap(menu, 0);
        assertTrue(lastToast().contains("清除成功"));
        assertTrue(UserSetting.getSoundSetting());
        tap(menu, 1);
        assertFalse(UserSetting.getSoundSetting());
        assertEquals(R.drawable.switch_on, drawableOf(menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_activity_setting_icon)));

        settings.findViewById(R.id.activity_setting_logout).performClick();
        // Logout finishes asynchronously; once its toast shows, the app's stored login and the
        // server's token for employee 11 must both be gone, and the login screen must come next.
        waitFor(() -> lastToast().contains("成功退出"));
        assertNull(UserInfoEntity.getInstance().getLoginInfo());
        assertNull(SERVER.find("employees", "id", 11).get("token"));
        next(settings, LoginActivity.class);
    }

    @Test
    public void aboutShowsThePageAndTheVersion() throws Exception {
        signIn();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version name appears among the screen's texts, and the web view loads the about page
        // whose title the test server serves.
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0.0"));
        assertEquals(ApiConstant.ABOUT_US, shadowOf((android.webkit.WebView) about.findViewById(R.id.activity_about_us_url)).getLastLoadedUrl());
        assertTrue(get(ApiConstant.ABOUT_US).contains("<title>关于我们</title>"));
    }

    static EditUserInfoActivity editor() {
        signIn();
        return Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
    }

    static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void profileIsCheckedSavedAndShownOnMine() {
        EditUserInfoActivity edit = editor();
        assertEquals("李明", ((EditText) edit.findViewById(R.id.activity_personal_info_item_nick)).getText().toString());
        // Twenty-one characters, one over the nickname limit, so saving stops with the nickname
        // toast.
        setText(edit, R.id.activity_personal_info_item_nick, "一二三四五六七八九十一二三四五六七八九十一");
        edit.findViewById(R.id.activity_personal_info_save).performClick();
        assertTrue(lastToast().contains("呢称最多20字符"));
        // The space-padded nickname is saved trimmed, as the later server check shows; the
        // 101-character introduction is one over its limit.
        setText(edit, R.id.activity_personal_info_item_nick, "  李小明 ");
        // new char[101] holds 101 NUL chars, and replacing each gives a 101-character string.
        setText(edit, R.id.activity_personal_info_introduce, new String(new char[101]).replace('\0', '好'));
        edit.findViewById(R.id.activity_personal_info_save).performClick();
        assertTrue(lastToast().contains("个人介绍最多100字符"));
        // Neither rejected save reached the server.
        assertEquals("李明", SERVER.find("employees", "id", 11).get("name"));
        // Choosing woman stores gender 2, the value checked after the save.
        edit.findViewById(R.id.activity_personal_info_woman).performClick();
        setText(edit, R.id.activity_personal_info_introduce, "酒水顾问");
        edit.findViewById(R.id.activity_personal_info_save).performClick();
        // The editor finishes once the save succeeds; only then are the server and the toast
        // checked.
        waitFor(edit::isFinishing);
        assertTrue(lastToast().contains("修改成功"));
        JSONObject employee = SERVER.find("employees", "id", 11);
        assertEquals(Arrays.asList("李小明", 2, "酒水顾问"), Arrays.asList(employee.get("name"), employee.get("gender"), employee.get("introduction")));
        // A freshly built main screen reads the saved profile back, showing the new name and the
        // woman icon.
        View mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(texts(mine).contains("李小明"));
        assertEquals(R.drawable.mine_gender_woman, drawableOf(mine.findViewById(R.id.fragment_mine_gender)));
    }

    /** Waits until the server holds a new avatar and the app shows the same; answers it. */
    private static String newAvatar(String old) {
        // First waits for the server's avatar to differ from the old one, then for the app's user
        // record to hold that same address, so both the upload and the local update have
        // completed.
        waitFor(() -> !old.equals(SERVER.find("employees", "id", 11).getString("headImage")));
        String url = SERVER.find("employees", "id", 11).getString("headImage");
        waitFor(() -> url.equals(UserInfoEntity.getInstance().getHeadImage()));
        return url;
    }

    private static void avatarFrom(EditUserInfoActivity edit, int option) {
        // The portrait row opens a choice dialog; option is the id of its album or camera button.
        edit.findViewById(R.id.activity_personal_info_item_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void avatarFromThePickerAndTheCameraNotWhenRefused() throws Exception {
        // Two device photos, so the picker lists 2 rows.
        devicePhoto("old.png");
        devicePhoto("new.png");
        EditUserInfoActivity edit = editor();
        avatarFrom(edit, R.id.dialog_check_image_open_album);
        // Captured before next(...) takes the picker, so the same request can be answered later.
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        ImagePickerActivity picker = next(edit, ImagePickerActivity.class);
        RecyclerView images = picker.findViewById(R.id.activity_check_image_list);
        assertEquals(2, images.getAdapter().getItemCount());
        // Taps both rows before confirming with the title bar's right text; the picker's result
        // then goes back to the editor, which uploads.
        tap(images, 0);
        tap(images, 1);
        rightText(picker, R.id.activity_check_image_titlebar);
        answer(edit, request, picker);
        String first = newAvatar(EMPLOYEE.getString("headImage"));

        // The camera path: the capture writes a new file, and its upload replaces the picked
        // avatar.
        avatarFrom(edit, R.id.dialog_check_image_open_camera);
        camera(edit);
        String second = newAvatar(first);

        avatarFrom(edit, R.id.dialog_check_image_open_camera);
        // Lowers the server's upload limit to 100 bytes, and the next capture is expected to end
        // with the too-large toast; the finally puts back 200 << 10 = 204800 bytes for later
        // tests.
        SERVER.data.put("uploadMaxBytes", 100);
        try {
            camera(edit);
            waitFor(() -> lastToast().contains("图片太大，请重新选择"));
        } finally {
            SERVER.data.put("uploadMaxBytes", 200 << 10);
        }
        // The refused upload left the camera avatar in place on both the server and the app.
        assertEquals(second, SERVER.find("employees", "id", 11).getString("headImage"));
        assertEquals(second, UserInfoEntity.getInstance().getHeadImage());
    }

    @Test
    public void saveWithNoStoredLoginShowsTheServersAnswer() {
        // Clears the stored login and does not sign in, so the save's answer from the server is
        // what the toast must show.
        UserInfoEntity.getInstance().clear();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.activity_personal_info_save).performClick();
        waitFor(() -> lastToast().contains("登录已失效，请重新登录"));
    }

    @Test
    public void avatarUploadsWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Under the German locale, numbers format with a decimal comma; the camera upload must
        // still succeed.
        inLocale(Locale.GERMANY, () -> {
            EditUserInfoActivity edit = editor();
            avatarFrom(edit, R.id.dialog_check_image_open_camera);
            camera(edit);
            newAvatar(EMPLOYEE.getString("headImage"));
        });
    }
}
