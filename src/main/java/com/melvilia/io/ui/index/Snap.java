/*
 * Pairs a gravity value with a FavorList list. Both are stored as given and returned unchanged,
 * and the list is the same reference passed in.
 */
package com.melvilia.io.ui.index;

import com.melvilia.io.entity.FavorList;

import java.util.List;

public class Snap {

    private int mGravity;

    private List<FavorList> mApps;

    public Snap(int gravity, List<FavorList> apps) {
        mGravity = gravity;
        mApps = apps;
    }

    public int getGravity() {
        return mGravity;
    }

    public List<FavorList> getApps() {
        return mApps;
    }

}
