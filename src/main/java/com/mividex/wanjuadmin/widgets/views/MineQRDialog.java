/*
 * Centred square dialog that shows an image loaded from the given qr string, with a close icon
 * that dismisses it.
 */
package com.mividex.wanjuadmin.widgets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.base.widgets.baseview.BaseDialog;
import com.mividex.wanjuadmin.R;

/**
 * 我的二维码
 */

public class MineQRDialog extends BaseDialog {

    private ImageView ivClose;
    private ImageView ivMineQR;

    public MineQRDialog(Context context, String qr) {
        super(context);
        customViewStyle(context);
        // Runs after customViewStyle, because ivMineQR is only looked up there; called any
        // earlier, the field would still be null.
        ImageLoader.load(qr, ivMineQR);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_mine_qr_code);
        ivClose = window.findViewById(R.id.dialog_mine_qr_close);
        ivMineQR = window.findViewById(R.id.dialog_mine_qr_code);
        setCancel(true);
        setTouch(true);
        setListener();
        // Two thirds of the screen width, with the integer division done first: a 1080 px screen
        // gives 1080/3 = 360, times 2 = 720, used as both width and height.
        int width = ScreenUtils.getScreenWidth(context)/3*2;
        setParams(window, Gravity.CENTER, width, width);
    }

    private void setListener(){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
