// Stand-in for the POS device's printer driver (hardware.print.printer, the vendor's JNI wrapper):
// Open() gives 0; each printed line, and a mark for each bitmap, goes to android.util.Log under
// tag "printer", so a run can read the ticket. Blank lines (paper feed) are not logged.
package hardware.print;

import android.graphics.Bitmap;
import android.util.Log;

public class printer {

    private static final String TAG = "printer";

    public enum PrintType {
        Centering, Left, Right
    }

    /**
     * 当前行的内容，PrintLineInit 开始，PrintLineEnd 打印
     */
    private StringBuilder mLine;

    public static int Open() {
        Log.i(TAG, "---- open ----");
        return 0;
    }

    public static void Close() {
        Log.i(TAG, "---- close ----");
    }

    public static void SetGrayLevel(byte level) {
    }

    public void PrintStringEx(String content, int textSize, boolean underline, boolean bold, PrintType type) {
        Log.i(TAG, String.valueOf(content));
    }

    public void PrintLineInit(int textSize) {
        mLine = new StringBuilder();
    }

    public void PrintLineStringByType(String content, int textSize, PrintType type, boolean bold) {
        addToLine(content);
    }

    public void PrintLineString(String content, int textSize, int x, boolean bold) {
        addToLine(content);
    }

    public void PrintLineEnd() {
        if (mLine != null) {
            Log.i(TAG, mLine.toString());
            mLine = null;
        }
    }

    public void printBlankLine(int height) {
    }

    public void doHardwarePrint(Bitmap bitmap) {
        logBitmap(bitmap);
    }

    public void PrintBitmap(Bitmap bitmap) {
        logBitmap(bitmap);
    }

    public void PrintBitmapAtHorizontalCenter(Bitmap bitmap) {
        logBitmap(bitmap);
    }

    public void PrintBitmapAtCenter(Bitmap bitmap, int width, int height) {
        logBitmap(bitmap);
    }

    /**
     * 打印图片，其下两行文字
     */
    public void onPrintBitmapAndStr(Bitmap bitmap, String content, String content2, int textSize) {
        logBitmap(bitmap);
        Log.i(TAG, String.valueOf(content));
        Log.i(TAG, String.valueOf(content2));
    }

    private void addToLine(String content) {
        if (mLine == null) {
            mLine = new StringBuilder();
        } else if (mLine.length() > 0) {
            mLine.append("    ");
        }
        mLine.append(content);
    }

    private void logBitmap(Bitmap bitmap) {
        Log.i(TAG, "[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
