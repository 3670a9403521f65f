/*
 * Stand-in for the CounterFab library (com.andremion.counterfab, not served by any registry).
 * CounterFab: a FloatingActionButton that draws a count badge in its top right corner (nothing when
 * the count is 0) and appends the count to its content description.
 */
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class CounterFab extends FloatingActionButton {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mBaseDescription;
    private int mCount;

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBadgePaint.setColor(0xFFE53935);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mBaseDescription = getContentDescription();
    }

    /** Shows count on the badge; 0 or less hides it. */
    public void setCount(int count) {
        count = Math.max(0, count);
        if (count == mCount) {
            return;
        }
        mCount = count;
        String base = mBaseDescription != null ? mBaseDescription.toString() : "";
        setContentDescription(count > 0 ? (base.isEmpty() ? String.valueOf(count) : base + " (" + count + ")")
                : mBaseDescription);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        String text = mCount > 99 ? "99+" : String.valueOf(mCount);
        float radius = Math.min(getWidth(), getHeight()) * 0.2f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        mTextPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, mTextPaint);
    }
}
