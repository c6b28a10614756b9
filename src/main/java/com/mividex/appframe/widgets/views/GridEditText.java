/*
 * An edit text drawn as a row of equal square cells, one character per cell, for entering
 * fixed-length codes. Attributes set the cell count, the colours and the divider width. onMeasure
 * makes the view one cell high. onTextChanged stores the text and asks for a redraw, and onDraw
 * paints the frame, the background, the dividers and each character inside its cell. When the text
 * length reaches the cell count, the keyboard is closed.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.mividex.appframe.R;
import com.mividex.base.tools.KeyBoardUtils;

public class GridEditText extends AppCompatEditText {

    private Paint mPaint;

    /**
     * Starts at 6; parseStyle replaces it whenever attributes are present.
     */
    private int mItemCount = 6;

    private int mItemBgColor = Color.GRAY;

    /**
     * Divider width in pixels, and also how far the background is inset from the frame. Without
     * attributes it stays 0, because defaultDivideLineSize is applied only through parseStyle.
     */
    private float mDivideLineSize;

    private static final float defaultDivideLineSize = 2;

    /**
     * Without attributes this colour and mItemFontColor stay 0, which as a colour value is fully
     * transparent.
     */
    private int mDivideLineColor;

    private int mItemFontColor;

    private int width;

    private int height;

    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Does not request a new layout or a redraw. Measuring and drawing pick up the new count on
     * their next pass.
     */
    public void setItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
    }

    public float getDivideLineSize() {
        return mDivideLineSize;
    }

    public void setDivideLineSize(float mDivideLineSize) {
        this.mDivideLineSize = mDivideLineSize;
    }

    public int getDivideLineColor() {
        return mDivideLineColor;
    }

    public void setDivideLineColor(int mDivideLineColor) {
        this.mDivideLineColor = mDivideLineColor;
    }

    public GridEditText(Context context) {
        this(context, null);
    }

    public GridEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseStyle(context, attrs);
        mPaint = new Paint();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square: height is width divided by the cell count, so 600 wide with 6 cells
        // gives 100. mItemCount must be above zero; without attributes it stays 6 unless
        // setItemCount is called.
        height = width / mItemCount;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mDivideLineColor);
        mPaint.setStrokeWidth(mDivideLineSize);
        // The frame rectangle is the full width and one cell high. It is painted solid in the
        // divider colour, since a new Paint fills by default and zero corner radii give square
        // corners.
        RectF rect = new RectF(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, 0, 0, mPaint);
        mPaint.setColor(mItemBgColor);
        // The background rectangle is inset by the divider width on each side. With size 2 on a
        // 600 by 100 view, it covers 2 to 598 across and 2 to 98 down, leaving a 2-pixel frame
        // around it.
        RectF rectIn = new RectF(rect.left + mDivideLineSize, rect.top + mDivideLineSize, rect.right - mDivideLineSize, rect.bottom - mDivideLineSize);
        canvas.drawRoundRect(rectIn, 0, 0, mPaint);
        mPaint.setColor(mDivideLineColor);
        mPaint.setStrokeWidth(mDivideLineSize);
        // Draws interior dividers only: 6 cells give 5 lines. For width 600 they fall at x = 100,
        // 200, 300, 400 and 500. The integer division puts every line on a whole pixel.
        for (int i = 1; i < mItemCount; i++) {
            float x = (width * i) / mItemCount;
            canvas.drawLine(x, 0, x, height, mPaint);
        }
        // The text is half a cell high. height / 2 is integer division before it becomes a float,
        // so a height of 100 gives 50.
        float fontSize = height / 2;
        mPaint.setColor(mItemFontColor);
        mPaint.setTextSize(fontSize);
        // Places the baseline a quarter of the font size below the middle: for height 100, 50 +
        // 12.5 = 62.5.
        float cy = height / 2 + fontSize / 4;
        // Left offset inside a cell: half the cell width minus a quarter of the font size. For
        // width 600 and 6 cells that is 600 / 6 / 2 − 12.5 = 37.5.
        float half = ((width / mItemCount) / 2 - fontSize / 4);
        // With no text, mTextLength is 0, so mContent is never read before onTextChanged has set
        // it.
        for (int i = 0; i < mTextLength; i++) {
            String content = mContent.charAt(i) + "";
            float cx = (width * i) / mItemCount + half;
            canvas.drawText(content, cx, cy, mPaint);
        }
    }

    private int mTextLength;
    private CharSequence mContent;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The length and text are cached for onDraw, and invalidate then schedules a redraw that
        // shows the new characters.
        mTextLength = text.toString().length();
        mContent = text;
        invalidate();
        // Only the exact count closes the keyboard. With 6 cells, typing the sixth character hides
        // it, and deleting back to 5 does not reopen it.
        if (mTextLength == mItemCount) {
            KeyBoardUtils.closeKeyboard(this, getContext());
        }
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gridedittext);
            // 6 cells unless the attribute says otherwise.
            mItemCount = ta.getInt(R.styleable.gridedittext_item_count, 6);
            mItemFontColor = ta.getColor(R.styleable.gridedittext_item_font_color, getResources().getColor(android.R.color.white));
            mItemBgColor = ta.getColor(R.styleable.gridedittext_item_bg_color, Color.GRAY);
            mDivideLineColor = ta.getColor(R.styleable.gridedittext_divide_line_color, getResources().getColor(android.R.color.darker_gray));
            // getDimension converts the attribute's unit to pixels. The fallback of 2 is used as
            // raw pixels.
            mDivideLineSize = ta.getDimension(R.styleable.gridedittext_divide_line_size, defaultDivideLineSize);
            ta.recycle();
        }
    }
}
