package me.tutu.robot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that keeps its left drawable next to the text when the view is wider than both,
 * centring the pair. The shift assumes left horizontal gravity (e.g. center_vertical); with no
 * left drawable it draws like a plain TextView.
 */
public class DrawableLeftTextView extends AppCompatTextView {

    public DrawableLeftTextView(Context context) {
        super(context);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerLeftDrawable(this, canvas);
        super.onDraw(canvas);
    }

    /** Shifts the canvas so that the view's left drawable and text sit together in its middle. */
    static void centerLeftDrawable(TextView view, Canvas canvas) {
        Drawable left = view.getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = view.getPaint().measureText(view.getText().toString());
            float bodyWidth = textWidth + view.getCompoundDrawablePadding() + left.getIntrinsicWidth();
            canvas.translate((view.getWidth() - bodyWidth) / 2, 0);
        }
    }
}
