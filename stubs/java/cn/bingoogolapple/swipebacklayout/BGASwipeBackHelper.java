// Stand-in for the BGA swipe-back library (cn.bingoogolapple.swipebacklayout), which no registry
// serves. Lets the user close an activity by dragging it to the right from its left edge: while
// swipe back is enabled and the delegate's isSupportSwipeBack() is true, a mostly horizontal
// rightward drag that starts at the left edge (or anywhere, if edge-only tracking is off) moves
// the content with the finger and reports onSwipeBackLayoutSlide; on release it reports
// onSwipeBackLayoutExecuted if the drag passed the threshold (a fraction of the width), else
// onSwipeBackLayoutCancel. Touches are watched by wrapping the window's callback once the
// activity's onCreate has finished; other touches go through unchanged, and the views under a
// drag get ACTION_CANCEL when it starts. No shadow is drawn (the shadow setters are accepted).
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private final int touchSlop;
    private final int edgeSize;

    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private float threshold = 0.3f;

    private Window.Callback original;
    private boolean candidate;
    private boolean sliding;
    private float downX;
    private float downY;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        ViewConfiguration config = ViewConfiguration.get(activity);
        touchSlop = config.getScaledTouchSlop();
        edgeSize = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        // Installed after the current message (normally the activity's onCreate) so that the
        // wrapper sits outside any callback AppCompat installs during onCreate.
        new Handler(Looper.getMainLooper()).post(this::installTouchHook);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (!enable && sliding) {
            endDrag(false);
        }
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
    }

    /** Accepted; this stand-in always moves only the closing activity's content. */
    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    /** Accepted; no shadow is drawn. */
    public void setShadowResId(int shadowResId) {
    }

    /** Accepted; no shadow is drawn. */
    public void setIsNeedShowShadow(boolean needShowShadow) {
    }

    /** Accepted; no shadow is drawn. */
    public void setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
    }

    /** Fraction of the width (0..1) a drag must pass to close the activity. */
    public void setSwipeBackThreshold(float threshold) {
        if (threshold >= 0f && threshold <= 1f) {
            this.threshold = threshold;
        }
    }

    /** True while a swipe-back drag is in progress. */
    public boolean isSliding() {
        return sliding;
    }

    /** Closes the activity (its own finish() decides the exit animation). */
    public void swipeBackward() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private void installTouchHook() {
        Window window = activity.getWindow();
        if (window == null || original != null || activity.isFinishing()) {
            return;
        }
        final Window.Callback current = window.getCallback();
        if (current == null) {
            return;
        }
        original = current;
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                        && args[0] instanceof MotionEvent && onTouch((MotionEvent) args[0])) {
                    return true;
                }
                try {
                    return method.invoke(current, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        window.setCallback((Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class<?>[]{Window.Callback.class}, handler));
    }

    /** Returns true when the event belongs to a swipe-back drag and must not reach the views. */
    private boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sliding = false;
                candidate = swipeBackEnable && delegate != null && delegate.isSupportSwipeBack()
                        && (!onlyTrackingLeftEdge || ev.getX() <= edgeSize);
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (sliding) {
                    moveTo(ev.getX() - downX);
                    return true;
                }
                if (candidate) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        sliding = true;
                        candidate = false;
                        // The views under the finger lose this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        original.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        moveTo(dx);
                        return true;
                    }
                    if (dy > touchSlop || dx < -touchSlop) {
                        candidate = false;
                    }
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                candidate = false;
                if (sliding) {
                    boolean passed = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && slideOffset(ev.getX() - downX) >= threshold;
                    endDrag(passed);
                    return true;
                }
                return false;
            default:
                return sliding;
        }
    }

    private void moveTo(float dx) {
        float offset = slideOffset(dx);
        View content = contentView();
        if (content != null) {
            content.setTranslationX(offset * width());
        }
        delegate.onSwipeBackLayoutSlide(offset);
    }

    private void endDrag(boolean executed) {
        sliding = false;
        if (executed) {
            delegate.onSwipeBackLayoutExecuted();
        } else {
            delegate.onSwipeBackLayoutCancel();
        }
        // Put the content back unless the activity is now closing.
        View content = contentView();
        if (content != null && !activity.isFinishing()) {
            content.setTranslationX(0f);
        }
    }

    private float slideOffset(float dx) {
        float width = width();
        if (width <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, dx / width));
    }

    private float width() {
        Window window = activity.getWindow();
        View decor = window != null ? window.peekDecorView() : null;
        int w = decor != null ? decor.getWidth() : 0;
        return w > 0 ? w : activity.getResources().getDisplayMetrics().widthPixels;
    }

    private View contentView() {
        Window window = activity.getWindow();
        View decor = window != null ? window.peekDecorView() : null;
        return decor != null ? decor.findViewById(android.R.id.content) : null;
    }
}
