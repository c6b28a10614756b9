/*
 * Wraps a hardware printer object behind layout calls for titles, left-aligned labels, rows with
 * two or three columns, rows whose first column wraps onto extra lines, separators, bitmaps and
 * blank feeds. Open, Close and the gray level go through static printer calls. Each row is built
 * on the instance by PrintLineInit, one or more string placements, then PrintLineEnd. The
 * templates in this package call openPrint first, print only on 0, lay out the ticket and finish
 * with closePrint.
 */
package com.mividex.common;

import android.graphics.Bitmap;

import hardware.print.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印wrapper.
 */

public class PrintTemplate {

    private printer mPrinter = new printer();

    /**
     * Blank feed added after every two- and three-column onPrintLineStr row, but not after
     * multi-line rows or onPrintLine separators.
     */
    private int mBlankSize = 10;

    /**
     * 每行名称最多字符数，超出时换行
     */
    private int mMaxSize = 11;

    //设置打印机的灰度参数
    public void setGrayLevel(byte grayGrade) {
        // Goes through the static printer API rather than mPrinter, like Open and Close.
        printer.SetGrayLevel(grayGrade);
    }

    public static final int LEFT_ALIGN = 1;
    public static final int RIGHT_ALIGN = 2;
    public static final int CENTER_ALIGN = 3;

    /**
     * 居中打印title
     * @param content
     * @param textSize
     * @param isUnderline
     * @param bold
     */
    public void onPrintTitle(String content,int textSize,boolean isUnderline,boolean bold){
        mPrinter.PrintStringEx(content, textSize, isUnderline,bold, printer.PrintType.Centering);
    }

    /**
     * 向左对齐打印
     * @param content
     * @param textSize 字体大小
     */
    public void onPrintLabel(String content, int textSize) {
        mPrinter.PrintStringEx(content, textSize, false, false, printer.PrintType.Left);
    }


    /**
     * 一行打印两块内容，分别位于左右两端
     * @param content1 名称
     * @param content2 内容
     * @param textSize
     */
    public void onPrintLineStr(String content1, String content2, int textSize) {
        // Both strings are placed between a single init and end, so they share one printed line at
        // opposite edges.
        mPrinter.PrintLineInit(textSize);
        mPrinter.PrintLineStringByType(content1, textSize, printer.PrintType.Left, false);
        mPrinter.PrintLineStringByType(content2, textSize, printer.PrintType.Right, false);
        mPrinter.PrintLineEnd();
        //打印完之后加一行空行
        mPrinter.printBlankLine(mBlankSize);
    }

    /**
     * 一行打印两块内容，分别位于左右两端
     * @param content1 名称
     * @param content2 内容
     * @param textSize
     * @param isBold
     */
    public void onPrintLineStr(String content1, String content2, int textSize,boolean isBold) {
        mPrinter.PrintLineInit(textSize);
        mPrinter.PrintLineStringByType(content1, textSize, printer.PrintType.Left, false);
        mPrinter.PrintLineStringByType(content2, textSize, printer.PrintType.Right, isBold);
        mPrinter.PrintLineEnd();
        //打印完之后加一行空行
        mPrinter.printBlankLine(mBlankSize);
    }


    /**
     * 一行打印三块内容放入一行，分别位于左中右
     * @param content1
     * @param content2
     * @param content3
     * @param textSize
     * @param offx 中间部分相对于左侧的偏移量
     */
    public void onPrintLineStr(String content1, String content2, String content3, int textSize, int offx) {
        mPrinter.PrintLineInit(textSize);
        mPrinter.PrintLineStringByType(content1, textSize, printer.PrintType.Left, false);
        // The middle string is placed at an explicit x offset rather than by alignment, so callers
        // pass offx values such as 230 to line it up under a header.
        mPrinter.PrintLineString(content2, textSize, offx, false);
        mPrinter.PrintLineStringByType(content3, textSize, printer.PrintType.Right, false);
        mPrinter.PrintLineEnd();
        mPrinter.printBlankLine(mBlankSize);
    }

    /**
     * 打印内容，将内容三块放在一块，当内容1长度超过最大长度时换行，然后分别在这一行的左中右显示内容1，2，3
     * 打印完毕换行，再打印下一条
     * @param content1 左侧内容，超过一行长度时换行
     * @param content2 中间内容
     * @param content3 右边内容
     * @param textSize
     * @param offx 中间部分相对于左侧的偏移量
     */
    public void onPrintMultiLineStr(String content1, String content2, String content3, int textSize, int offx) {
        List<String> contents = new ArrayList<>();
        // content1 must be non-null, because its length is read first to decide how many chunks
        // follow.
        int length = content1.length();
        // Ceiling division into chunks of mMaxSize. A 23-character name gives 2 + 1 = 3 lines of
        // 11, 11 and 1 characters. An empty name still gives 1 line, holding an empty chunk.
        int lines = Math.max(1, length / mMaxSize + (length % mMaxSize == 0 ? 0 : 1));

        for (int i = 0; i < lines; i++) {
            int end = (i + 1) * mMaxSize;
            if (end > length) {
                end = length;
            }
            // Chunk i covers characters mMaxSize·i up to mMaxSize·(i+1), clipped to the length, so
            // a 23-character name ends with a chunk holding only index 22.
            contents.add(content1.substring(mMaxSize * i, end));
        }
        //将前两部分按行打印
        mPrinter.PrintLineInit(textSize);
        // Only the first chunk shares a line with content2 and content3; later chunks print alone
        // below it.
        mPrinter.PrintLineStringByType(contents.get(0), textSize, printer.PrintType.Left, false);
        mPrinter.PrintLineString(content2, textSize, offx, false);
        mPrinter.PrintLineStringByType(content3, textSize, printer.PrintType.Right, false);
        mPrinter.PrintLineEnd();

        //打印剩余的行
        if (lines > 1) {
            for (int i = 1; i < lines; i++) {
                mPrinter.PrintLineInit(textSize);
                mPrinter.PrintLineStringByType(contents.get(i), textSize, printer.PrintType.Left, false);
                mPrinter.PrintLineEnd();
            }
        }

    }


    public void onPrintLine(String content, int textSize, printer.PrintType align) {
        mPrinter.PrintLineInit(textSize);
        mPrinter.PrintLineStringByType(content, textSize, align, false);
        mPrinter.PrintLineEnd();
    }


    /**
     * 居中打印一行内容
     * @param content
     * @param textSize
     */
    public void onPrintLine(String content, int textSize) {
        onPrintLine(content, textSize, printer.PrintType.Centering);
    }


    /**
     * direction picks the printer call: LEFT_ALIGN 1 uses doHardwarePrint, RIGHT_ALIGN 2 uses
     * PrintBitmap and CENTER_ALIGN 3 uses PrintBitmapAtHorizontalCenter. Any other value calls
     * PrintBitmapAtCenter with the size scaled by 1.2 and truncated, e.g. 101×150 becomes 121×180.
     */
    public void onPrintBitmap(int direction, Bitmap bitmap) {
        switch (direction) {
            case LEFT_ALIGN:
                mPrinter.doHardwarePrint(bitmap);
                break;
            case RIGHT_ALIGN:
                mPrinter.PrintBitmap(bitmap);
                break;
            case CENTER_ALIGN:
                mPrinter.PrintBitmapAtHorizontalCenter(bitmap);
                break;
            default:
                int width = (int) (bitmap.getWidth() * 1.2);
                int height = (int) (bitmap.getHeight() * 1.2);
                mPrinter.PrintBitmapAtCenter(bitmap, width, height);
                break;
        }
    }


    public void onPrintBlankLine(int lines) {
        mPrinter.printBlankLine(lines);
    }

    /**
     * Returns the status from the static Open; the templates here treat 0 as success and print
     * nothing otherwise.
     */
    public int openPrint() {
       return printer.Open();
    }

    public void closePrint(){
        printer.Close();
    }

    /**
     * 打印图片和文字
     * @param bitmap
     * @param content
     * @param content2
     */
    public void onPrintBitmapAndStr(Bitmap bitmap, String content, String content2) {
        mPrinter.onPrintBitmapAndStr(bitmap,content,content2,16);
    }

}
