/*
 * Base broadcast receiver that logs each received intent's action and data string, tagged with the
 * concrete subclass name.
 */
package com.mividex.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mividex.base.tools.LogUtils;

public abstract class BaseReceiver extends BroadcastReceiver {

    private String mClassName;

    /**
     * This method only logs, so an override that skips super loses the log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mClassName = this.getClass().getName();
        LogUtils.i(mClassName + "    action : " + intent.getAction() + "   data : " + intent.getDataString());
    }
}
