/*
 * Lays out a settlement bill through the printer wrapper it extends, with starred rules between
 * the sections. The ticket holds the merchant name as a bold centred title, bill details, one row
 * per ordered item, totals, pay method, operator, print time and device id. Printing happens only
 * when openPrint returns 0, and closePrint comes at the end of that same branch, so each call
 * opens and closes the printer once.
 */
package com.mividex.common;

import com.mividex.base.application.BaseApplication;
import com.mividex.base.tools.DateUtils;
import com.mividex.wanjuadmin.bean.results.AccountBillResult;
import com.umeng.socialize.utils.DeviceConfig;

import java.text.DecimalFormat;

/**
 * 用来打印结算的订单的模版
 */

public class AccountPrintTemplate extends PrintTemplate {

    /**
     * Centred separator printed between the sections of the ticket.
     */
    private static final String LINE_STYLE = "********************************************************";

    private int mTitleSize = 40;

    private int mItemSize = 25;

    private int mLineTextSize = 18;


    public void onPrint(AccountBillResult printInfo) {
        if (openPrint() == 0) {

            //打印商铺名称
            onPrintBlankLine(15);
            onPrintTitle(printInfo.getMerchantName(), mTitleSize, false, true);

            onPrintBlankLine(25);
            onPrintLine(LINE_STYLE, mLineTextSize);
            //打印相关信息
            onPrintLineStr("账单号", printInfo.getBillNo(), mItemSize);
            onPrintLineStr("所选桌台", printInfo.getSeatName(), mItemSize);
            String time = DateUtils.date2Str(printInfo.getRepastTime(), "yyyy-MM-dd HH:mm:ss");
            onPrintLineStr("就餐时间", time, mItemSize);

            //打印菜品消费详情
            onPrintLine(LINE_STYLE, mLineTextSize);
            // Header row: its middle column sits at offset 230, while the item rows below use 240,
            // so quantities land slightly right of the header word.
            onPrintLineStr("商品名称", "数量", "小计", mItemSize, 230);
            DecimalFormat fnum = new DecimalFormat("##0.00");

            //打印消费详情
            for (AccountBillResult.OrderItemsBean item : printInfo.getOrderItems()) {
                // The subtotal is quantity times real price, e.g. 3 × 12.5 = 37.5, which the
                // ##0.00 pattern formats as 37.50; a value below one keeps its leading zero, 0.5 →
                // 0.50.
                float money = item.getQuantity() * item.getRealPrice();
                String moneyStr = fnum.format(money);
                onPrintMultiLineStr(item.getProductName(), item.getQuantity() + "", moneyStr, mItemSize, 240);
            }

            //打印总消费、打折优惠
            onPrintLine(LINE_STYLE, mLineTextSize);
            onPrintLineStr("总消费", fnum.format(printInfo.getTotalConsume()), mItemSize);
            onPrintLineStr("优惠", fnum.format(printInfo.getPreferentialAmount()), mItemSize);
            onPrintLineStr("已结算金额", fnum.format(printInfo.getPaidAmount()), mItemSize);
            int type = printInfo.getPayMethod();
            String payType = "";
            // Several pay method codes share one label: 1, 6 and 8 print as Alipay, and 2, 7, 9
            // and 10 as WeChat. Any code not listed leaves the label empty, but the row is still
            // printed.
            switch (type) {
                case 1:
                case 6:
                case 8:
                    payType = "支付宝";
                    break;
                case 2:
                case 7:
                case 9:
                case 10:
                    payType = "微信";
                    break;
                case 3:
                    payType = "余额";
                    break;
                case 4:
                    payType = "现金";
                    break;
                case 5:
                    payType = "银行卡";
                    break;
            }
            onPrintLineStr("结算方式", payType, mItemSize);

            //最终结算
            onPrintLine(LINE_STYLE, mLineTextSize);
            onPrintLineStr("操作人", printInfo.getOperatorName(), mItemSize);

            String printTime = DateUtils.date2Str(printInfo.getPrintTime(), "yyyy-MM-dd HH:mm:ss");
            onPrintLineStr("打印时间", printTime, mItemSize);
            // The device id is looked up through the application instance at print time, not taken
            // from the bill.
            onPrintLineStr("打印设备", DeviceConfig.getDeviceId(BaseApplication.getInstance()), mItemSize);

            //finish the print
            onPrintBlankLine(100);
            closePrint();
        }

    }

}
