/*
 * Hosts two child fragments in a NoRightScrollViewPager with two tab headers above them. Page 0
 * holds MatchListFragment and page 1 holds ConversationFragment. onCreateView finds the header
 * views and registers this fragment as their click listener. onActivityCreated builds both pages,
 * attaches the adapter and starts on page 0. A header tap switches the page and restyles both
 * tabs. A page listener records the selected index in mCurrentPosition, and onResume uses it to
 * redraw the matching tab as selected. The text color and underline visibility of the two tabs
 * always change together as a pair.
 */
package com.melvilia.io.ui.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvilia.io.R;
import com.melvilia.io.adapter.HomeAdapter;
import com.melvilia.io.ui.tim.ConversationFragment;
import com.melvilia.io.ui.tim.MatchListFragment;
import com.melvilia.io.view.NoRightScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndexChatIndexFragment extends Fragment implements View.OnClickListener
	{


	LinearLayout ToMatch;
	LinearLayout ToFriend;
	TextView ToMatchText;
	TextView ToFriendText;
	ImageView ToMatchImg;
	ImageView ToFriendImg;
	private List<Pair<String, Fragment>>  mListFragments;
	private ConversationFragment messageFragment = null;
	private MatchListFragment mmessageFragment = null;
	NoRightScrollViewPager layout;
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
        // Only looks up views and wires clicks here; pages and the adapter are set up later in
        // onActivityCreated, once this view exists.
        View view = inflater.inflate(R.layout.fragment_chat_index, container, false);
		ToMatch =view.findViewById(R.id.fragment_chat_index_linear_match);
		ToFriend =view.findViewById(R.id.fragment_chat_index_linear_friend);
		ToMatchText=view.findViewById(R.id.fragment_chat_index_text_match);
		ToFriendText=view.findViewById(R.id.fragment_chat_index_text_friend);
		ToMatchImg=view.findViewById(R.id.fragment_chat_index_line_match);
		ToFriendImg=view.findViewById(R.id.fragment_chat_index_line_friend);
		layout=view.findViewById(R.id.fragment_chat_index_viewpager);

		ToMatch.setOnClickListener(this);
		ToFriend.setOnClickListener(this);

        return view;
	}

	/**
	 * Updated only by the page listener. It starts at 0 to match the first page selected in
	 * onActivityCreated.
	 */
	private int mCurrentPosition = 0;
	@Override
	public void onResume() {
		super.onResume();

		// 按当前页刷新标签的选中状态
		if (mCurrentPosition == 0)
		{
		    // Skips restyling when the header views have not been looked up yet; otherwise the
		    // highlight follows the last selected page.
		    if(ToMatchText!=null){
                ToMatchText.setTextColor(getResources().getColor(R.color.PressAccountTextColor));
                ToFriendText.setTextColor(getResources().getColor(R.color.AccountTextColor));
                ToMatchImg.setVisibility(View.VISIBLE);
                ToFriendImg.setVisibility(View.GONE);
            }

		}
		else if (mCurrentPosition == 1)
		{
            if(ToMatchText!=null){
                ToMatchText.setTextColor(getResources().getColor(R.color.AccountTextColor));
                ToFriendText.setTextColor(getResources().getColor(R.color.PressAccountTextColor));
                ToMatchImg.setVisibility(View.GONE);
                ToFriendImg.setVisibility(View.VISIBLE);
            }

		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The list order fixes the page indexes: the match list is added first (index 0) and
		// conversations second (index 1), matching the header ids used in onClick. Titles are
		// empty strings.
		messageFragment= ConversationFragment.newInstance();
		mmessageFragment=MatchListFragment.newInstance();
		mListFragments = new ArrayList<>();
		mListFragments.add(new Pair<>("", mmessageFragment));
		mListFragments.add(new Pair<>("", messageFragment));

        // The child fragment manager owns the page fragments, so they live within this fragment's
        // lifecycle rather than the activity's.
        HomeAdapter homeAdapter = new HomeAdapter(getChildFragmentManager(), mListFragments);
		// Called with false before the adapter is set; the header taps below still switch pages
		// through setCurrentItem.
		layout.setScrollble(false);
		layout.setAdapter(homeAdapter);
		layout.setCurrentItem(0);
		layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Recording the index here lets onResume restore the correct highlight after the
				// fragment returns to view.
				mCurrentPosition = position;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
        // Initial styling marks the match tab as selected, matching setCurrentItem(0) above.
        ToMatchText.setTextColor(getResources().getColor(R.color.PressAccountTextColor));
        ToFriendText.setTextColor(getResources().getColor(R.color.AccountTextColor));
        ToMatchImg.setVisibility(View.VISIBLE);
        ToFriendImg.setVisibility(View.GONE);
    }



	@Override
	public void onClick(View v)
	{
		if (v.getId()==R.id.fragment_chat_index_linear_match)
		{
			// Passing false switches the page without the scroll animation. A change of page also
			// fires onPageSelected, which keeps mCurrentPosition in step with the tab styled here.
			layout.setCurrentItem(0,false);
            ToMatchText.setTextColor(getResources().getColor(R.color.PressAccountTextColor));
            ToFriendText.setTextColor(getResources().getColor(R.color.AccountTextColor));
			ToMatchImg.setVisibility(View.VISIBLE);
			ToFriendImg.setVisibility(View.GONE);
		}
		else if(v.getId()==R.id.fragment_chat_index_linear_friend)
		{
			layout.setCurrentItem(1,false);
            ToMatchText.setTextColor(getResources().getColor(R.color.AccountTextColor));
            ToFriendText.setTextColor(getResources().getColor(R.color.PressAccountTextColor));
			ToMatchImg.setVisibility(View.GONE);
			ToFriendImg.setVisibility(View.VISIBLE);
		}

	}


}
