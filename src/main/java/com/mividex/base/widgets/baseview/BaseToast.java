/*
 * Builds custom-layout toasts: a subclass supplies a layout holding title, tips and image views,
 * the constructor inflates it, and show fills those views and displays the toast. The inflated
 * layout and the last toast are static and shared by every instance, so constructing any new
 * BaseToast replaces the layout that all instances then write to.
 */
package com.mividex.base.widgets.baseview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mividex.base.R;
import com.mividex.base.application.BaseApplication;
import com.mividex.base.tools.EmptyUtils;

/**
 * BaseToast 继承后提供布局，通过setTitle，setTips，setImage设置内容，
 * 默认是居中显示的
 */
public abstract class BaseToast {

    private static View mLayout;
    /**
     * Last toast shown, reused by show when isShowLastToast is set.
     */
    private static Toast mToast;
    private Context mContext;
    /**
     * SHORT and LONG equal Toast.LENGTH_SHORT and LENGTH_LONG, so they go straight to setDuration.
     */
    public static final int SHORT = 0;
    public static final int LONG = 1;
    public static final int DEFAULT_DURATION = SHORT;//默认短时间显示

    public BaseToast() {
        // Calls the abstract setLayout from the constructor, so the subclass method runs before
        // the subclass's own fields are initialised and should return a constant id.
        initView(setLayout());
    }

    public BaseToast(Context context) {
        mContext = context;
        initView(setLayout());
    }

    /**
     * @return toast具体布局，需包含toast_custom_title、toast_custom_tips、toast_custom_image
     */
    public abstract int setLayout();

    public void initView(int layoutId) {
        // Inflates with the application context and no parent, so the layout does not depend on an
        // activity.
        mLayout = View.inflate(BaseApplication.getInstance().getApplicationContext(), layoutId, null);
    }

    /**
     * 显示Toast
     *
     * @param title
     * @param resId
     * @param tips
     * @param duration
     * @param isShowLastToast
     * @return
     */
    public Toast show(String title, int resId, String tips, int duration, boolean isShowLastToast) {
        // Contents go into the shared layout first; either branch below then attaches that layout
        // to the toast.
        setTitle(title);
        setTips(tips);
        setImage(resId);
        // 指定toast在父布局的显示位置，以及微调偏移量
        if (isShowLastToast && mToast != null) {
            createToast(mToast, Gravity.CENTER, duration, mLayout);
        } else {
            Context context = BaseApplication.getInstance().getApplicationContext();
            Toast toast = new Toast(context);
            mToast = createToast(toast, Gravity.CENTER, duration, mLayout);
        }
        mToast.show();
        return mToast;
    }

    /**
     * 配置Toast的特定属性
     *
     * @param toast
     * @param gravity
     * @param duration
     * @param layout
     * @return
     */
    private Toast createToast(Toast toast, int gravity, int duration, View layout) {
        // Shifts the toast 300 pixels along y from the centre position, with no x shift.
        toast.setGravity(gravity, 0, 300);//gravity, x偏移, y偏移
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    /**
     * 更改自定义布局Toast背景
     *
     * @param resId 背景资源id
     */
    public void setToastBackground(int resId) {
        // Acts on the shared layout, so it affects later toasts from any instance until it is
        // changed again.
        mLayout.setBackgroundResource(resId);
    }

    public void setTitle(String title) {
        TextView tvTitle = mLayout.findViewById(R.id.toast_custom_title);
        // A title EmptyUtils treats as empty hides the view, so the layout collapses around it.
        if (EmptyUtils.isEmpty(title)) tvTitle.setVisibility(View.GONE);
        else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTips(String tips) {
        TextView tvTips = mLayout.findViewById(R.id.toast_custom_tips);
        if (EmptyUtils.isEmpty(tips)) tvTips.setVisibility(View.GONE);
        else {
            tvTips.setText(tips);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    public void setImage(int resId) {
        ImageView ivImage = mLayout.findViewById(R.id.toast_custom_image);
        // Resource id 0 means no image and hides the view; any other id is shown.
        if (resId == 0) ivImage.setVisibility(View.GONE);
        else {
            ivImage.setImageResource(resId);
            ivImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleSize(float fontSize) {
        TextView tvTitle = mLayout.findViewById(R.id.toast_custom_title);
        // setTextSize takes the value in sp.
        tvTitle.setTextSize(fontSize);
    }

    public void setTipsSize(float fontSize) {
        TextView tvTips = mLayout.findViewById(R.id.toast_custom_tips);
        tvTips.setTextSize(fontSize);
    }

    public void setTitleColor(int titleColor) {
        TextView tvTitle = mLayout.findViewById(R.id.toast_custom_title);
        // Expects a colour int, not a colour resource id.
        tvTitle.setTextColor(titleColor);
    }

    public void setTipsColor(int tipsColor) {
        TextView tvTips = mLayout.findViewById(R.id.toast_custom_tips);
        tvTips.setTextColor(tipsColor);
    }
}
