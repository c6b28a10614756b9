/*
 * Implements login by mobile number and a six-character verification code. Two text watchers drive
 * the form. An 11-character valid mobile number sets isOk and enables the code field and the
 * get-code button. A six-character code together with isOk enables the login button.
 * LoginPresenter handles code requests and login, and the ILoginView callbacks return trimmed
 * field text and report results. A successful login signs in to the IM service and posts a delayed
 * handler message that may open MainActivity and close both login screens. Back must be pressed
 * twice within 2000 ms to exit.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.LoadingDialog;
import com.mividex.appframe.widgets.views.TimeButton;
import com.mividex.base.activty.ManagerActivities;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.KeyBoardUtils;
import com.mividex.base.tools.RegularUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.bean.results.VerificationCodeResult;
import com.mividex.wanjuadmin.im.EaseIMUtils;
import com.mividex.wanjuadmin.mvp.presenter.LoginPresenter;
import com.mividex.wanjuadmin.mvp.view.ILoginView;

import java.lang.ref.WeakReference;

/**
 * 登录页面
 */
public class LoginActivity extends FrameActivity implements ILoginView, View.OnClickListener {

    public static final String NEXT_ACTIVITY = "next_activity";

    /**
     * 0 at start, so the first back press is far outside the window and always shows the exit tip.
     */
    private long mPreClickTime = 0; // 点击退出上次时间
    /**
     * Milliseconds allowed between two back presses for exiting.
     */
    private static final int INTERVAL_TIME = 2000;
    private static final int MSG_WHAT_CLOSE_ALL_ACTIVITY = 0; // 销毁所有activity
    /**
     * Message codes for mHandler: CLOSE_ACTIVITY closes MainActivity and SettingActivity, and
     * NEXT_ACTIVITY runs the post-login navigation check.
     */
    private static final int MSG_WHAT_CLOSE_ACTIVITY = 65536;  // 销毁部分activity
    private static final int MSG_WHAT_NEXT_ACTIVITY = 65537; // 跳转activity
    private ImageView ivAppLogo, ivLoginOk;
    // 输入账号编辑框
    private EditText etInputAccount, etInputCode;
    private TimeButton btnObtainCode;
    private Button btnLogin;
    /**
     * True only while the account field holds 11 characters that pass checkLoginName; the code
     * watcher needs it to enable login.
     */
    private boolean isOk;
    private LoadingDialog mLoadingDialog;
    private TextView tvPassword;
    private LoginPresenter mPresenter;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    private final LoginHandler mHandler = new LoginHandler(this);

    @Override
    public int putContentView() {
        // The status bar and fullscreen modes are set before the layout id is handed back.
        setImmersionStatusbar(false);
        setFullscreen();
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ivAppLogo = findViewById(R.id.activity_login_logo);
        ivLoginOk = findViewById(R.id.activity_login_input_account_ok);
        etInputAccount = findViewById(R.id.activity_login_input_account);
        etInputCode = findViewById(R.id.activity_login_input_code);
        btnObtainCode =  findViewById(R.id.activity_login_obtain_verification_code);
        btnLogin = findViewById(R.id.activity_login_button);
        tvPassword = findViewById(R.id.activity_login_password);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // Forwards the saved state to the countdown button before the presenter is created.
        btnObtainCode.onCreate(savedInstanceState);
        mPresenter = new LoginPresenter(this);
        ImageLoader.load(R.drawable.login_logo, ivAppLogo);
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setIntoAnimation() {

    }

    @Override
    public void setListener() {
        tvPassword.setOnClickListener(this);
        // 输入控件事件监听
        etInputCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than exactly 6, such as after deleting one digit, turns the
                // login button off again.
                if (s.length() == 6 && isOk) {
                    KeyBoardUtils.closeKeyboard(etInputCode, LoginActivity.this);
                    btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                    btnLogin.setEnabled(false);
                }
            }
        });

        etInputAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters are validated; 10 or 12 fall to the reset branch that
                // sets isOk to false.
                if (s.length() == 11) {
                    boolean isComplete = checkLoginName(s.toString().trim());
                    // The code length is read so that a code typed before the account became valid
                    // enables login at once.
                    int codeLength = etInputCode.length();
                    if (isComplete) {
                        isOk = true;
                        ivLoginOk.setVisibility(View.VISIBLE);
                        btnObtainCode.setBackgroundResource(R.drawable.bg_shape_login_group);
                        btnObtainCode.setTextColor(getResources().getColor(R.color.main_color));
                        btnObtainCode.setEnabled(isOk);
                        etInputCode.setEnabled(true);
                        etInputCode.setFocusable(true);
                        etInputCode.setFocusableInTouchMode(true);
                        etInputCode.requestFocus();
                        btnObtainCode.setShowDownTime(isComplete);
                        if (codeLength == 6 && isOk) {
                            KeyBoardUtils.closeKeyboard(etInputCode, LoginActivity.this);
                            btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button);
                            btnLogin.setEnabled(true);
                        } else {
                            btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                            btnLogin.setEnabled(false);
                        }
                    } else {
                        // 11 characters that fail the mobile-format check; the form is reset the
                        // same way as for a wrong length.
                        isOk = false;
                        ivLoginOk.setVisibility(View.GONE);
                        btnObtainCode.setBackgroundResource(R.drawable.bg_shape_login_button_1);
                        btnObtainCode.setTextColor(getResources().getColor(R.color.login_font_color));
                        btnObtainCode.setEnabled(isOk);
                        btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                        btnLogin.setEnabled(false);
                    }
                } else {
                    isOk = false;
                    ivLoginOk.setVisibility(View.GONE);
                    btnObtainCode.setBackgroundResource(R.drawable.bg_shape_login_button_1);
                    btnObtainCode.setTextColor(getResources().getColor(R.color.login_font_color));
                    btnObtainCode.setEnabled(isOk);
                    btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                    btnLogin.setEnabled(false);
                }
            }
        });

        btnObtainCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The countdown is zeroed and the button released before the base class destroys the
        // activity.
        btnObtainCode.setCountDownTime(0);
        btnObtainCode.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_button:
                // A new dialog is made on each tap; closeLoading closes the latest one.
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.showLoading("登录…");
                mPresenter.onLogin();
                break;
            case R.id.activity_login_obtain_verification_code:
                mPresenter.onObtainCode();
                break;
            case R.id.activity_login_password:
                // Opens password login, then posts the close message so MainActivity and
                // SettingActivity are closed after this click handler returns.
                openActivity(this, PasswordLoginActivity.class);
                mHandler.sendEmptyMessage(MSG_WHAT_CLOSE_ACTIVITY);
                break;
            default:
                break;
        }
    }

    private boolean checkLoginName(String loginName) {
        // The empty check runs before the mobile-format check.
        return !EmptyUtils.isEmpty(loginName) && RegularUtils.isMobileSimple(loginName);
    }

    private boolean checkVerificationCode(String verificationCode) {
        return !EmptyUtils.isEmpty(verificationCode) && verificationCode.length() == 6;
    }

    @Override
    public String getLoginName() {
        return etInputAccount.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        return etInputCode.getText().toString().trim();
    }

    @Override
    public void onObtainCodeSuccess(BaseResult<VerificationCodeResult> result) {
        VerificationCodeResult dataObject = result.getDataObject(VerificationCodeResult.class);
    }

    @Override
    public void onObtainCodeFailed(ResponseResult result) {
        // The countdown is cancelled so another code can be requested; a toast is shown only when
        // the result is not null.
        btnObtainCode.cancelRefreshCountDown(0);
        if (result != null) {
            ToastUtils.getInstance().showMsg(result.getMessage());
        }
    }

    @Override
    public void onLoginSuccess(BaseResult<LoginResult> result) {
        String username = UserInfoEntity.getInstance().getUuid();
        // The IM login uses the user uuid as both username and password.
        String password = username; // 这里面的password可以自己随意设置，后续登陆使用的唯一标示是username，实际使用SDK时可以设置为和username一致。
        // 获取实例
        EaseIMUtils easeIMUtils = new EaseIMUtils();
        //环信登录
        easeIMUtils.easeIMLogin(username, password);
        // Navigation runs 100 ms later through the handler, so the loading dialog is closed first,
        // by the next line.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_ACTIVITY, 100);
        closeLoading();
    }

    @Override
    public void onLoginFailed(ResponseResult result) {
        closeLoading();
        // 清除信息，重新登录
        UserInfoEntity.getInstance().clear();
        if (result != null) {
            ToastUtils.getInstance().showMsg(result.getMessage());
        }
    }

    private void checkExit() {
        // Example: a press at 0 ms shows the tip, a press at 1500 ms is inside the 2000 ms window
        // and exits, and a press at 2500 ms just resets the timestamp and shows the tip again.
        if (Math.abs(mPreClickTime - System.currentTimeMillis()) < INTERVAL_TIME) {
            super.finish();
            exit();
        } else {
            mPreClickTime = System.currentTimeMillis();
            ToastUtils.getInstance().showMsg(getString(R.string.exit_app_tips));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of back is consumed; returning true stops the default back
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 关闭加载
    private void closeLoading() {
        // The dialog exists only after the login button was tapped, hence the null check.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.close();
        }
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep the activity alive.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public LoginHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
             // If the activity has been collected, the message is dropped.
             LoginActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_CLOSE_ACTIVITY:
                        ManagerActivities.close(MainActivity.class.getName());
                        ManagerActivities.close(SettingActivity.class.getName());
                        break;
                    case MSG_WHAT_NEXT_ACTIVITY:
                        // 检查是否跳转其他activity 是否关闭登录页面
                        Object isNext = DataContainerUtils.getData(NEXT_ACTIVITY);
                        if (isNext != null) {
                            boolean isClose = (boolean) isNext;
                            if (isClose) {
                                activity.openActivity(activity, MainActivity.class);
                                ManagerActivities.close(LoginActivity.class.getName());
                                ManagerActivities.close(PasswordLoginActivity.class.getName());
                            }
                        }

                        break;
                    default:
                        break;
                }
            }

        }
    }
}
