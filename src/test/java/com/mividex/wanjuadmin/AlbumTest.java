/*
 * Drives the album screens under Robolectric, against the server that AppTest starts. Each test
 * prepares the device and signs in as employee 11, either directly or through the profile menu. It
 * then compares what the grid's adapter holds with the album rows the server keeps for that
 * employee. waitFor polls both sides while the main looper runs, until they agree. restoreServer
 * runs after every test, so each test starts from the same four server photos.
 */
package com.mividex.wanjuadmin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.mividex.appframe.base.PreviewImageActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.activity.ImagePickerActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.MineAlbumActivity;
import com.mividex.wanjuadmin.item.MyAlbumItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static com.mividex.wanjuadmin.ProfileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J18 to J20: the image picker, My album (add, delete) and the preview. */
public class AlbumTest extends AppTest {

    @Before
    public void deviceReady() {
        device();
    }

    @After
    public void putBack() {
        restoreServer();
    }

    /**
     * Keeps only rows whose employeeId is 11, the account that signIn() uses, so photos of other
     * employees never change the counts compared below.
     */
    private static List<Long> serverAlbum() {
        List<Long> ids = new ArrayList<>();
        for (Object o : SERVER.list("album")) {
            if (((JSONObject) o).getLongValue("employeeId") == 11) {
                ids.add(((JSONObject) o).getLong("id"));
            }
        }
        return ids;
    }

    /** The photos the album shows, once it shows as many as the server holds. */
    @SuppressWarnings("unchecked")
    private static List<MyAlbumItem> shown(MineAlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.activity_my_album_image_list);
        List<MyAlbumItem> photos = ((BaseQuickAdapter<MyAlbumItem, ?>) grid.getAdapter()).getData();
        // The wait also requires a non-empty list. An album with no photos on the server would
        // therefore time out after waitFor's 10 s instead of returning an empty list.
        waitFor(() -> photos.size() == serverAlbum().size() && !photos.isEmpty());
        return photos;
    }

    private static MineAlbumActivity album() {
        signIn();
        // setup() takes the activity through create, start and resume before shown waits on its
        // grid.
        MineAlbumActivity album = Robolectric.buildActivity(MineAlbumActivity.class).setup().get();
        shown(album);
        return album;
    }

    /** Opens one option of the album's edit dialog (titlebar 编辑). */
    private static void edit(MineAlbumActivity album, int option) {
        rightText(album, R.id.activity_my_album_titlebar);
        // getLatestDialog returns the most recently shown dialog, so the edit dialog must already
        // be up after the right-text tap.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private static Titlebar bar(Activity activity, int titlebar) {
        return activity.findViewById(titlebar);
    }

    private static String title(Activity activity, int titlebar) {
        return bar(activity, titlebar).getMiddleTitle().getText().toString();
    }

    private static int mark(MineAlbumActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.activity_my_album_image_list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only positions on screen can be read; the tests read 0 to 2.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_activity_album_delete).getVisibility();
    }

    @Test
    public void addTwoFromThePickerOneFromTheCameraDeleteOneOthersRemain() throws Exception {
        // Two device photos plus the four on the server: picking both gives 6, and the camera adds
        // a seventh.
        devicePhoto("a.png");
        devicePhoto("b.png");
        MainActivity main = ProfileTest.main();
        tap(mineTab(main).findViewById(R.id.fragment_mine_user_menu), 6);
        MineAlbumActivity album = next(main, MineAlbumActivity.class);
        List<MyAlbumItem> photos = shown(album);
        assertEquals(4, photos.size());

        edit(album, R.id.dialog_edit_image_local_album);
        // The intent is peeked, not consumed, so next() can still take it to build the picker.
        // answer() later needs it to return the picker's result to the album.
        Intent request = shadowOf(album).peekNextStartedActivityForResult().intent;
        ImagePickerActivity picker = next(album, ImagePickerActivity.class);
        tap(picker.findViewById(R.id.activity_check_image_list), 0);
        tap(picker.findViewById(R.id.activity_check_image_list), 1);
        rightText(picker, R.id.activity_check_image_titlebar);
        answer(album, request, picker);
        waitFor(() -> photos.size() == 6 && serverAlbum().size() == 6);
        edit(album, R.id.dialog_edit_image_take_photos);
        camera(album);
        waitFor(() -> photos.size() == 7 && serverAlbum().size() == 7);
        // The ids at positions 4 and 5 are recorded. Deleting position 4 must remove first on both
        // sides, keep second, and move second up to position 4.
        long first = photos.get(4).getId();
        long second = photos.get(5).getId();

        edit(album, R.id.dialog_edit_image_delete);
        tap(album.findViewById(R.id.activity_my_album_image_list), 4);
        rightText(album, R.id.activity_my_album_titlebar);
        waitFor(() -> serverAlbum().size() == 6 && photos.size() == 6);
        assertFalse(serverAlbum().contains(first));
        assertTrue(serverAlbum().contains(second));
        assertEquals(second, photos.get(4).getId());
        assertEquals("编辑", bar(album, R.id.activity_my_album_titlebar).getRightText().getText().toString());
    }

    @Test
    public void deleteModeShowsTheSelectionAndWantsOne() {
        MineAlbumActivity album = album();
        edit(album, R.id.dialog_edit_image_delete);
        Titlebar bar = bar(album, R.id.activity_my_album_titlebar);
        // The left and right texts are joined, so both must together read 取消删除 while delete mode
        // is on.
        assertEquals("取消删除", bar.getLeftText().getText().toString() + bar.getRightText().getText());
        rightText(album, R.id.activity_my_album_titlebar);
        // Confirming with nothing selected only shows the toast; the server still holds all four
        // photos.
        assertTrue(lastToast().contains("请选择图片，再删除！"));
        assertEquals(4, serverAlbum().size());
        tap(album.findViewById(R.id.activity_my_album_image_list), 1);
        // Only the tapped position 1 shows its delete mark; positions 0 and 2 stay GONE.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(mark(album, 0), mark(album, 1), mark(album, 2)));
        // Cancelling with the left text clears the selection and puts 编辑 back on the right.
        bar.getLeftText().performClick();
        assertFalse(shown(album).get(1).isChecked());
        assertEquals("编辑", bar.getRightText().getText().toString());
    }

    @Test
    public void pickerCountsAndKeepsToItsLimit() throws Exception {
        // Ten photos, one more than the limit of nine: the tenth tap is refused with a toast and
        // the title stays at 9/9.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            paths.add(devicePhoto("p" + i + ".png").getAbsolutePath());
        }
        MineAlbumActivity album = album();
        edit(album, R.id.dialog_edit_image_local_album);
        ImagePickerActivity picker = next(album, ImagePickerActivity.class);
        assertEquals("本地相册", title(picker, R.id.activity_check_image_titlebar));
        RecyclerView images = picker.findViewById(R.id.activity_check_image_list);
        assertEquals(10, images.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            tap(images, i);
        }
        assertTrue(lastToast().contains("图片最多选择数9张"));
        assertEquals("9/9", title(picker, R.id.activity_check_image_titlebar));
        // Unticking position 0 drops the count to 8/9. The remaining picks are compared as a set,
        // so their order in the result does not matter.
        tap(images, 0);
        assertEquals("8/9", title(picker, R.id.activity_check_image_titlebar));
        rightText(picker, R.id.activity_check_image_titlebar);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // newest first: positions 1..8 are p8..p1
        assertEquals(new HashSet<>(paths.subList(1, 9)), DataContainerUtils.getData(ImagePickerActivity.CHECK_IMAGE_DATA));
    }

    @Test
    public void previewPagesFromTheTappedPhoto() {
        MineAlbumActivity album = album();
        // Outside delete mode a tap opens the preview. Position 1 shows as 2/4, and paging to
        // index 3 shows 4/4.
        tap(album.findViewById(R.id.activity_my_album_image_list), 1);
        PreviewImageActivity preview = next(album, PreviewImageActivity.class);
        assertEquals("2/4", title(preview, R.id.activity_preview_image_titlebar));
        ((ViewPager) preview.findViewById(R.id.activity_preview_image_pager)).setCurrentItem(3);
        assertEquals("4/4", title(preview, R.id.activity_preview_image_titlebar));
    }

    @Test
    public void pickerClosesTheMediaStoreCursor() {
        MineAlbumActivity album = album();
        edit(album, R.id.dialog_edit_image_local_album);
        next(album, ImagePickerActivity.class);
        // Opening the picker must leave the MediaStore cursor closed, which is checked through
        // mediaCursor.
        assertTrue(mediaCursor.isClosed());
    }
}
