package com.melvilia.io.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import java.util.List;

/**
 * Pager adapter of the music dialog's category pages, each with its title.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private final List<Pair<String, Fragment>> fragments;

    public MainAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).second;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).first;
    }
}
