/*
 * Listens for a printer-error broadcast, then shows a toast asking the user to check the device
 * and writes a debug log entry.
 */
package hardware.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mividex.base.tools.ToastUtils;

/**
 * 打印机广播  打印异常 检测
 */

public class printBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Putting the constant first means a null action returns false instead of throwing, so any
        // other or missing action is ignored.
        if ("com.printer.printerror".equals(intent.getAction())) {
            //出错
            ToastUtils.getInstance().showMsg("打印设备异常，请检查", true);
            Log.d("print", "out of paper");
        }
    }
}
