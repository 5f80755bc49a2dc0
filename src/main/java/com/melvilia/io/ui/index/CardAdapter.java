/*
 * Contract for an adapter of card views: item count, base elevation, card lookup by position, plus
 * an elevation factor constant.
 */
package com.melvilia.io.ui.index;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
