package me.tutu.robot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each the size of the container: the goods page first, the
 * details page below it. Pulling up at the bottom of the first page moves to the second, and
 * pulling down at the top of the second moves back. A pull shorter than a quarter of the height
 * springs back.
 */
public class ScrollViewContainer extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;

    // 0 while the goods page shows, 1 for the details page.
    private int mCurrentPage;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (!mDragging && mScroller.isFinished()) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep it to follow the pull.
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    float y = ev.getY();
                    int target = getScrollY() + (int) (mLastY - y);
                    scrollTo(0, Math.max(0, Math.min(target, getHeight())));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a drag once the finger has moved past the slop towards the other page while the
     * current page can't scroll any further that way.
     */
    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || getChildCount() < 2) {
            return;
        }
        View page = getChildAt(mCurrentPage);
        if ((mCurrentPage == 0 && dy < 0 && !page.canScrollVertically(1))
                || (mCurrentPage == 1 && dy > 0 && !page.canScrollVertically(-1))) {
            mDragging = true;
            mLastY = y;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }
    }

    /**
     * Turns the page when pulled a quarter of the height, otherwise springs back.
     */
    private void settle() {
        int height = getHeight();
        int scrollY = getScrollY();
        if (mCurrentPage == 0 && scrollY > height / 4) {
            mCurrentPage = 1;
        } else if (mCurrentPage == 1 && scrollY < height * 3 / 4) {
            mCurrentPage = 0;
        }
        int dy = mCurrentPage * height - scrollY;
        mScroller.startScroll(0, scrollY, 0, dy, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
