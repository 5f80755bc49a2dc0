/*
 * Presenter for IndexActivityView that only passes its owning activity up to BasePresenter.
 */
package com.melvilia.io.ui.index;

import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;

public class IndexActivityPresenter extends BasePresenter<IndexActivityView>
	{

	public IndexActivityPresenter(BaseActivity activity)
		{
		super(activity);
		}
	}
