/*
 * Drives the SMS-code and password login screens against the stub server. Each test starts signed
 * out and fills fields with setText, which fires the screens' text listeners as typing would, then
 * clicks or calls onClick directly. Checks made on the device are asserted at once, while those
 * the server answers are awaited with waitFor on a toast, the stored login info or the next
 * started activity. smsCode(PHONE) turns non-null once a code has been requested, and that value
 * is what the SMS test types in.
 */
package com.mividex.wanjuadmin;

import android.text.InputType;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.activity.LoginActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.PasswordLoginActivity;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J02 to J05: the SMS code, the two logins, switching screens, the password eye, back twice. */
public class LoginTest extends AppTest {

    private static final String PHONE = "13800000001";

    @Before
    public void signedOut() {
                // Clears the stored user before each test, so a login left by an earlier test
                // cannot pass for this one's.
                UserInfoEntity.getInstance().clear();
        DataContainerUtils.setData("next_activity", true);
    }

    private LoginActivity codeScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeIsSentAndCountsDown() {
        LoginActivity login = codeScreen();
        Button obtain = login.findViewById(R.id.activity_login_obtain_verification_code);
        // The obtain button stays disabled until a phone number is entered.
        assertFalse(obtain.isEnabled());
        type(login, R.id.activity_login_input_account, PHONE);
        assertTrue(obtain.isEnabled());
        obtain.performClick();
        waitFor(() -> smsCode(PHONE) != null);
        // Right after sending, the button shows a countdown containing 119 instead of its idle
        // text.
        assertTrue(obtain.getText().toString(), obtain.getText().toString().contains("119"));
    }

    @Test
    public void phoneIsCheckedBeforeAskingForCode() {
        LoginActivity login = codeScreen();
        // onClick is called directly because the button is disabled with no number entered; the
        // phone check runs at once, so the toast is asserted without waiting.
        login.onClick(login.findViewById(R.id.activity_login_obtain_verification_code));
        assertTrue(lastToast().contains("请输入手机号"));
        // An 11-digit number beginning with 2 fails the format check.
        type(login, R.id.activity_login_input_account, "23800000001");
        login.onClick(login.findViewById(R.id.activity_login_obtain_verification_code));
        assertTrue(lastToast().contains("手机号格式不正确"));
    }

    @Test
    public void loginWithSmsCodeOpensMainAndSignsIntoIm() {
        LoginActivity login = codeScreen();
        type(login, R.id.activity_login_input_account, PHONE);
        login.findViewById(R.id.activity_login_obtain_verification_code).performClick();
        waitFor(() -> smsCode(PHONE) != null);
        type(login, R.id.activity_login_input_code, smsCode(PHONE));
        login.findViewById(R.id.activity_login_button).performClick();
        // Login info is stored once the server accepts the code, and the name comes from that
        // answer.
        waitFor(() -> UserInfoEntity.getInstance().getLoginInfo() != null);
        assertEquals("李明", UserInfoEntity.getInstance().getName());
        waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        // Signing in also signs into IM, which shows as the "admin" conversation appearing.
        waitFor(() -> EMClient.getInstance().chatManager().getConversation("admin") != null);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = codeScreen();
        type(login, R.id.activity_login_input_account, PHONE);
        type(login, R.id.activity_login_input_code, "000000");
        login.findViewById(R.id.activity_login_button).performClick();
        // 000000 has the right length but is the wrong code, so the server refuses it and no login
        // info is stored.
        waitFor(() -> lastToast().contains("验证码错误"));
        assertNull(UserInfoEntity.getInstance().getLoginInfo());
        // A three-digit code fails the local format check, so the toast is asserted at once.
        type(login, R.id.activity_login_input_code, "123");
        login.onClick(login.findViewById(R.id.activity_login_button));
        assertTrue(lastToast().contains("验证码格式不正确"));
    }

    @Test
    public void loginWithPasswordOpensMain() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.activity_login_input_account, PHONE);
        type(login, R.id.activity_login_input_code, "123456");
        login.findViewById(R.id.activity_login_button).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        // The job number comes from the password login's answer.
        assertEquals("S0011", UserInfoEntity.getInstance().getJobNo());
    }

    @Test
    public void wrongOrMissingPasswordIsRefused() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.activity_login_input_account, PHONE);
        type(login, R.id.activity_login_input_code, "999999");
        login.findViewById(R.id.activity_login_button).performClick();
        waitFor(() -> lastToast().contains("账号或密码错误"));
        assertNull(UserInfoEntity.getInstance().getLoginInfo());
        // An empty password is refused locally, and the loading dialog must not stay up
        // afterwards.
        type(login, R.id.activity_login_input_code, "");
        login.onClick(login.findViewById(R.id.activity_login_button));
        assertTrue(lastToast().contains("请输入密码"));
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchScreensShowPasswordAndBackTwiceLeaves() {
        LoginActivity code = codeScreen();
        code.findViewById(R.id.activity_login_password).performClick();
        PasswordLoginActivity password = next(code, PasswordLoginActivity.class);
        EditText field = password.findViewById(R.id.activity_login_input_code);
        password.findViewById(R.id.activity_login_input_password_visible).performClick();
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the class bits set
        // beside them don't affect the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
        password.findViewById(R.id.activity_login_input_password_visible).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
        // The code link goes back to the SMS screen.
        password.findViewById(R.id.activity_login_code).performClick();
        assertNotNull(next(password, LoginActivity.class));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        code.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast. lastToast wraps its text in brackets, as other
        // tests show, so more than 2 characters means a non-empty message. The second press
        // finishes the screen.
        assertFalse(code.isFinishing());
        assertTrue(lastToast(), lastToast().length() > 2);
        code.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(code.isFinishing());
    }
}
