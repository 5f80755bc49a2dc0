/*
 * Each row's view type is the index of the first delegate that accepts its item, asking delegates
 * in the order they were added. getView asks ViewHolder.get to reuse or inflate a row with that
 * delegate's layout and then lets the same delegate fill it. The delegate list is shared by
 * getViewTypeCount, getItemViewType and getView, so all three agree on which index means which
 * delegate. The data list can be swapped through setData; it takes effect the next time the list
 * asks the adapter for rows.
 */
package com.melvilia.io.xf.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are drawn by item view delegates: each item goes to the first
 * registered delegate that accepts it, and the delegate's index is the row's view type. Delegates
 * must be added before the adapter is set on the list.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getViewTypeCount() {
        // Reports at least 1 because the list rejects a view type count below one. With no
        // delegates added the adapter can still be set, but any row lookup then throws.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // Delegate order decides ties: if delegates [A, B] both accept an item, its type is 0 and
        // A draws it.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item no delegate accepts is a hard error rather than a blank row.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list only passes back a convertView of the same view type, so a reused holder
        // already has this delegate's layout.
        int layoutId = delegates.get(getItemViewType(position)).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Looks the view type up again and hands the holder to that delegate; subclasses may override
     * this to draw rows themselves.
     */
    protected void convert(ViewHolder holder, T t, int position) {
        delegates.get(getItemViewType(position)).convert(holder, t, position);
    }

    @Override
    public int getCount() {
        // A null data list counts as empty, so getItem is not reached for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when items are inserted or removed.
        return position;
    }
}
