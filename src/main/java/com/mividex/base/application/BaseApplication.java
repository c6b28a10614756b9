/*
 * Base application that stores itself in a static instance, calls the subclass init() hook, then
 * logs creation with the concrete class name. The body of onCreate runs only when isInitSuccess
 * passes. It always passes while no instance is stored. Otherwise it passes only when the current
 * process name, found by pid through ActivityManager, equals the package name ignoring case.
 */
package com.mividex.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.mividex.base.tools.LogUtils;

import java.util.List;

/**
 * Application基类
 */
public abstract class BaseApplication extends MultiDexApplication {

	public static Application instance;
	private String mClassName;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		if (isInitSuccess(instance)) {
			instance = this;
			mClassName = getClass().getName();
			super.onCreate();

			init();

			LogUtils.i("--- ---- --- --- " + mClassName + " is created! --- ---- --- --- ");
		}

	}

	/**
	 * 初始化
	 */
	public abstract void init();

	public boolean isInitSuccess(Context context) {
		boolean flag;
		if (instance != null) {
			int pid = android.os.Process.myPid();
			String processName = getAppName(pid, context);
			if ((processName != null) && processName.equalsIgnoreCase(context.getPackageName()))
				flag = true;
			else
				flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Scans the running processes for the entry whose pid matches and returns its name, or null
	 * when none matches. An exception on one entry is logged and the scan moves on.
	 */
	private String getAppName(int pid, Context context) {
		String processName = null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo info : list)
			try {
				if (info.pid != pid)
					continue;
				processName = info.processName;
				LogUtils.e("App name " + processName);
				break;
			} catch (Exception e) {
				LogUtils.e(Log.getStackTraceString(e));
			}

		return processName;
	}

}
