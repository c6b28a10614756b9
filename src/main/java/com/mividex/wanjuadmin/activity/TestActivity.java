/*
 * Requests print data for a fixed order through PrintPresenter when the onPrint view handler
 * fires, and gets the results back through the IPrintView callbacks. Diet order data is parsed
 * from the response and printed with DietPrintTemplate, with a bitmap loaded from a URL, scaled
 * down and passed along when a URL is present. Account bill data is printed with
 * AccountPrintTemplate. Failed requests show the server message as a toast.
 */
package com.mividex.wanjuadmin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageCompress;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.image.interfaces.BitmapLoaderListener;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.common.AccountPrintTemplate;
import com.mividex.common.DietPrintTemplate;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.bean.results.AccountBillResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.PrintInfoResult;
import com.mividex.wanjuadmin.mvp.presenter.PrintPresenter;
import com.mividex.wanjuadmin.mvp.view.IPrintView;

/**
 * 测试类
 */
public class TestActivity extends AppCompatActivity implements IPrintView {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
    }

    public void onPrint(View view) {
        // A new presenter is created on each click with this activity as its view, so results
        // arrive in onSuccess or onFailed below; the order id is a fixed literal.
        new PrintPresenter(this).onGetPrintOrderInfo(38L);
    }

    @Override
    public void onSuccess(BaseResult<PrintInfoResult> result) {
        if (result.isSuccess()) {
            // The data object is parsed from JSON; a null result skips printing with no message,
            // unlike the account bill path, which shows a toast.
            final PrintInfoResult printInfo = JsonUtils.fromJson(result.getDataObject(), PrintInfoResult.class);
            final DietPrintTemplate printer = new DietPrintTemplate();
            printer.setGrayLevel((byte) 5);
            if (printInfo != null) {
                String url = printInfo.getBelowQRCodeUrl();
                // Without a URL the receipt prints at once with no image; otherwise printing waits
                // for the asynchronous bitmap load, and one of the two listener methods does the
                // printing.
                if(EmptyUtils.isEmpty(url))
                    printer.onPrint(printInfo, null);
                else {
                    ImageLoader.loadBitmap(WanJuApplication.getInstance(), url,
                            new BitmapLoaderListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // The bitmap is scaled to 0.3 of its width and height before printing,
                            // so 400x400 becomes 120x120.
                            printer.onPrint(printInfo, ImageCompress.getInstance().scaleBitmap(bitmap, 0.3f, 0.3f));
                        }

                        @Override
                        public void onError() {
                            // A failed image load still prints the receipt, only without the
                            // image.
                            printer.onPrint(printInfo, null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onAccountBillSuccess(BaseResult<AccountBillResult> result) {
        if (result.isSuccess()) {
            final AccountBillResult printInfo = JsonUtils.fromJson(result.getDataObject(), AccountBillResult.class);
            final AccountPrintTemplate printer = new AccountPrintTemplate();
            printer.setGrayLevel((byte) 5);
            if(printInfo != null)
                printer.onPrint(printInfo);
            else ToastUtils.getInstance().showMsg("获取账单信息出错");
        }
    }

    @Override
    public void onAccountBillFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }
}
