/*
 * Supplies BaseToast with its toast layout and routes every showMsg overload into the
 * five-argument form, which passes on to the inherited show. Where a caller leaves values out,
 * that form receives an empty title, image id 0, DEFAULT_DURATION and isOnce false.
 */
package com.mividex.base.widgets.views;

import android.content.Context;
import android.widget.Toast;

import com.mividex.base.R;
import com.mividex.base.widgets.baseview.BaseToast;

/**
 * 自定义Toast
 */
public abstract class CustomToast extends BaseToast {

	public CustomToast() {
    	super();
    }
	
	public CustomToast(Context context) {
    	super(context);
    }
	@Override
	public int setLayout() {
		return R.layout.toast_custom_layout;
	}

	@Override
	public void initView(int layout) {
		super.initView(layout);
	}

	public Toast showMsg(String mess) {
		return showMsg("",0, mess, DEFAULT_DURATION,false);
	}

	public Toast showMsg(String mess, int duration) {
		return showMsg("",0, mess, duration,false);
	}



	/**
	 * 防止多次弹出Toast
	 * @param isOnce 防止多次弹出Toast
	 */
	public Toast showMsg(String mess, boolean isOnce) {
		return showMsg("",0, mess, DEFAULT_DURATION,isOnce);
	}

	public Toast showMsg(int imageResId, String mess) {
		return showMsg("", imageResId, mess, DEFAULT_DURATION,false);
	}

	
	/**
	 * @param isOnce 防止多次弹出Toast
	 * @return mess为null时返回null
	 */
	public Toast showMsg(String title, int imageResId, String mess,
			int duration, boolean isOnce) {
		// A null message returns before show is reached, so no toast is built; an empty string
		// still goes through.
		if (mess==null)
		return null;

		return	show(title, imageResId, mess, duration, isOnce);
	}

}
