package com.melvilia.io.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import java.util.List;

/**
 * Pager adapter of the music dialog's category pages, each with its title: the same pager as HomeAdapter.
 */
public class MainAdapter extends HomeAdapter {

    public MainAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm, fragments);
    }
}
