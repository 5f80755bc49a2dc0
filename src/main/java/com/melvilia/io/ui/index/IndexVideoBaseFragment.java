/*
 * A platform Fragment base whose Refresh hook does nothing unless a subclass overrides it.
 */
package com.melvilia.io.ui.index;

import android.app.Fragment;

public class IndexVideoBaseFragment extends Fragment {

    public void Refresh(){

    }
}
