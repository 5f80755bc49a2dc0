package com.melvilia.io.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.melvilia.io.ui.index.CardAdapter;

/**
 * Lifts the card in focus of a card pager: while paging, the card moving in grows (with scaling
 * on) and gains elevation up to MAX_ELEVATION_FACTOR times the base, and the card moving out
 * returns to normal.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        apply(viewPager.getCurrentItem(), 1f);
    }

    @Override
    public void transformPage(View page, float position) {
        // The cards are adjusted from onPageScrolled, where the adapter positions are known.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        apply(position, 1f - positionOffset);
        apply(position + 1, positionOffset);
    }

    /**
     * focus is 1 for the card in the middle and 0 for a card fully off centre.
     */
    private void apply(int position, float focus) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        CardView card = adapter.getCardViewAt(position);
        if (card == null) {
            return;
        }
        float scale = scalingEnabled ? 1f + 0.1f * focus : 1f;
        card.setScaleX(scale);
        card.setScaleY(scale);
        float base = adapter.getBaseElevation();
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * focus);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
