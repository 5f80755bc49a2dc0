// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written for this app:
// wraps one content view; pulling it down at its top shows a header and refreshes, pulling it up at its end
// shows a footer and loads more. Works with plain touch and with nested-scrolling children.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int barHeight, touchSlop;
    private final TextView header, footer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, enableOverScrollDrag, enableNestedScroll = true;
    private int state = IDLE;
    private float offset, downY, startY;
    private boolean dragging, pullDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addBar(context, Gravity.TOP);
        footer = addBar(context, Gravity.BOTTOM);
        setOffset(0);
    }

    /**
     * The header and footer here are plain grey text bars of a fixed 60 dp height, whereas the
     * library draws them with its RefreshHeader and RefreshFooter views.
     */
    private TextView addBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    /** The wrapped view: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    private boolean canPull(boolean down) {
        View c = content();
        if (c == null || state != IDLE || !isEnabled()) return false;
        return down ? (enableRefresh || enableOverScrollDrag) && !c.canScrollVertically(-1)
                : (enableLoadMore || enableOverScrollDrag) && !c.canScrollVertically(1);
    }

    private boolean startDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) < touchSlop || !canPull(dy > 0)) return false;
        pullDown = dy > 0;
        startY = y;
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) startDrag(ev.getY());
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canPull(true) || canPull(false);
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev.getY())) {
                    float d = (ev.getY() - startY) / 2;
                    setOffset(pullDown ? Math.min(Math.max(0, d), 3 * barHeight) : Math.max(Math.min(0, d), -3 * barHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return enableNestedScroll && state == IDLE && isEnabled() && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the header or footer is out, scrolling back first pushes it in.
        if (offset > 0 && dy > 0 || offset < 0 && dy < 0) {
            float o = offset - dy;
            if (offset > 0 ? o < 0 : o > 0) o = 0;
            consumed[1] = Math.round(offset - o);
            setOffset(o);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && canPull(true) || dyUnconsumed > 0 && canPull(false))
            setOffset(Math.max(-3 * barHeight, Math.min(3 * barHeight, offset - dyUnconsumed / 2f)));
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (state == IDLE && offset != 0) release();
    }

    private void release() {
        if (offset >= barHeight && enableRefresh) startRefresh();
        else if (-offset >= barHeight && enableLoadMore) startLoadMore();
        else animateTo(0);
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        animateTo(barHeight);
        // With no listener this stub ends the refresh at once, where the library leaves it running
        // for a few seconds.
        if (refreshListener != null) refreshListener.onRefresh(this);
        else finishRefresh();
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        animateTo(-barHeight);
        // With no listener this stub ends the load at once, where the library leaves it running
        // for a couple of seconds.
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else finishLoadMore();
    }

    private void setOffset(float o) {
        offset = o;
        View c = content();
        if (c != null) c.setTranslationY(o);
        header.setTranslationY(o - barHeight);
        footer.setTranslationY(o + barHeight);
        if (state == IDLE && (animator == null || !animator.isRunning())) {
            header.setText(o >= barHeight ? "释放立即刷新" : "下拉刷新");
            footer.setText(-o >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateTo(float to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, to).setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; return this; }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) { enableOverScrollDrag = enabled; return this; }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) { enableNestedScroll = enabled; return this; }

    @Override
    public RefreshLayout finishRefresh() { return finishRefresh(0, true); }

    @Override
    public RefreshLayout finishRefresh(int delayed) { return finishRefresh(delayed, true); }

    @Override
    public RefreshLayout finishRefresh(boolean success) { return finishRefresh(0, success); }

    /** After delayed ms the header shows the outcome and slides away; nothing happens when no refresh is running. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        handler.postDelayed(() -> {
            if (state != REFRESHING) return;
            state = IDLE;
            header.setText(success ? "刷新完成" : "刷新失败");
            animateTo(0);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() { return finishLoadMore(0, true); }

    @Override
    public RefreshLayout finishLoadMore(int delayed) { return finishLoadMore(delayed, true); }

    @Override
    public RefreshLayout finishLoadMore(boolean success) { return finishLoadMore(0, success); }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success) {
        handler.postDelayed(() -> {
            if (state != LOADING) return;
            state = IDLE;
            footer.setText(success ? "加载完成" : "加载失败");
            animateTo(0);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != IDLE || !enableLoadMore) return false;
        startLoadMore();
        return true;
    }

    @Override
    public boolean isRefreshing() { return state == REFRESHING; }

    @Override
    public boolean isLoading() { return state == LOADING; }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        if (animator != null) animator.cancel();
        // Pending finish calls are dropped, so a running refresh or load ends here.
        state = IDLE;
        setOffset(0);
        super.onDetachedFromWindow();
    }
}
