/*
 * Lays out a dine-in order ticket through the PrintTemplate wrapper it extends. The ticket holds
 * the merchant name, address and phone, then table and order details, then item rows with their
 * remarks and free items, then totals. An optional QR code with two captions comes last. All
 * output happens only when openPrint returns 0, and closePrint ends that same branch. Item rows
 * use the multi-line form, so long product names wrap beneath their row.
 */
package com.mividex.common;

import android.graphics.Bitmap;

import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.bean.results.PrintInfoResult;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用来打印的订单的模版
 */

public class DietPrintTemplate extends PrintTemplate {

    private static final String LINE_STYLE = "********************************************************";

    private int mTitleSize = 40;

    private int mItemSize = 25;

    private int mLineTextSize = 18;


    /**
     * @param printInfo
     * @param qrBitmap 二维码
     */
    public void onPrint(PrintInfoResult printInfo, Bitmap qrBitmap) {
        if (openPrint() == 0) {

            //打印商铺名称
            onPrintBlankLine(15);
            onPrintTitle(printInfo.getMerchantName(), mTitleSize, false, true);
            onPrintBlankLine(5);
            onPrintTitle("地址：" + printInfo.getMerchantAddress(), 20, false, false);
            onPrintTitle("电话：" + printInfo.getMerchantTel(), 20, false, false);
            //打印相关信息
            onPrintBlankLine(25);
            onPrintLine(LINE_STYLE, mLineTextSize);
            // Only the table name on the right is printed bold; the label on the left stays plain.
            onPrintLineStr("所选桌台", printInfo.getSeatName(), mItemSize, true);
            onPrintLineStr("订单号", printInfo.getOrderNo(), mItemSize);
            String time = DateUtils.date2Str(printInfo.getPurchaseDate(), "yyyy-MM-dd HH:mm");
            onPrintLineStr("就餐时间", time, mItemSize);
            // The operator row is left out only when the seller name is null; an empty name still
            // prints a row.
            if (null != printInfo.getSellerName()) {
                onPrintLineStr("操作人", printInfo.getSellerName(), mItemSize);
            }

            //打印菜品消费详情
            onPrintLine(LINE_STYLE, mLineTextSize);
            onPrintLineStr("商品名称", "数量", "小计", mItemSize, 230);
            DecimalFormat fnum = new DecimalFormat("##0.00");

            //打印消费详情
            for (PrintInfoResult.OrderItem item : printInfo.getOrderItems()) {
                // The subtotal is quantity × real price: 2 × 18.8 = 37.6, formatted as 37.60.
                float money = item.getQuantity() * item.getRealPrice();
                String moneyStr = fnum.format(money);
                onPrintMultiLineStr(item.getProductName(), item.getQuantity() + "", moneyStr, mItemSize, 240);
                //打印订单备注
                String remark = item.getRemark();
                // Remarks and free items print as left-aligned lines five sizes smaller than the
                // item rows, e.g. 20 when mItemSize is 25, each after a small blank feed.
                if (!EmptyUtils.isEmpty(remark)) {
                    onPrintBlankLine(5);
                    onPrintLabel(remark, mItemSize - 5);
                }

                //打印赠品
                List<PrintInfoResult.GiveItem> giveItems = item.getGiveItems();
                if (!EmptyUtils.isEmpty(giveItems)) {
                    for (PrintInfoResult.GiveItem giveItem : giveItems) {
                        // A free item reads as its name, a spaced asterisk and its quantity, e.g.
                        // the name followed by "  *  2".
                        String content = giveItem.getName() + "  *  " + giveItem.getQuantity();
                        onPrintBlankLine(5);
                        onPrintLabel(content, mItemSize - 5);
                    }
                }
                //打印订单项之间的间隔
                onPrintBlankLine(15);
            }

            //打印总消费、打折优惠、应收
            onPrintLine(LINE_STYLE, mLineTextSize);
            onPrintLineStr("总消费", fnum.format(printInfo.getTotalPrice()), mItemSize);
            onPrintLineStr("优惠", fnum.format(printInfo.getPreferentialAmount()), mItemSize);
            onPrintLineStr("应收", fnum.format(printInfo.getPayableAmount()), mItemSize);
            onPrintLine(LINE_STYLE, mLineTextSize);

            //打印二维码
            if (null != qrBitmap) {
                onPrintBlankLine(20);
                onPrintBitmapAndStr(qrBitmap, printInfo.getBelowSubtitle(), printInfo.getBelowTitle());
            }

            //finish the print
            onPrintBlankLine(100);
            closePrint();
        }

    }

}
