/*
 * Views the presenter fills: the list's RecyclerView and empty-state placeholder.
 */
package com.melvilia.io.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface UserView {
    RecyclerView getRecyclerView();

    View getEmptyView();
}
