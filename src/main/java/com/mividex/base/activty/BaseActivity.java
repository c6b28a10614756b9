package com.mividex.base.activty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mividex.base.activty.interfaces.OnPermissionListener;
import com.mividex.base.fragment.BaseFragment;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.base.widgets.interfaces.OnPermissionTipsDialogListener;

import java.util.Map;

/**
 * <p/>
 * 描述：基类Activity，所有的Activity都要继承此类
 */

public abstract class BaseActivity extends AppCompatActivity implements OnPermissionListener,
        OnPermissionTipsDialogListener {
    /**
     * Fully qualified class name, used as this activity's key in ManagerActivities; a second
     * instance of the same class replaces the first under that key.
     */
    private String mClassName;
    private boolean isAnimation = true;
    private boolean isImmersionStatusbar = true;

    /**
     * get class name
     *
     * @return
     */
    public String getClassName() {
        return mClassName;
    }

    /**
     * has animation
     *
     * @return
     */
    public boolean isAnimation() {
        return isAnimation;
    }

    /**
     * set animation
     *
     * @param animation
     */
    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    /**
     * is immersion statusbar
     *
     * @return
     */
    public boolean isImmersionStatusbar() {
        return isImmersionStatusbar;
    }

    /**
     * set immersion statusbar
     *
     * @param immersionStatusbar
     */
    public void setImmersionStatusbar(boolean immersionStatusbar) {
        isImmersionStatusbar = immersionStatusbar;
    }


    /**
     * call when activity is create
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the activity is in the container even if
        // later setup throws.
        mClassName = this.getClass().getName();
        add(mClassName, this);
        // Orientation is fixed before super.onCreate and before any layout is inflated, so the
        // first layout pass is already portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // The layout is set before init so that subclasses can look up views in init. Window
        // features such as a title bar must therefore be requested before calling this onCreate.
        setContentView(putContentView());
        init(savedInstanceState);
        LogUtils.i("--- ---- --- --- " + mClassName + " is created! --- ---- --- --- ");
    }

    /**
     * call when activity is start
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("--- ---- --- --- " + mClassName + " is start! --- ---- --- --- ");
    }

    /**
     * call when activity is restart
     */
    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.i("--- ---- --- --- " + mClassName + " is restart! --- ---- --- --- ");
    }

    /**
     * call when activity is resume,the activity is in the foreground
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("--- ---- --- --- " + mClassName + " is resume! --- ---- --- --- ");
    }

    /**
     * call when activity is pause
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("--- ---- --- --- " + mClassName + " is pause! --- ---- --- --- ");
    }

    /**
     * call when activity is stop,is not in the foreground
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("--- ---- --- --- " + mClassName + " is stop! --- ---- --- --- ");
    }

    /**
     * call when activity is destroy,removes it from the activity container
     */
    @Override
    public void onDestroy() {
        // Removal is by class name, and only while the entry under that name is this instance.
        if (ManagerActivities.getActivity(mClassName) == this) {
            remove(mClassName);
        }
        super.onDestroy();
        LogUtils.i("--- ---- --- --- " + mClassName + " is destroy! --- ---- --- --- ");
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, hence the exit animation follows super.finish.
        super.finish();
        if (isAnimation) {
            setOutAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so neither callback fires.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission is considered; every request from this class asks for a single
        // permission.
        String permission = permissions[0];
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionSuccess(requestCode);
        } else {
            // A denial fires onPermissionFailed only when no rationale should be shown, which is
            // the "don't ask again" case. An ordinary denial gets no callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                onPermissionFailed(requestCode);
            }

        }
    }

    /**
     * is has immersion statusbar,true has immersion
     *
     * @param resId resource id
     */
    public void immersionStatusbar(int resId) {
        // Translucent status bars exist from KITKAT on; below that, or when immersion is switched
        // off, the status bar is left unchanged.
        if (isImmersionStatusbar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBar(resId);
        }
    }

    /**
     * set immersion statusbar
     *
     * @param resId resource id
     */
    public void setStatusBar(int resId) {
        // Must be called after setContentView, because the first child of the content frame is
        // padded below the status bar.
        // The translucent flag lets the window draw under the status bar, and the added view fills
        // that strip with the given background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusView = createStatusView(resId);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.addView(statusView);
        // 添加系统的 contentView
        ViewGroup parent = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // fitsSystemWindows pads the layout root by the status bar height so content does not sit
        // under the coloured strip.
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    private View createStatusView(int resId) {
        // 获取状态栏的高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundResource(resId); // 设置状态栏的背景颜色
        return statusView;
    }

    /**
     * exit all activity
     */
    public void exit() {
        ManagerActivities.closeAll();
    }

    /**
     * exit all activity
     *
     * @param keyName the activity key name
     */
    public void exit(String keyName) {
        ManagerActivities.closeAll(keyName);
    }


    /**
     * Add activity to activity container
     *
     * @param key      Key for the activity
     * @param activity Generally passed incoming this
     */
    public void add(String key, Activity activity) {
        ManagerActivities.add(key, activity);
    }

    /**
     * remove activity from activity container
     *
     * @param className activity class name
     */
    public void remove(String className) {
        ManagerActivities.remove(className);
    }

    /**
     * open activity with intent
     *
     * @param intent
     */
    private void openActivity(final Intent intent) {
        // The animation is requested after startActivity so that it applies to this transition.
        startActivity(intent);
        if (isAnimation) {
            setIntoAnimation();
        }
    }

    /**
     * open activity with intent and requestCode
     *
     * @param intent
     * @param requestCode
     */
    private void openResultActivity(final Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        if (isAnimation) {
            setIntoAnimation();
        }
    }

    /**
     * open activity
     *
     * @param context
     * @param clz
     */
    public void openActivity(Context context, Class<?> clz) {
        // The null goes to the Map overload, since the key and data overload takes four arguments.
        openActivity(context, clz, null);
    }

    /**
     * open activity with data
     *
     * @param context
     * @param clz
     * @param key     key
     * @param data    data
     */
    public void openActivity(Context context, Class<?> clz, String key,
                             Object data) {
        // The data is handed over through DataContainerUtils, not as intent extras, so it need not
        // be Parcelable or Serializable.
        DataContainerUtils.setData(key, data);
        Intent intent = new Intent(context, clz);
        openActivity(intent);

    }

    /**
     * open activity and joining delivery
     *
     * @param context
     * @param clz
     * @param entity  data map entity
     */
    public void openActivity(Context context, Class<?> clz,
                             Map<String, Object> entity) {
        DataContainerUtils.setData(entity);
        Intent intent = new Intent(context, clz);
        openActivity(intent);
    }

    /**
     * open activity for result
     *
     * @param context
     * @param clz
     * @param requestCode
     */
    public void openResultActivity(Context context, Class<?> clz, int requestCode) {
        // The null goes to the Map overload, since the key and data overload takes five arguments.
        openResultActivity(context, clz, null, requestCode);
    }

    /**
     * open activity with data for result
     *
     * @param context
     * @param clz
     * @param key
     * @param data
     * @param requestCode
     */
    public void openResultActivity(Context context, Class<?> clz, String key, Object data, int requestCode) {
        DataContainerUtils.setData(key, data);
        Intent intent = new Intent(context, clz);
        openResultActivity(intent, requestCode);
    }

    /**
     * open activity and joining delivery
     *
     * @param context     Generally incoming this object
     * @param clz         To open the Activity
     * @param entity      data map entity
     * @param requestCode To open the Activity
     */
    public void openResultActivity(Context context, Class<?> clz, Map<String, Object> entity, int requestCode) {
        DataContainerUtils.setData(entity);
        Intent intent = new Intent(context, clz);
        openResultActivity(intent, requestCode);
    }

    /**
     * add animation between activity
     *
     * @param nextTransition    The resource ID of an animation that is required by the next interface.
     * @param currentTransition The resource ID of an animation that is required by the current interface.
     */
    public void addAnimation(int nextTransition, int currentTransition) {
        overridePendingTransition(nextTransition, currentTransition);
    }

    /**
     * default to display fragment,add and show fragment
     *
     * @param firstFragment 需要展示的Fragment对象
     * @param resId         我们是添加和显示的，所以需要传入Fragment添加的资源id。
     * @return 显示的fragment
     */
    public BaseFragment defaultShowFragment(BaseFragment firstFragment, int resId) {
        return switchFragment(firstFragment, resId);
    }

    /**
     * Switch to another existing Fragment
     *
     * @param toFragment 将要显示的Fragment
     * @param containViewId  我们是添加和显示的，所以需要传入Fragment添加的资源id。
     * @return 显示的fragment
     */
    public BaseFragment switchFragment(BaseFragment toFragment, int containViewId) {
        return switchFragment(null, toFragment, containViewId);
    }

    /**
     * Switch to another existing Fragment
     *
     * @param fromFragment 当前的Fragment，可以为空
     * @param toFragment   将要显示的Fragment
     * @param containViewId    我们是添加和显示的，所以需要传入Fragment添加的资源id。
     * @return 显示的fragment
     */
    public BaseFragment switchFragment(BaseFragment fromFragment, BaseFragment toFragment, int containViewId) {
        // When both arguments are the same fragment, nothing is committed and that fragment is
        // returned unchanged. toFragment must not be null.
        if (fromFragment != toFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fromFragment != null) {
                transaction.hide(fromFragment);
            }
            // A fragment is added only once, so switching back to it only shows it again and keeps
            // its state.
            if (!toFragment.isAdded()) {
                transaction.add(containViewId, toFragment);
            }
            transaction.show(toFragment);
            transaction.commit();
            // Returned so the caller can keep it as the current fragment for the next switch.
            fromFragment = toFragment;
        }
        return fromFragment;
    }

    /**
     * 发起权限检测，权限由 {@link PermissionUtils#getPermissionString(int)} 根据请求码获取
     *
     * @param requestCode
     */
    public void checkPermission(int requestCode) {
        String permission = PermissionUtils.getPermissionString(requestCode);
        // Granted permissions fire onPermissionSuccess at once. If the request code maps to no
        // permission, nothing is requested and no callback fires.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!EmptyUtils.isEmpty(permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            onPermissionSuccess(requestCode);
        }
    }

    /**
     * open system app settings
     */
    public void openSystemAppSetting(int requestCode) {
        String permission = PermissionUtils.getPermissionString(requestCode);
        if (EmptyUtils.isEmpty(permission)) return;

        //只有允许弹出提示框，固定用语是“Don't ask again”)；也就是权限申请对话框时的“不再询问”勾选框没有勾选
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode
            );
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI opens this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }

    }

    /**
     * put content view
     *
     * @return xml layout id
     */
    public abstract int putContentView();

    /**
     * activity content init
     *
     * @param savedInstanceState
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * activity closing animation
     */
    public abstract void setOutAnimation();

    /**
     * activity open animation
     */
    public abstract void setIntoAnimation();
}
