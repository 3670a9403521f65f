/*
 * Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.SmartRefreshLayout (that
 * version is not served by the registry). It holds one content view, with the header above and
 * the footer below it. autoRefresh() or a pull down at the top of the content starts a refresh, a
 * pull up at its bottom loads more; each calls the listener once and shows the header or footer
 * until the matching finish call ends that state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The header and footer are only switched between shown and gone, and the content never moves with
 * the finger. A refresh or load starts on release after any pull past the touch slop, as long as
 * the content cannot scroll further that way. The library instead drags the content along with the
 * finger and starts only once the pull passes the trigger height of the header or footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View header;
    private View footer;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setRefreshHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(View footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Starts a refresh on the main thread's next turn, as the library does after its animation. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        setRefreshing(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    public void finishLoadmore() {
        finishLoadmore(0);
    }

    public void finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !contentCanScroll(-1) || dy < -touchSlop && enableLoadmore && !contentCanScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !contentCanScroll(-1)) {
                setRefreshing(true);
                if (listener != null) listener.onRefresh(this);
            } else if (dy < -touchSlop && enableLoadmore && !contentCanScroll(1)) {
                setLoading(true);
                if (listener != null) listener.onLoadmore(this);
            }
        }
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (footer != null) footer.setVisibility(loading ? VISIBLE : GONE);
    }
}
