/*
 * Exposes the index screen's ViewPager to whoever holds this view interface.
 */
package com.melvilia.io.ui.index;

import android.support.v4.view.ViewPager;

public interface IndexActivityView {
    ViewPager getViewPager();
}
