package com.melvilia.io.ui.index;

import com.melvilia.io.R;
import com.melvilia.io.view.LazyLoadFragment;

/**
 * A placeholder page with a fixed layout.
 */
public class IndexVideoFragmentEmpty extends LazyLoadFragment {
    @Override
    protected int setContentView() {
        return R.layout.fragment_index_empty;
    }

    @Override
    protected void lazyLoad() {

    }



}
