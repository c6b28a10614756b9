/*
 * Hosts three tab fragments under a bottom navigation bar, with mCurrentFragment holding the one
 * on screen and switchTab swapping it through switchFragment. initViewStatus needs btnNavigation
 * from initView, and initFragment must run before the first fragment is shown, so that
 * mCurrentFragment is set. Back presses go through a two-press exit check. The second press
 * finishes the activity and posts a delayed message to MainHandler, which calls exit. Scan results
 * arrive as ScanCodeEvent on the main thread and either open a code screen or start binding a
 * customer, whose outcome is toasted and re-posted as a SystemEvent.
 */
package com.mividex.wanjuadmin.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.entity.ScanCodeEvent;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.views.NavigationViewExpand;
import com.mividex.appframe.widgets.views.TipsPermissionDialog;
import com.mividex.base.fragment.BaseFragment;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.fragment.HomeFragment;
import com.mividex.wanjuadmin.fragment.MessageFragment;
import com.mividex.wanjuadmin.fragment.MineFragment;
import com.mividex.wanjuadmin.mvp.presenter.AddCustomerPresenter;
import com.mividex.wanjuadmin.mvp.presenter.AppUpdatePresenter;
import com.mividex.wanjuadmin.mvp.view.IAddCustomerView;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：系统主界面.
 */
public class MainActivity extends FrameActivity implements IAddCustomerView, BottomNavigationView.OnNavigationItemSelectedListener{

    public static final int SCAN_CODE = 10001;

    /**
     * Message code that MainHandler turns into a call to exit.
     */
    private static final int MSG_WHAT_CLOSE_ALL_ACTIVITY = 0;
    /**
     * Window in milliseconds in which a second back press quits the app.
     */
    private static final int INTERVAL_TIME = 2000;
    /**
     * Created with the activity, so delayed exit messages can reach it without MainHandler keeping
     * it alive.
     */
    private final MainHandler mHandler = new MainHandler(this);
    /**
     * Time of the last back press that showed the exit tip. Starting at 0 makes the first press
     * always fall outside the window.
     */
    private long mPreClickTime = 0;
    private HomeFragment mHome;
    private MessageFragment mMessage;
    private MineFragment mMine;
    /**
     * Compared by identity in switchTab to tell whether a tab change needs a fragment transaction.
     */
    private BaseFragment mCurrentFragment;
    private NavigationViewExpand btnNavigation;

    @Override
    public int putContentView() {
        setAnimation(false);
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        btnNavigation = (NavigationViewExpand) findViewById(R.id.activity_main_bottom_navigation);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        initFragment();
        defaultShowFragment(mCurrentFragment, R.id.activity_main_content);
        // A leading minus means "not in this state", so the first set matches unchecked items and
        // the second matches checked ones. The colors pair up by index: font_color_3 for unchecked
        // and main_color for checked.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = new int[]{getResources().getColor(R.color.font_color_3), getResources().getColor(R.color.main_color)};
        ColorStateList csl = new ColorStateList(states, colors);
        btnNavigation.setItemTextColor(csl);
        btnNavigation.setItemIconTintList(csl);
        btnNavigation.enableAnimation(false);
        btnNavigation.enableShiftingMode(false);//取消选中item文字居中的视图
        btnNavigation.enableItemShiftingMode(false);//取消非选中item向上移动的动画
        btnNavigation.setTextSize(12);
    }

    private void initFragment() {
        mHome = new HomeFragment();
        mMessage = new MessageFragment();
        mMine = new MineFragment();
        mCurrentFragment = mHome;
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        btnNavigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the share SDK instance tied to this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is taken. Returning true consumes it, so the default back
        // handling never closes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that flows it started from this activity can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 退出程序
    private void checkExit() {
        // 计算时间两个值的差(差值小于两秒钟 退出app)，需要获取当前的时间
        long intervalTime = Math.abs(mPreClickTime - System.currentTimeMillis());
        // mPreClickTime is normally earlier than now, so abs turns the negative difference into
        // elapsed time. For example, presses at 10000 and 11500 give 1500, which is under 2000, so
        // the app exits.
        if (intervalTime < INTERVAL_TIME) {
            super.finish();
            // The delay equals the measured interval, so exit runs less than two seconds after
            // finish.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_CLOSE_ALL_ACTIVITY, intervalTime);
        } else {
            // A press outside the window restarts it and only shows the tip.
            mPreClickTime = System.currentTimeMillis();
            ToastUtils.getInstance().showMsg(getString(R.string.exit_app_tips));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // BottomNavigationView shows the item as selected only when true is returned. Reselecting
        // the current tab or an unknown id returns false.
        boolean isChange = false;
        switch (item.getItemId()){
            case R.id.activity_main_bottom_navigation_home:
                isChange = switchTab(mHome);
                break;
            case R.id.activity_main_bottom_navigation_message:
                isChange = switchTab(mMessage);
                break;
            case R.id.activity_main_bottom_navigation_mine:
                isChange = switchTab(mMine);
                break;
        }
        return isChange;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen repeats the version check and the
        // storage permission request.
        new AppUpdatePresenter(this).checkVersion();
        checkPermission(PermissionUtils.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
    }

    private boolean switchTab(FrameFragment fragment) {
        boolean isChange = false;
        if (mCurrentFragment == fragment) {
            isChange = false;
        }else {
            // switchFragment returns the fragment now shown, which becomes the new reference for
            // later comparisons.
            mCurrentFragment = switchFragment(mCurrentFragment, fragment, R.id.activity_main_content);
            isChange = true;
        }
        return isChange;
    }

    @Override
    public void onSuccess(BaseResult result) {
        ToastUtils.getInstance().showMsg("绑定成功");
        // Subscribers learn of a successful bind through code 1000. Failures post 1011 instead.
        EventBus.getDefault().post(new SystemEvent(1000,""));
    }

    @Override
    public void onFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        EventBus.getDefault().post(new SystemEvent(1011,""));
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCodeSuccess(ScanCodeEvent event) {
        // Types 1 and 3 both open the consume-code screen, and type 3 first shows a tip. Type 2
        // opens the coupon screen, type 4 binds the scanned customer, and any other type is
        // ignored.
        switch (event.getType()) {
            case 1:
                openActivity(this,ConsumeCodeActivity.class, "consume_code", event.getCode());
                break;
            case 2:
                openActivity(this,CouponCodeActivity.class, "coupon_code", event.getCode());
                break;
            case 3:
                ToastUtils.getInstance().showMsg("取酒");
                openActivity(this,ConsumeCodeActivity.class, "consume_code", event.getCode());
                break;
            case 4:
                // The presenter gets this activity as its IAddCustomerView.
                new AddCustomerPresenter(this).onAddCustomer(event.getCode());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionFailed(int requestCode) {
        super.onPermissionFailed(requestCode);
        // Shows a dialog whose text depends on which permission request failed.
        new TipsPermissionDialog(this,requestCode,this).show(getString(R.string.tips_permission_title_default), PermissionUtils.getPermissionTips(requestCode));
    }



    /**
     * Static, so a queued message keeps no implicit reference to the activity. The weak reference
     * lets the activity be collected while the delayed exit is still pending.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<MainActivity> mActivity;

        public MainHandler(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mActivity.get();
            // If the activity was already collected, the message is dropped.
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_CLOSE_ALL_ACTIVITY:
                        activity.exit();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
