/*
 * Shows a vertical pager of video pages, one per matched user, always ending in one empty page,
 * and turns swipes and likes into server requests. loadMatchList fetches users near the current
 * location, rebuilds the page list and returns to page 0. Each page change saves the shown user's
 * ids to preferences, sends the activity that user's video URL, reports the user swiped past as
 * unliked, and plays only the selected page's video. IndexViewPagerLikeEvent posts sent through
 * EventBus either like the current user or advance the pager. The isUnLike flag and the current
 * position tie these two paths together.
 */
package com.melvilia.io.ui.index;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.AddLike;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.MatchList;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.utils.LBSManager;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.YViewPager;
import com.melvilia.io.xf.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexYViewPagerFragment extends Fragment {

    /**
     * Custom vertical pager. In loadMatchList, pull-to-refresh and load-more stay off while it
     * holds a user page, so vertical drags move between pages instead.
     */
    private YViewPager mViewPager;
    /**
     * Pages backing the adapter. The last page is always an IndexVideoFragmentEmpty, so index
     * size()-2 is the last real user whenever there is at least one.
     */
    private List<Fragment> mFragments;

    private IndexFragmentAdapter adapter;
    /**
     * Index of the selected page, updated in onPageSelected. The like handler uses it to find the
     * current user and the next page.
     */
    private int position=0;


    private Boolean ifIsAdded = false;
    /**
     * True by default. A like event sets it false so the page change it causes does not also
     * report the liked user as unliked. onPageSelected sets it back to true at its end.
     */
    private boolean isUnLike=true;

    private String searchSex= null;

    /**
     * Last successful match response. Page i shows follow_list entry i. It is null after an error
     * or an empty result.
     */
    private MatchList list2;

    private RefreshLayout refreshLayout;

    /**
     * Match popup from the latest mutual like. It is kept in a field so its own click listener can
     * dismiss it.
     */
    MPopWindow popWindow;
    MatchBean selectUser;
    /**
     * The "PersonalCount" preferences file always holds the UserId and ImId of the user currently
     * on screen.
     */
    private SharedPreferences preferences;
    private android.content.SharedPreferences.Editor editor;
    public IndexYViewPagerFragment() {
        // Required empty public constructor
    }
    private ImageView HeartCenter;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_index_yviewpager, container, false);
        preferences = getActivity().getSharedPreferences("PersonalCount", getContext().MODE_PRIVATE);
        editor = preferences.edit();
        mViewPager = (YViewPager) view.findViewById(R.id.VerticalViewPager);
        HeartCenter = (ImageView) view.findViewById(R.id.index_heart_center);

        refreshLayout= (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-up and pull-down both reload the whole match list. Neither appends to the current
        // list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMatchList(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMatchList(false);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pager receives 25dp converted to pixels for the current screen density.
        mViewPager.setIsCanUp(UIUtil.dip2px(getActivity(), 25));
        mViewPager.setOnPageChangeListener(new YViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("asdasd","position"+position+"positionOffset"+positionOffset);
                // Mid-drag offsets post type 1 with the offset. For example, 0.5 yields event (1,
                // 0.5). Offsets at or below 0.01, or at or above 0.9 (such as 0.95), post type 2
                // with 0.
                if(positionOffset>0.01&&positionOffset<0.9){
                    EventBus.getDefault().post(new IndexVideoUnLikeEvent(1,positionOffset));

                }else{
                    EventBus.getDefault().post(new IndexVideoUnLikeEvent(2,(float)0.0));
                }

            }
            // Runs on each page change. Its steps run in order: save the new user's ids, report
            // the previous user as unliked, set refresh behaviour, then switch which video plays.
            @Override
            public void onPageSelected(int indexPosVideo) {
                position=indexPosVideo;
                // Also stored globally, because setVideoPlay reads the index from DJApplication
                // and not from this fragment's field.
                DJApplication.indexPosVideo=indexPosVideo;

                // The empty last page has no follow_list entry, so the bounds check skips it. That
                // leaves the previous user's ids in preferences.
                if (list2!=null&&list2.follow_list!=null&&indexPosVideo<list2.follow_list.size()){
                editor.putString("UserId", list2.follow_list.get(indexPosVideo).user_id);
                editor.putString("ImId",list2.follow_list.get(indexPosVideo).im_accounts);
                editor.commit();
                ((IndexActivity)getActivity()).setVideoUrl(list2.follow_list.get(indexPosVideo).selfie_one.video_url);
                }
                // Swiping past a user without liking counts as a dislike
                if (isUnLike&&list2!=null&&list2.follow_list!=null&&indexPosVideo-1>=0&&list2.follow_list.size()>(indexPosVideo-1)){
                    // Reports the user one page back. On the empty page this is the last real
                    // user, once the pager has moved past it. Both callbacks do nothing, so a
                    // failed report is dropped silently.
                    ApiUtils.unLike(list2.follow_list.get(indexPosVideo-1).im_accounts, list2.follow_list.get(indexPosVideo-1).user_id, new JsonCallback<LzyResponse<Void>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<Void>> response) {

                        }

                        @Override
                        public void onError(Response<LzyResponse<Void>> response) {

                        }
                    });
                }
                // Refresh and load-more are on only on the empty page. There, a pull fetches a new
                // batch.
                if (mFragments.get(indexPosVideo) instanceof IndexVideoFragmentEmpty) {
                    setEnableScroll(true);
                } else {
                    setEnableScroll(false);
                }
                // On the last real user load-more is turned on. Its unLike is sent as any other
                // user's is: above, once the user swipes on past it.
                if(indexPosVideo==mFragments.size()-2) {
                    // This runs after setEnableScroll(false) above, so load-more on the last real
                    // user is not switched off again. A like-driven advance (isUnLike false)
                    // leaves it off.
                    if (isUnLike&&indexPosVideo<list2.follow_list.size()) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // Pauses every video page except the selected one and starts the selected one.
                // Fragments whose video view was cleared or never created are skipped.
                for (int i = 0; i < mFragments.size(); i++) {
                    Fragment fragment = mFragments.get(i);
                    if (fragment instanceof IndexVideoFragmentTest) {
                        IndexVideoFragmentTest videoFragment = (IndexVideoFragmentTest) fragment;
                        if(i != indexPosVideo) {
                            if (videoFragment.mVideoView != null) {
                                videoFragment.mVideoView.pause();
                            }
                        } else {
                            if (videoFragment.mVideoView != null && videoFragment.mVideoView != null) {
                                videoFragment.mVideoView.start();
                            }
                        }
                    }
                }
                // Reset only after the unLike check above, so exactly one page change after a like
                // skips the report.
                isUnLike=true;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        EventBus.getDefault().register(this);

        initData();
    }
    /**
     * Restarts the video at the globally stored index if that page is a video page. mFragments
     * must have been built already.
     */
    public  void setVideoPlay(){
        if (mFragments!=null&&mFragments.get(DJApplication.indexPosVideo) instanceof IndexVideoFragmentTest){
            IndexVideoFragmentTest fragmentTest= (IndexVideoFragmentTest) mFragments.get(DJApplication.indexPosVideo);
            if (fragmentTest!=null&&fragmentTest.mVideoView!=null){
                fragmentTest.mVideoView.start();
            }
        }
    }

    /**
     * Type 1 likes the current user. Type 2 advances one page, or reloads from the last real user.
     * Both types clear isUnLike, so the advance they cause never reports the user as unliked.
     */
    @Subscribe
    public void onEventMainThread(IndexViewPagerLikeEvent event) {
        isUnLike=false;
        switch (event.getType()) {
            case 1:
                // No user on this page (the empty page): nothing to like, and the next heart may like again.
                if (list2 == null || position >= list2.follow_list.size()) {
                    DJApplication.isLike = false;
                    break;
                }


                // The liked user is taken at the time of the request, so the callback acts on this
                // user even if the page changes before the response arrives.
                final MatchList likedList = list2;
                final int likedPos = position;
                ApiUtils.like(likedList.follow_list.get(likedPos).user_id, new JsonCallback<LzyResponse<AddLike>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AddLike>> response) {
                        // is_follow of "1" means the like is mutual. Anything else means a
                        // one-sided like, which plays the heart animation and moves on.
                        AddLike addLike = response.body().data;
                        Log.d("like", "is_follow" + addLike.is_follow);
                        if (addLike.is_follow.equals("1")) {//关注成功
                            // The liked user is sent as a friend request to the IM service. Only
                            // the result is logged.
                            initFriend(likedList.follow_list.get(likedPos).im_accounts);
                            EventBus.getDefault().post(new IndexVideoEvent(2));
                            final String mim_accounts = likedList.follow_list.get(likedPos).im_accounts;
                            final String muser_name = likedList.follow_list.get(likedPos).user_name;

                            // Both buttons dismiss the popup and post type 2, which comes back
                            // into this handler to advance the pager. sendMessage also opens a
                            // chat using the IM account and name captured above.
                            popWindow = new MPopWindow(getActivity(), likedList.follow_list.get(likedPos).head_url, likedList.follow_list.get(likedPos).user_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.next:
                                            popWindow.dismiss();
                                            EventBus.getDefault().post(new IndexViewPagerLikeEvent(2));

                                            break;
                                        case R.id.sendMessage:
                                            popWindow.dismiss();
                                            EventBus.getDefault().post(new IndexViewPagerLikeEvent(2));

                                            Log.d("IM", "onClick: "+mim_accounts);
                                            startActivity(ChatActivity.getIntentByFriend(getActivity(),mim_accounts,muser_name));
                                            EventBus.getDefault().post(new IndexVideoEvent(2));

                                            break;
                                    }
                                }
                            });
                            popWindow.show();
                        } else {
                            HeartCenter.setVisibility(View.VISIBLE);
                            Animation mAnimation;
                            mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.index_heart_like_center);
                            HeartCenter.startAnimation(mAnimation);
                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    HeartCenter.setVisibility(View.GONE);
                                    // The animation ends after the request returns, so this uses
                                    // the current position, not likedPos. On the last real user it
                                    // reloads; otherwise it moves one page down.
                                    if(position==mFragments.size()-2){
                                        loadMatchList(false);
                                    }else {
                                        if(mFragments!=null&&position+1<mFragments.size()){

                                            mViewPager.setCurrentItem(position + 1);
                                        }
                                    }
                                    // Cleared when the animation ends or the request fails.
                                    DJApplication.isLike = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<AddLike>> response) {
                        DJApplication.isLike = false;
                        super.onError(response);
                    }
                });

                break;
            case 2:
                // For example, with three users mFragments has four pages. At position 2 the list
                // reloads; at positions 0 or 1 the pager moves to position + 1.
                if(position==mFragments.size()-2){
                    loadMatchList(false);
                }else {
                    if(mFragments!=null&&position+1<mFragments.size()){

                        mViewPager.setCurrentItem(position + 1);
                    }
                }
                break;
            default:
                break;

        }

    }
    /**
     * Stops every video page and drops its view. Later pause and start calls then skip those pages
     * through their null checks.
     */
    public void clearVideo(){
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment instanceof IndexVideoFragmentTest) {
                IndexVideoFragmentTest videoFragment = (IndexVideoFragmentTest) fragment;
                if (videoFragment.mVideoView != null) {
                    videoFragment.mVideoView.stopPlayback();
                }
                videoFragment.mVideoView=null;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the cached search_sex differs from the global selection.
        // Integer.parseInt throws if search_sex is not numeric.
        UserBean cachedUser = CacheProvider.get("video_user_info", UserBean.class);
        if (cachedUser != null && !TextUtils.isEmpty(cachedUser.search_sex)) {
            if (DJApplication.selectSex != Integer.parseInt(cachedUser.search_sex)) {
                loadMatchList(false);
                DJApplication.selectSex = Integer.parseInt(cachedUser.search_sex);
            }
        }

    }

    /**
     * Only true has an effect, and only when the first page is a video page. A false call does
     * nothing.
     */
    public void setVideoStart(boolean isPlay) {
        try {
            if (isPlay && mFragments.get(0) instanceof IndexVideoFragmentTest) {
                IndexVideoFragmentTest fragment = (IndexVideoFragmentTest) mFragments.get(0);
                if (fragment != null) {
                    fragment.setPlay(isPlay);
                }
            }
        } catch (ClassCastException e) {
            // ignored
        }
    }

    /**
     * Switches all four pull and drag features of the refresh layout together.
     */
    public void setEnableScroll(boolean isEnableScroll) {
        refreshLayout.setEnableRefresh(isEnableScroll);
        refreshLayout.setEnableLoadMore(isEnableScroll);
        refreshLayout.setEnableOverScrollDrag(isEnableScroll);
        refreshLayout.setEnableNestedScroll(isEnableScroll);
    }
        public void setEnableScroll2(boolean isEnableScroll) {
        refreshLayout.setEnableRefresh(isEnableScroll);
        refreshLayout.setEnableLoadMore(isEnableScroll);
        refreshLayout.setEnableOverScrollDrag(isEnableScroll);
        refreshLayout.setEnableNestedScroll(isEnableScroll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The refresh argument is not read. Every call stops all videos first, then replaces the whole
     * page list with the response.
     */
    void loadMatchList(final boolean refresh){
        clearVideo();
        HttpParams params = new HttpParams();
        // Without a known location, 0.0 is sent for both lon and lat.
        if (LBSManager.getInstance() != null && LBSManager.getInstance().getMapLocation() != null) {
            params.put("lon", LBSManager.getInstance().getMapLocation().getLongitude());
            params.put("lat", LBSManager.getInstance().getMapLocation().getLatitude());
        } else {
            params.put("lon", 0.0);
            params.put("lat", 0.0);
        }
        ApiUtils.matchUsers(params, new JsonCallback<LzyResponse<MatchList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MatchList>> response) {
                MatchList matchList = response.body().data;
                // A null body or a null follow_list is handled like an empty result.
                if (matchList != null&&matchList.follow_list!=null) {
                    Log.e("aaa", "matchUsers_list:" + matchList.follow_list.size());
                    list2 = null;
                    list2 = response.body().data;
                    // Cleared only after the response arrives, so the old pages stay visible while
                    // the request is in flight.
                    mFragments.clear();
                    refreshLayout.finishRefresh(0, true);
                    refreshLayout.finishLoadMore(0);

                    for (int i = 0; i < matchList.follow_list.size(); i++) {
                        Log.d("follw_list", "onSuccess: " + matchList.follow_list.get(i).user_name + "headurl:" + matchList.follow_list.get(i).head_url + "_url:" + matchList.follow_list.get(i).selfie_one.video_url);
                        Bundle bundle = new Bundle();
                       bundle.putString("KEY_URL", matchList.follow_list.get(i).selfie_one.video_url);


                        bundle.putString("videoID", matchList.follow_list.get(i).selfie_one.selfie_id);
                        bundle.putString("KEY_IMGURL", matchList.follow_list.get(i).selfie_one.photo_url);
                        bundle.putString("KEY_USERNAME", matchList.follow_list.get(i).user_name);
                        Log.e("aaa", "age::"+matchList.follow_list.get(i).user_id+"___"+matchList.follow_list.get(i).user_age);
                        bundle.putString("KEY_AGE", matchList.follow_list.get(i).user_age);
                        bundle.putString("KEY_SEX", matchList.follow_list.get(i).user_sex);
                        bundle.putString("KEY_ABOUT", matchList.follow_list.get(i).user_about);
                        bundle.putString("KEY_HEADURL", matchList.follow_list.get(i).head_url);
                        bundle.putString("KEY_NUMBER", matchList.follow_list.get(i).user_number);
                        bundle.putString("KEY_ADDRESS", matchList.follow_list.get(i).user_address);
                        bundle.putString("KEY_ANSWER", matchList.follow_list.get(i).selfie_one.ask);
                        // Page 0 is selected right after the rebuild, so its user's ids and video
                        // URL are stored here directly. onPageSelected may not run for it.
                        if(i==0){
                            mFragments.add(IndexVideoFragmentTest.newInstance(bundle,i));
                            editor.putString("UserId", list2.follow_list.get(i).user_id);
                            editor.putString("ImId", list2.follow_list.get(i).im_accounts);
                            editor.commit();
                            if (getActivity() != null) {
                                ((IndexActivity)getActivity()).setVideoUrl(list2.follow_list.get(0).selfie_one.video_url);
                            }
                        }else {

                            mFragments.add(IndexVideoFragmentTest.newInstance(bundle,i));
                        }
                    }
                } else {
                    // Keeps only the empty page and shows a toast telling the user to look
                    // elsewhere.
                    list2 = null;
                    mFragments.clear();
                    refreshLayout.finishRefresh(0, true);
                    refreshLayout.finishLoadMore(0);
                    Toast.makeText(getActivity(), "附近没有更多独角啦, 换个地方试试吧", Toast.LENGTH_SHORT).show();
                }
                // Appended in both branches, so the pager never ends up without a page.
                mFragments.add(new IndexVideoFragmentEmpty());
                adapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(0, false);
                // More than one page means at least one user. Pull gestures then stay off until
                // the empty page is selected.
                if(mFragments.size()>1){
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableOverScrollDrag(false);
                    refreshLayout.setEnableNestedScroll(false);
                }
            }

            @Override
            public void onError(Response<LzyResponse<MatchList>> response) {
                super.onError(response);
                refreshLayout.finishRefresh(0, true);
                refreshLayout.finishLoadMore(0);
                clearVideo();
                list2 = null;
                // On failure the pager holds only the empty page. Since list2 is null, likes on it
                // do nothing and the next pull reloads.
                mFragments.clear();
                mFragments.add(new IndexVideoFragmentEmpty());
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * The list and adapter must exist before loadMatchList, because its callbacks clear the list
     * and notify the adapter.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        adapter = new IndexFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        loadMatchList(false);
    }
    private void initFriend(String userId) {
        TIMAddFriendRequest req = new TIMAddFriendRequest(userId);
        List<TIMAddFriendRequest> reqs = Collections.singletonList(req);

        // A single-item request list, because the API takes a batch.
        TIMFriendshipManagerExt.getInstance().addFriend(reqs, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("腾讯IM-添加好友-错误：" + code + "," + desc, null);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
                LogUtil.d("腾讯IM-添加好友-成功");
            }
        });
    }
}
