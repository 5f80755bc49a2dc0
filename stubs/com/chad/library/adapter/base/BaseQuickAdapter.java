// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter), written for
// this app: a RecyclerView.Adapter over a list with one item layout, item/child click listeners, an item
// entrance animation and paged loading (asks for more when the last row is bound or the list is scrolled to its end).
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 0x1, SCALEIN = 0x2, SLIDEIN_BOTTOM = 0x3, SLIDEIN_LEFT = 0x4, SLIDEIN_RIGHT = 0x5;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView, mLoadMoreView;
    private boolean mLoadMoreEnable, mLoading;
    private int mAnimationType, mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) { return (K) new BaseViewHolder(view); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(this, v, pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
        // The next page is asked for as soon as the last data row is bound. The library instead
        // adds a load-more footer row and asks for the page when that footer is bound.
        if (position == getItemCount() - 1) requestLoadMore();
    }

    @Override
    public int getItemCount() { return mData.size(); }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getLayoutPosition();
        if (mAnimationType == 0 || pos <= mLastAnimatedPosition) return;
        mLastAnimatedPosition = pos;
        View v = holder.itemView;
        float width = mRecyclerView != null ? mRecyclerView.getWidth() : v.getWidth();
        PropertyValuesHolder[] values;
        switch (mAnimationType) {
            case SCALEIN:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", .5f, 1f), PropertyValuesHolder.ofFloat("scaleY", .5f, 1f)};
                break;
            case SLIDEIN_BOTTOM:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", v.getMeasuredHeight(), 0f)};
                break;
            case SLIDEIN_LEFT:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", -width, 0f)};
                break;
            case SLIDEIN_RIGHT:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", width, 0f)};
                break;
            default:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0f, 1f)};
        }
        ObjectAnimator.ofPropertyValuesHolder(v, values).setDuration(300).start();
    }

    /** Rows appearing for the first time play this entrance animation (ALPHAIN, SCALEIN, SLIDEIN_*). */
    public void openLoadAnimation(int animationType) { mAnimationType = animationType; }

    public void openLoadAnimation() { openLoadAnimation(ALPHAIN); }

    public List<T> getData() { return mData; }

    /** The item at position, or null outside the list. */
    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    /** Shows this list (null = empty) and allows paging again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoading = false;
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void addData(Collection<? extends T> items) {
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void setData(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { mOnItemClickListener = listener; }

    public OnItemClickListener getOnItemClickListener() { return mOnItemClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { mOnItemChildClickListener = listener; }

    public OnItemChildClickListener getOnItemChildClickListener() { return mOnItemChildClickListener; }

    /** Turns paging on: the listener is asked for the next page when the end of the list is reached. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoading = false;
        if (recyclerView != null && recyclerView != mLoadMoreView) {
            mLoadMoreView = recyclerView;
            // After a failed page, scrolling to the end again asks once more.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0 && !rv.canScrollVertically(1)) requestLoadMore();
                }
            });
        }
    }

    public void setEnableLoadMore(boolean enable) { mLoadMoreEnable = enable; }

    public boolean isLoading() { return mLoading; }

    /** The requested page has been added; more may follow. */
    public void loadMoreComplete() { mLoading = false; }

    /** The requested page failed; reaching the end again retries. */
    public void loadMoreFail() { mLoading = false; }

    /** No more pages: paging stops until setNewData. */
    public void loadMoreEnd(boolean gone) {
        // gone is ignored, so no end-of-list row is shown or hidden. In the library, false shows a
        // no-more-data footer and true hides the load-more footer.
        mLoading = false;
        mLoadMoreEnable = false;
    }

    public void loadMoreEnd() { loadMoreEnd(false); }

    private void requestLoadMore() {
        if (!mLoadMoreEnable || mLoading || mLoadMoreListener == null) return;
        mLoading = true;
        // Posted, since the listener changes the data and this may run inside a layout pass.
        Runnable ask = () -> { if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested(); };
        if (mRecyclerView != null) mRecyclerView.post(ask);
        else ask.run();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
