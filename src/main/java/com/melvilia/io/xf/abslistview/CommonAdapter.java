/*
 * Adapts a one-layout list to the multi-type adapter: the constructor registers a single delegate
 * that accepts every item and passes binding on to the subclass's convert.
 */
package com.melvilia.io.xf.abslistview;

import android.content.Context;

import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

import java.util.List;

/**
 * 功能/作用: listview的适配器类功能实现
 */

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item and position makes this delegate claim all rows,
                // so each row inflates layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);


}
