/*
 * Password login screen: it turns on the login button only when the account field holds a
 * non-blank name of at least 6 characters and the password holds at least 4. A tap shows a loading
 * dialog and calls the presenter, which was built with this activity as its view and can read the
 * account and password fields through it. On success it logs into IM and posts a delayed message
 * to LoginHandler, which finishes this page and may open MainActivity. A back press needs a second
 * press within 2 seconds before the app exits.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.LoadingDialog;
import com.mividex.base.activty.ManagerActivities;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.KeyBoardUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.im.EaseIMUtils;
import com.mividex.wanjuadmin.mvp.presenter.LoginPasswordPresenter;
import com.mividex.wanjuadmin.mvp.view.ILoginPasswordView;

import java.lang.ref.WeakReference;

/**
 * Description: 密码登录页面
 */
public class PasswordLoginActivity extends FrameActivity implements ILoginPasswordView, View.OnClickListener {
    /**
     * Static Handler subclass holding only a WeakReference, so delayed messages queued here do not
     * keep this activity reachable after it is gone.
     */
    private final LoginHandler mHandler = new LoginHandler(this);
    //对应页面 logo 图片
    private ImageView ivAppLogo;
    //对应页面 登录账号是否输入正确的标志图标
    private ImageView ivLoginOk;
    private EditText etInputAccount, etInputPassword;
    /**
     * Written only by the account watcher and read by the password watcher, so each field's
     * watcher can judge the button state without re-checking the other field.
     */
    private boolean isOk;// 登录账号是否输入正确的标志
    //密码是否可见 默认不可见
    private boolean isVisible;
    private ImageView ivVisible;
    //登录按钮
    private Button btnLogin;
    //密码登录切换为验证码登录
    private TextView tvPassword;

    private LoginPasswordPresenter mPresenter;
    //  间隔时间和上一次点击退出应用的时间
    private static final int INTERVAL_TIME = 2000;
    /**
     * Starts at 0, so the first back press always gives a huge time difference and only shows the
     * exit tip.
     */
    private long mPreClickTime = 0;
    /**
     * Key into DataContainerUtils; a stored Boolean true makes a successful login open
     * MainActivity.
     */
    public static final String NEXT_ACTIVITY = "next_activity";

    @Override
    public int putContentView() {
        setImmersionStatusbar(false);
        setFullscreen();
        return R.layout.activity_password_login;
    }

    @Override
    public void initView() {
        ivAppLogo = (ImageView) findViewById(R.id.activity_login_logo);
        ivLoginOk = (ImageView) findViewById(R.id.activity_login_input_account_ok);
        etInputAccount = (EditText) findViewById(R.id.activity_login_input_account);
        etInputPassword = (EditText) findViewById(R.id.activity_login_input_code);
        ivVisible = (ImageView) findViewById(R.id.activity_login_input_password_visible);
        btnLogin = (Button) findViewById(R.id.activity_login_button);
        tvPassword = (TextView) findViewById(R.id.activity_login_code);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // The presenter receives this activity as its ILoginPasswordView; onClick can call it only
        // after this method has run.
        mPresenter = new LoginPasswordPresenter(this);
        ImageLoader.load(R.drawable.login_logo, ivAppLogo);
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tvPassword.setOnClickListener(this);
        etInputPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every password edit: a 3-character password, or an account not yet
                // accepted, disables the button again.
                if (s.length() >= 4 && isOk) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is measured before trimming, so six spaces pass this test but fail
                // checkLoginName, because the trimmed text is empty.
                if (s.length() >= 6) {
                    boolean isComplete = checkLoginName(s.toString().trim());
                    int passwordLength = etInputPassword.length();
                    if (isComplete) {
                        isOk = true;
                        ivLoginOk.setVisibility(View.VISIBLE);
                        etInputPassword.setEnabled(true);
                        etInputPassword.setFocusable(true);
                        etInputPassword.setFocusableInTouchMode(true);
                        // Moves focus to the password field as soon as the account is accepted.
                        etInputPassword.requestFocus();
                        if (passwordLength >= 4 && isOk) {
                            // Both fields are already valid, so the keyboard is hidden and the
                            // button is enabled without further typing.
                            KeyBoardUtils.closeKeyboard(etInputPassword, PasswordLoginActivity.this);
                            btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button);
                            btnLogin.setEnabled(true);
                        } else {
                            btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                            btnLogin.setEnabled(false);
                        }

                    } else {
                        isOk = false;
                        ivLoginOk.setVisibility(View.GONE);
                        btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                        btnLogin.setEnabled(false);
                    }
                } else {
                    isOk = false;
                    ivLoginOk.setVisibility(View.GONE);
                    btnLogin.setBackgroundResource(R.drawable.bg_common_confirm_button_1);
                    btnLogin.setEnabled(false);
                }
            }
        });
        ivVisible.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    private static final int MSG_WHAT_CLOSE_ALL_ACTIVITY = 0;
    /**
     * Message codes for LoginHandler: 1 << 16 is 65536, and the next-activity code is 65536 | 1 =
     * 65537.
     */
    private static final int MSG_WHAT_CLOSE_ACTIVITY = 1 << 16;
    private static final int MSG_WHAT_NEXT_ACTIVITY = 1 << 16 | 1;
    private LoadingDialog mLoadingDialog;

    @Override
    public void finish() {
        // Hides the soft keyboard before the page closes; checkExit calls super.finish() directly,
        // so it skips this step.
        KeyBoardUtils.closeKeyboard(etInputPassword, this);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_input_password_visible:
                isVisible = !isVisible;
                if (isVisible) {
                    // Plain visible-password variation shows the characters; the else branch pairs
                    // the text class with the password variation to mask them again.
                    etInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivVisible.setImageResource(R.drawable.ic_password_invisible);
                } else {
                    etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivVisible.setImageResource(R.drawable.ic_password_visible);
                }
                // Changing the input type can reset the cursor, so it is placed after the trimmed
                // text.
                String password = etInputPassword.getText().toString().trim();
                etInputPassword.setSelection(password.length());
                break;
            case R.id.activity_login_code:
                this.openActivity(this, LoginActivity.class);
                // Posted to the handler so MainActivity and SettingActivity are closed after this
                // click returns and the code-login page has been started.
                mHandler.sendEmptyMessage(MSG_WHAT_CLOSE_ACTIVITY);

                break;
            case R.id.activity_login_button:
                // A new dialog is made on each tap; closeLoading only closes the one created most
                // recently.
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.showLoading("登录…");
                mPresenter.onLogin();
                break;
        }
    }

    // 检测登录账号是否输入正确
    private boolean checkLoginName(String loginName) {
        // Only blank text is rejected; any non-blank trimmed name counts as correct.
        if (EmptyUtils.isEmpty(loginName)) {
            return false;
        }
        return true;
    }

    @Override
    public void setIntoAnimation() {

    }

    @Override
    public String getLoginName() {
        return etInputAccount.getText().toString().trim();
    }

    @Override
    public String getLoginPassword() {
        return etInputPassword.getText().toString().trim();
    }

    @Override
    public void onLoginSuccess(BaseResult<LoginResult> result) {
        // The IM account uses the user's uuid as both the username and the password.
        String username = UserInfoEntity.getInstance().getUuid();
        String password = username;
        new EaseIMUtils().easeIMLogin(username,password);
        // Navigation waits 100 ms on the handler, while the loading dialog closes at once.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_ACTIVITY, 100);
        closeLoading();

    }

    @Override
    public void onLoginFailed(ResponseResult result) {
        closeLoading();
        // Drops the cached user info after a failed login; a null result closes the dialog with no
        // toast.
        UserInfoEntity.getInstance().clear();
        if (result != null) {
            ToastUtils.getInstance().showMsg(result.getMessage());
        }
    }

    private static class LoginHandler extends Handler {

        private final WeakReference<PasswordLoginActivity> mActivity;

        public LoginHandler(PasswordLoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is ignored.
            PasswordLoginActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_CLOSE_ACTIVITY:
                        // 关闭主页
                        ManagerActivities.close(MainActivity.class.getName());
                        // 关闭设置页
                        ManagerActivities.close(SettingActivity.class.getName());

                        break;
                    case MSG_WHAT_NEXT_ACTIVITY:
                        // 关闭该页面
                        activity.finish();
                        // Closes the verification-code login page as well, so neither login screen
                        // stays on the stack.
                        ManagerActivities.close(LoginActivity.class.getName());
                        Object isNext = DataContainerUtils.getData(NEXT_ACTIVITY);
                        if (isNext != null) {
                            // The stored flag is cast to boolean; if nothing is stored, no page is
                            // opened after login.
                            boolean isClose = (boolean) isNext;
                            if (isClose) {
                                activity.openActivity(activity, MainActivity.class);// 登录首页
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * click two times to exit the application
     */
    private void checkExit() {
// 两次点击时间差
        long timeDifference = Math.abs(mPreClickTime - System.currentTimeMillis());
        // Example: presses at t and t+1500 ms exit the app; presses at t and t+2500 ms show the
        // tip again and restart the window from the second press.
        if (timeDifference < INTERVAL_TIME) {
            super.finish();
            exit();
        } else {
            mPreClickTime = System.currentTimeMillis();
            ToastUtils.getInstance().showMsg(getString(R.string.exit_app_tips));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;// 是否响应点击事件
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key's ACTION_DOWN is consumed; its other actions and all other
                // keys go to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    checkExit();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void closeLoading() {
        // The dialog exists only after a login tap, so a failure callback before any tap must not
        // touch it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.close();
        }
    }
}
