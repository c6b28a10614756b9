/*
 * Drives posting to the work circle end to end under Robolectric, against the fake SERVER. compose
 * opens SendDynamicActivity from the circle's header, and addImage and gpsFix give it images and a
 * device position. The first test then posts and checks both the stored post and the circle's new
 * top row. The second checks that 501 characters are refused and that locating without a fix only
 * toasts, leaving the post count unchanged.
 */
package com.mividex.wanjuadmin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.wanjuadmin.activity.ImagePickerActivity;
import com.mividex.wanjuadmin.activity.SendDynamicActivity;
import com.mividex.wanjuadmin.activity.WorkCircleActivity;
import com.mividex.wanjuadmin.item.LocationItem;
import com.mividex.wanjuadmin.widgets.views.LocationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: posting a dynamic from the work circle's header. */
public class SendDynamicTest extends AppTest {

    @org.junit.After
    public void putBack() {
        ProfileTest.restoreServer();
    }

    /**
     * Clicks the today tile inside adapter position 0, the header row. next then yields the
     * SendDynamicActivity that the click started.
     */
    private static SendDynamicActivity compose(WorkCircleActivity circle) {
        WorkCircleTest.row(WorkCircleTest.list(circle), 0).findViewById(R.id.item_activity_work_circle_today).performClick();
        return next(circle, SendDynamicActivity.class);
    }

    /**
     * The latitude is a boxed Double so that null can mean no fix; then a null last-known GPS
     * location is set and lng is ignored. The grant comes first because the AMap location stub
     * turns a SecurityException from getLastKnownLocation into error 12 instead of reading the
     * fix.
     */
    private static void gpsFix(Double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = null;
        if (lat != null) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The add tile's dialog, then one of its choices. */
    private static void addImage(SendDynamicActivity send, int choice) {
        RecyclerView images = send.findViewById(R.id.activity_send_dynamic_images);
        // Because | does not short-circuit, each pass polls both queues, and the loop ends only
        // when one pass finds both empty. Draining them lets the next getNextStartedActivity
        // return what the dialog choice starts.
        while (shadowOf(send).getNextStartedActivityForResult() != null | shadowOf(send).getNextStartedActivity() != null) {
            // the permission requests of onResume
        }
        // The add tile sits at the last adapter position, after the images. With no images the
        // count is 1 and the tile is position 0; with two images the count is 3 and the tile is
        // position 2.
        WorkCircleTest.row(images, images.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void aPostWithTwoImagesAndAPlaceShowsFirstInTheCircle() throws Exception {
        WorkCircleActivity circle = WorkCircleTest.open();
        SendDynamicActivity send = compose(circle);
        ((EditText) send.findViewById(R.id.activity_send_dynamic_content)).setText("新到精酿啤酒");

        // one image from the picker, one from the camera
        ProfileTest.device();
        ProfileTest.devicePhoto("picked.png");
        addImage(send, R.id.dialog_edit_image_local_album);
        // The intent is kept so the picker's result can be matched to this request below.
        Intent request = shadowOf(send).getNextStartedActivity();
        // Building the picker with the same intent gives it the extras the compose screen sent;
        // setup takes it through create, start and resume.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        WorkCircleTest.row(picker.findViewById(R.id.activity_check_image_list), 0).performClick();
        assertTrue(texts(picker.getWindow().getDecorView()).contains("1/9"));
        picker.findViewById(R.id.titlebar_common_right_text).performClick();
        // Hands the picker's result code and data to the compose screen as the answer to that
        // request.
        shadowOf(send).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the camera writes its photo to the file the app asked for
        addImage(send, R.id.dialog_edit_image_take_photos);
        ProfileTest.camera(send);
        // Two images plus the add tile give 3 items.
        assertEquals(3, ((RecyclerView) send.findViewById(R.id.activity_send_dynamic_images)).getAdapter().getItemCount());

        // the device is at the civic centre; pick a nearby place
        gpsFix(22.5434, 114.0596);
        send.findViewById(R.id.activity_send_dynamic_location).performClick();
        // The location client answers through posts to the main looper, so the dialog only shows
        // once waitFor lets them run.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocationDialog);
        Dialog places = ShadowDialog.getLatestDialog();
        RecyclerView rows = places.findViewById(R.id.dialog_location_list);
        List<?> items = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // Entry 0 is the no-location choice, so places start at index 1.
        assertEquals("不显示位置", ((LocationItem) items.get(0)).getName());
        assertTrue(items.size() > 3);
        // Index 3 needs at least four entries, hence the size check. The item is read before the
        // click, so its name can be compared after the dialog closes.
        LocationItem place = (LocationItem) items.get(3);
        WorkCircleTest.row(rows, 3).performClick();
        assertEquals(place.getName(), ((TextView) send.findViewById(R.id.activity_send_dynamic_location)).getText().toString());

        send.findViewById(R.id.titlebar_common_right_text).performClick();
        waitFor(send::isFinishing);
        assertTrue(lastToast().contains("发送成功"));

        JSONObject stored = (JSONObject) SERVER.list("posts").get(0);
        assertEquals("新到精酿啤酒", stored.getString("content"));
        // Only the two images are stored, not the add tile.
        assertEquals(2, stored.getJSONArray("photoAlbumImages").size());
        assertEquals(stored.getLongValue("id"), WorkCircleTest.posts(circle).get(0).getId());
        View row = WorkCircleTest.postRow(circle, stored.getLongValue("id"));
        List<String> texts = texts(row);
        // The row puts the city and a middle dot before the place name. texts is the assertion
        // message, so a failure shows what the row held.
        assertTrue(texts.toString(), texts.contains("新到精酿啤酒") && texts.contains("深圳市·" + place.getName()));
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.item_activity_work_circle_images)).getAdapter().getItemCount());
    }

    @Test
    public void textOver500IsRefusedAndNoFixIsReported() {
        WorkCircleActivity circle = WorkCircleTest.open();
        SendDynamicActivity send = compose(circle);
        // Kept to prove at the end that neither attempt stored a post.
        int before = SERVER.list("posts").size();
        ((EditText) send.findViewById(R.id.activity_send_dynamic_content)).setText(new String(new char[501]).replace('\0', '酒'));
        // The text is 501 copies of one character: new char[501] is all NUL chars and each is
        // replaced. That is one over the limit, so sending only toasts the 500-character rule.
        send.findViewById(R.id.titlebar_common_right_text).performClick();
        assertTrue(lastToast().contains("文字内容500字符以内"));

        // A null latitude leaves no last-known GPS fix, so the location stub reports error 13 and
        // the screen toasts a failure.
        gpsFix(null, 0);
        send.findViewById(R.id.activity_send_dynamic_location).performClick();
        waitFor(() -> lastToast().contains("定位失败，稍后再试"));
        // Runs what is still queued on the main looper, so a late post or finish would show in the
        // checks below.
        idle();
        assertFalse(send.isFinishing());
        assertEquals(before, SERVER.list("posts").size());
    }
}
