package com.mividex.wanjuadmin;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mividex.base.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.WanJuServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the server replacement once, points the app at it, waits on the app's asynchronous
 * work, and after each test lets the next one start the application as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final WanJuServer SERVER;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (OUT) {
                    OUT.write(b);
                }
            }
        }, true));
        try {
            SERVER = WanJuServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("wanju.server", SERVER.baseUrl());
        System.setProperty("wanju.im.server", SERVER.baseUrl());
    }

    @After
    public void newProcess() throws Exception {
        Field instance = BaseApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A new process has a new EventBus: screens of earlier tests stop hearing events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The code of the last "SMS <phone> <code>" line the server printed for that phone. */
    public static String smsCode(String phone) {
        String out;
        synchronized (OUT) {
            out = new String(OUT.toByteArray());
        }
        String code = null;
        Matcher m = Pattern.compile("SMS " + phone + " (\\d{6})").matcher(out);
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper, with real time passing, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the last startActivity of this one asked for, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every visible text of a view tree. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the latest toast that ToastUtils showed. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? "" : texts(toast.getView()).toString();
    }

    /** Signs in through the server as the first employee of the data file and stores the login as the app does. */
    public static void signIn() {
        signIn(11);
    }

    /** Signs in through the server as the employee of that id and stores the login as the app does. */
    public static void signIn(int id) {
        com.alibaba.fastjson.JSONObject employee = SERVER.find("employees", "id", id);
        employee.put("token", WanJuServer.newToken());
        com.mividex.wanjuadmin.bean.entities.UserInfoEntity.getInstance().save(server.Account.loginResult(SERVER, employee).toJSONString());
        com.mividex.wanjuadmin.bean.entities.UserInfoEntity.getInstance().updateUserInfo();
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the device's locale set to the given one, then restores it. */
    public static void inLocale(Locale locale, Steps steps) throws Exception {
        Locale device = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            steps.run();
        } finally {
            Locale.setDefault(device);
        }
    }
}
