/*
 * Feeds the scan screen a synthetic camera frame holding a QR code and checks what the scanner
 * posts on EventBus. scan() fires the surface callbacks, builds an NV21 preview buffer with the
 * code drawn into its luma plane, and hands it to the camera's preview callback. The test collects
 * ScanCodeEvents with Events, switches the scan type between frames, and posts SystemEvents
 * between steps. It unregisters its subscriber at the end.
 */
package com.mividex.wanjuadmin;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.appframe.entity.ScanCodeEvent;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.scancode.fragment.BaseScanCodeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the scan screen decodes a QR code from the camera preview and hands it on by scan type; the torch. */
public class ScanTest extends AppTest {

    /** Collects the ScanCodeEvents that the scanner posts. */
    public static class Events {
        public final List<ScanCodeEvent> events = new ArrayList<>();

        @Subscribe
        public void onScanCode(ScanCodeEvent event) {
            events.add(event);
        }
    }

    /** The camera's part: the surface appears, then the preview hands over a frame showing a QR code of the text. */
    public static void scan(ScanCodeActivity scanner, String text) throws Exception {
        SurfaceView surface = scanner.findViewById(R.id.fragment_scan_code_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterates a copy, so a callback that changes the holder's callback list does not break
        // the loop; the camera is read only after these callbacks ran.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = fragment(scanner).getCameraManager().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 160 by 160 QR matrix, later centred in the preview.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter size per
        // channel, so 1.5 bytes per pixel: a 640 by 480 preview needs 307200 + 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes every pixel white and chroma 128 carries no colour, giving a blank white
        // frame.
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // For a 640 by 480 preview, left = (640 - 160) / 2 = 240 and top = (480 - 160) / 2 = 160;
        // the preview must be at least 160 pixels each way for the indexes to stay in range.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Dark modules become black in luma only, while chroma stays neutral.
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had produced it; the decode and the event follow
        // asynchronously, hence the waits.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    public static BaseScanCodeFragment fragment(ScanCodeActivity scanner) {
        return (BaseScanCodeFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.activity_scan_code_content);
    }

    @Test
    public void decodesByTypeRescansAndClosesWithTheTorch() throws Exception {
        // Grants the camera permission first so the screen can open the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Scan type 2 is stored before the activity starts, which selects the coupon button and
        // tags the first code with type 2.
        DataContainerUtils.setData("scan_code_type", 2);
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            RadioGroup types = scanner.findViewById(R.id.activity_scan_code_type_group);
            assertEquals(View.VISIBLE, types.getVisibility());
            assertEquals(R.id.activity_scan_code_type_coupon, types.getCheckedRadioButtonId());
            scan(scanner, "CP0001");
            waitFor(() -> events.events.size() == 1);
            assertEquals(2, events.events.get(0).getType());
            assertEquals("CP0001", events.events.get(0).getCode());

            // The user picks 消费码; after a failed lookup (1001) the scanner reads the next frame.
            scanner.findViewById(R.id.activity_scan_code_type_consume).performClick();
            // The second code then carries type 1 from the consume button.
            EventBus.getDefault().post(new SystemEvent(1001, ""));
            scan(scanner, "880001");
            waitFor(() -> events.events.size() == 2);
            assertEquals(1, events.events.get(1).getType());
            assertEquals("880001", events.events.get(1).getCode());

            // The torch: a tap on its icon under the frame.
            View view = scanner.findViewById(R.id.fragment_scan_code_view);
            EventBus.getDefault().post(new SystemEvent(1011, ""));
            idle();
            // Draws the view once onto an offscreen bitmap so its drawing code has run before the
            // touch is dispatched.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            Rect frame = fragment(scanner).getCameraManager().getFramingRect();
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN, with no ACTION_UP, at the frame's horizontal centre 45 pixels
            // below its bottom, is enough to switch the flashlight on.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.centerX(), frame.bottom + 45, 0));
            assertTrue(fragment(scanner).isFlashlightOn());

            // After event 1000 the scan activity is expected to finish.
            EventBus.getDefault().post(new SystemEvent(1000, ""));
            idle();
            assertTrue(scanner.isFinishing());
        } finally {
            // Unregisters even when an assertion fails, since the default bus is shared with later
            // tests.
            EventBus.getDefault().unregister(events);
        }
    }
}
