/*
 * Camera scanning screen. initView reads the starting scan type, and whether to hide the type
 * selector, from DataContainerUtils. initViewStatus either shows the selector and forces the type
 * into 1 to 3, or hides it. It then adds the camera fragment and requests camera permission. Each
 * decoded code is posted as a ScanCodeEvent carrying the current mScanType, and a later
 * SystemEvent ends or restarts scanning. Unlike FrameActivity.onSystemEvent, onScanCodeHandled
 * also reacts when this page is not in the foreground.
 */
package com.mividex.appframe.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.google.zxing.Result;
import com.mividex.appframe.R;
import com.mividex.appframe.entity.ScanCodeEvent;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.scancode.activity.ScanCodeHandler;
import com.mividex.scancode.fragment.BaseScanCodeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码界面
 * <p>
 * 启动数据（DataContainerUtils）："scan_code_type" 扫码类型：1消费码验证，2优惠券兑换，3扫码取酒，4绑定客户；
 * "hide_radio_group" 为true时隐藏类型切换。
 * 识别到二维码后发送ScanCodeEvent(类型, 内容)；SystemEvent 1000 关闭扫码，1001/1011 重新扫码。
 */
public class ScanCodeActivity extends FrameActivity {

    public static final String SCAN_CODE_TYPE = "scan_code_type";
    public static final String HIDE_RADIO_GROUP = "hide_radio_group";

    private Titlebar tbTitlebar;
    private RadioGroup rgScanType;
    private ScanCodeFragment mFragment;

    /**
     * 扫码类型：1消费码验证，2优惠券兑换，3扫码取酒，4绑定客户
     */
    private int mScanType = 1;
    private boolean isHideRadioGroup;

    @Override
    public int putContentView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void initView() {
        Object type = DataContainerUtils.getData(SCAN_CODE_TYPE);
        // Any value that is not an Integer leaves the default type 1.
        if (type instanceof Integer) {
            mScanType = (Integer) type;
        }
        Object hide = DataContainerUtils.getData(HIDE_RADIO_GROUP);
        // A missing or non-Boolean value means the selector is shown.
        isHideRadioGroup = hide instanceof Boolean && (Boolean) hide;

        tbTitlebar = (Titlebar) findViewById(R.id.activity_scan_code_titlebar);
        rgScanType = (RadioGroup) findViewById(R.id.activity_scan_code_type_group);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // 类型切换：隐藏时保持传入的类型
        if (isHideRadioGroup) {
            rgScanType.setVisibility(View.GONE);
        } else {
            rgScanType.setVisibility(View.VISIBLE);
            // Type 4 has no button. With the selector shown it falls into default and becomes 1;
            // with the selector hidden it stays 4. check() runs before setListener attaches the
            // change listener, so mScanType is set directly here.
            switch (mScanType) {
                case 2:
                    rgScanType.check(R.id.activity_scan_code_type_coupon);
                    break;
                case 3:
                    rgScanType.check(R.id.activity_scan_code_type_wine);
                    break;
                default:
                    mScanType = 1;
                    rgScanType.check(R.id.activity_scan_code_type_consume);
                    break;
            }
        }

        // mFragment is kept so that onScanCodeHandled can restart decoding in it.
        if (mFragment == null) {
            mFragment = new ScanCodeFragment();
            defaultShowFragment(mFragment, R.id.activity_scan_code_content);
        }
        // 检查相机权限
        checkPermission(PermissionUtils.CAMERA_PERMISSION_CODE);
    }

    @Override
    public void initTitlebar() {
        tbTitlebar.setMiddleTitle(getString(R.string.scan_code_title));
    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);

        rgScanType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than coupon and wine maps to type 1, so once the user changes
                // the selection, the scan type matches the selector.
                if (checkedId == R.id.activity_scan_code_type_coupon) {
                    mScanType = 2;
                } else if (checkedId == R.id.activity_scan_code_type_wine) {
                    mScanType = 3;
                } else {
                    mScanType = 1;
                }
            }
        });
    }

    @Override
    public void onPermissionFailed(int requestCode) {
        super.onPermissionFailed(requestCode);
        // 没有相机权限直接关闭扫码界面
        if (requestCode == PermissionUtils.CAMERA_PERMISSION_CODE) {
            // Only the camera request closes the screen; other denied permissions are handled by
            // the superclass alone.
            finish();
        }
    }

    /**
     * 识别到二维码：交给订阅ScanCodeEvent的界面处理
     */
    public void onScanCode(Result result) {
        LogUtils.i("scan code type " + mScanType + ": " + result.getText());
        // mScanType is read at the moment of the scan, so a type switched during the session
        // applies to the next code.
        EventBus.getDefault().post(new ScanCodeEvent(mScanType, result.getText()));
    }

    /**
     * 扫码结果处理完毕：1000 成功，关闭扫码；1001/1011 失败，重新扫码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCodeHandled(SystemEvent event) {
        // This subscriber runs alongside the inherited onSystemEvent, which receives the same
        // events. Codes other than 1000, 1001 and 1011 are ignored here.
        switch (event.getCode()) {
            case 1000:
                finish();
                break;
            case 1001:
            case 1011:
                // mFragment is null only before initViewStatus has run.
                if (mFragment != null) {
                    mFragment.restartScan();
                }
                break;
        }
    }

    /**
     * 相机预览与识别
     */
    public static class ScanCodeFragment extends BaseScanCodeFragment {

        @Override
        public int putContentView() {
            return R.layout.fragment_scan_code;
        }

        @Override
        public int initScanCodeView() {
            return R.id.fragment_scan_code_view;
        }

        @Override
        public int initSurfaceView() {
            return R.id.fragment_scan_code_surface;
        }

        @Override
        public void scanResultHandler(Result rawResult, Bitmap barcode, float scaleFactor) {
            // 显示识别到的画面，重新扫码时清除
            getScanCodeView().drawResultBitmap(barcode);
            // getActivity returns null once the fragment is detached, so a result arriving then is
            // dropped, while the result bitmap drawn above stays on screen.
            ScanCodeActivity activity = (ScanCodeActivity) getActivity();
            if (activity != null) {
                activity.onScanCode(rawResult);
            }
        }

        /**
         * 重新扫码；界面不在前台时由onResume重新开始
         */
        public void restartScan() {
            Handler handler = getHandler();
            // A null handler fails the instanceof test, so in that case nothing restarts here.
            if (handler instanceof ScanCodeHandler) {
                ((ScanCodeHandler) handler).restartPreviewAndDecode();
            }
        }
    }
}
