/*
 * Shows the signed-in user's own profile from the user object cached under "video_user_info". The
 * header sits in a collapsing toolbar, above a one-tab pager that holds a UserPicFragment.
 * lazyLoad builds the pager and registers with EventBus, an IndexFragmentEvent of type 2 rebuilds
 * it the same way, and onDestroy unregisters. setUserInfo re-reads the cache on every resume and,
 * once the picture fragment has a presenter, copies the profile fields into that presenter too.
 */
package com.melvilia.io.ui.index;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvilia.io.R;
import com.melvilia.io.adapter.UserPicAdapter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.shortvideo.view.CustomProgressDialog;
import com.melvilia.io.ui.user.UserEditActivity;
import com.melvilia.io.ui.user.UserPicFragment;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.LazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexUserFragment extends LazyLoadFragment {

    /**
     * 包含所有的图片fragment
     */
    private List<Fragment> mListFragments;
    /**
     * One title per page; it lines up with mListFragments, which also gets exactly one fragment.
     */
    private String[] mTitles = {"作品"};

    /**
     * Null until lazyLoad runs, so getMP4 and setUserInfo check it before use.
     */
    private UserPicFragment mUserPicFragment;

    private CustomProgressDialog mProcessingDialog;

    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_number)
    TextView mUserNumber;
    @BindView(R.id.user_age)
    TextView mUserAge;
    @BindView(R.id.user_gender)
    ImageView mUserGender;
    @BindView(R.id.user_gender_bg)
    ImageView mUserGenderBg;
    @BindView(R.id.user_address)
    TextView mUserAddress;
    @BindView(R.id.user_mark)
    TextView mUserMark;
    @BindView(R.id.toolbar_left)
    TextView mID;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.user_gender_empty)
    TextView genderEmpty;
    private String userName;
    CollapsingToolbarLayout collapsing_toolbar_layout;

    @Override
    protected int setContentView() {
        return R.layout.view_main_user;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cache on each resume, so cached changes made while the fragment was hidden
        // appear on return.
        setUserInfo();
    }

    /**
     * Forwards to the picture fragment; before lazyLoad has built it, the call does nothing.
     */
    public void getMP4() {
        if (mUserPicFragment != null) {
            mUserPicFragment.getMP4();
        }
    }

    @Override
    protected void lazyLoad() {

        // Any exception from the token call is swallowed, so building the pager still goes ahead.
        try {
            UserManager.getToken(2);
        }catch (Exception e){

        }
        mListFragments = new ArrayList<>();
        mUserPicFragment = new UserPicFragment();
        mListFragments.add(mUserPicFragment);
        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        UserPicAdapter adapter = new UserPicAdapter(getChildFragmentManager(), getActivity(), mListFragments, mTitles);
        mViewPager.setAdapter(adapter);
        setUserInfo();
        mProcessingDialog = new CustomProgressDialog(getActivity());
        // The dialog is created with a range of 0 to 100 but is not shown here.
        mProcessingDialog.setMax(100);


        // The guard avoids a duplicate-registration error if this runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * With no thread mode set, EventBus calls this on the posting thread, and it touches views, so
     * type 2 events must come from the main thread. Other event types are ignored; type 2 replaces
     * the pager contents with a fresh UserPicFragment.
     */
    @Subscribe
    public void onEventMainThread(IndexFragmentEvent event) {
        if (event.getType() == 2) {

            try {
                UserManager.getToken(2);
            }catch (Exception e){

            }
            mListFragments = new ArrayList<>();
            mUserPicFragment = new UserPicFragment();
            mListFragments.add(mUserPicFragment);
            UserPicAdapter adapter = new UserPicAdapter(getChildFragmentManager(), getActivity(), mListFragments, mTitles);
            mViewPager.setAdapter(adapter);
            setUserInfo();
            mProcessingDialog = new CustomProgressDialog(getActivity());
            mProcessingDialog.setMax(100);


            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    private void setUserInfo() {

        // With nothing cached, the method returns and the views keep whatever they showed before.
        UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
        if (userBean == null) return;

        Log.e("aaa","user1:::"+userBean.user_sex);
        // The presenter exists only after UserPicFragment has created it; until then the fields
        // are not pushed to it.
        if (mUserPicFragment != null && mUserPicFragment.getPresenter() != null) {
            mUserPicFragment.getPresenter().setUserNumber(userBean.user_number);
            mUserPicFragment.getPresenter().setUserAbout(userBean.user_about);
            mUserPicFragment.getPresenter().setHeadUrl(userBean.head_url);
            mUserPicFragment.getPresenter().setUserAge(userBean.user_age);
            mUserPicFragment.getPresenter().setUserName(userBean.user_name);
            mUserPicFragment.getPresenter().setUserSex(userBean.user_sex);

        }


        mID.setText("ID:"+userBean.user_number);
        // Used as the collapsed toolbar title, with the same fallback as the name view.
        userName =  TextUtils.isEmpty(userBean.user_name) ? "还没有昵称" : userBean.user_name + "";

        // Looked up on every call because this view has no bound field.
        collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        collapsing_toolbar_layout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
        collapsing_toolbar_layout.setTitle(userName);

        mUserName.setText(TextUtils.isEmpty(userBean.user_name) ? "还没有昵称" : userBean.user_name + "");
        mUserNumber.setText("ID:"+userBean.user_number);
        // Empty age falls back to "18岁"; otherwise the suffix is appended, so "30" becomes "30岁".
        mUserAge.setText(TextUtils.isEmpty(userBean.user_age) ? "18岁" : userBean.user_age + "岁");
        mUserAddress.setText(TextUtils.isEmpty(userBean.user_address) ? "未知居住地" : userBean.user_address);
        mUserMark.setText(TextUtils.isEmpty(userBean.user_about) ? "我还在想一个独特的交友宣言" : userBean.user_about);

        // The constant is on the left, so a null sex takes the else branch. "1" and "2" show an
        // icon and its background and hide the empty label; anything else hides both and shows the
        // label.
        if ("1".equals(userBean.user_sex)){
            mUserGender.setVisibility(View.VISIBLE);
            mUserGenderBg.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.mipmap.ic_gender_man);
            mUserGenderBg.setImageResource(R.mipmap.ic_gender_man_bg);
            genderEmpty.setVisibility(View.GONE);

        }else if ("2".equals(userBean.user_sex)) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGenderBg.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.mipmap.ic_gender_woman);
            mUserGenderBg.setImageResource(R.mipmap.ic_gender_woman_bg);
            genderEmpty.setVisibility(View.GONE);

        }else {
            mUserGender.setVisibility(View.GONE);
            mUserGenderBg.setVisibility(View.GONE);
            genderEmpty.setVisibility(View.VISIBLE);
        }

        // With no URL the current image stays; a failed load shows the default icon, and every
        // loaded image is cropped to a circle.
        if (!TextUtils.isEmpty(userBean.head_url)) {
            GlideApp
                    .with(IndexUserFragment.this)
                    .load(userBean.head_url)
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆角 圆形
                    .into(mUserHead);
        }
    }

    /**
     * Both the avatar and the settings button are bound here, but only user_setting has a case,
     * which opens the profile editor.
     */
    @OnClick({R.id.user_setting,  R.id.user_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_setting:
                UserEditActivity.startActivity(getActivity());
                break;

        }
    }
}
