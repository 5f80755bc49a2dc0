/*
 * A lazily loaded fragment that inflates the empty-index layout and binds its text view; lazyLoad
 * is empty, so nothing is fetched.
 */
package com.melvilia.io.ui.index;

import android.widget.TextView;

import butterknife.BindView;

import com.melvilia.io.R;
import com.melvilia.io.view.LazyLoadFragment;

public class IndexVideoFragmentEmpty extends LazyLoadFragment {
    @BindView(R.id.empty_content)
    TextView topLine;

    @Override
    protected int setContentView() {
        return R.layout.fragment_index_empty;
    }

    /**
     * Runs when the base class decides to lazy-load, and intentionally leaves the static layout as
     * it is.
     */
    @Override
    protected void lazyLoad() {

    }



}
