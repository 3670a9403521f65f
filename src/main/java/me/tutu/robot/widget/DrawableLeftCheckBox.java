package me.tutu.robot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * CheckBox that keeps its left drawable next to the text when the view is wider than both,
 * centring the pair (the "collect" toggle of the product page). Same shift as
 * DrawableLeftTextView; with no left drawable it draws like a plain CheckBox.
 */
public class DrawableLeftCheckBox extends AppCompatCheckBox {

    public DrawableLeftCheckBox(Context context) {
        super(context);
    }

    public DrawableLeftCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DrawableLeftTextView.centerLeftDrawable(this, canvas);
        super.onDraw(canvas);
    }
}
