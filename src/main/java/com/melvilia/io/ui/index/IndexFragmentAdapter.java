package com.melvilia.io.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fragment list that the caller owns and may clear and refill in place;
 * notifyDataSetChanged then shows the new fragments. Each fragment is keyed by its identity, so a
 * new fragment at an old position is never mistaken for the one it replaced, and fragments that
 * left the list are removed from the FragmentManager.
 */
public class IndexFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final List<Fragment> fragments;
    private final List<Fragment> removed = new ArrayList<>();

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (!fragments.contains(object)) {
            removed.add((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (!removed.isEmpty()) {
            android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : removed) {
                transaction.remove(fragment);
            }
            removed.clear();
            transaction.commitNowAllowingStateLoss();
        }
    }
}
