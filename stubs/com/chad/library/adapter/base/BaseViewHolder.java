// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), written for
// this app: a ViewHolder that caches child views and wires child clicks to its adapter.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) { super(view); }

    void setAdapter(BaseQuickAdapter adapter) { this.adapter = adapter; }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView v = getView(viewId);
        v.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int stringRes) {
        TextView v = getView(viewId);
        v.setText(stringRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageRes) {
        ImageView v = getView(viewId);
        v.setImageResource(imageRes);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Clicks on this child go to the adapter's OnItemChildClickListener with the clicked view and the row position. */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        View v = getView(viewId);
        if (v != null) {
            v.setClickable(true);
            v.setOnClickListener(view -> {
                // The layout position is passed as is, since this adapter has no header rows. The
                // library subtracts its header count before reporting the position.
                int pos = getLayoutPosition();
                if (adapter != null && adapter.getOnItemChildClickListener() != null && pos != RecyclerView.NO_POSITION)
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, pos);
            });
        }
        return this;
    }
}
