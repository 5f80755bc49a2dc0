/*
 * Shows another user's profile, which is looked up on the server by an id and a source tag passed
 * as intent extras. initData builds a one-page pager around a picture fragment and sends the
 * request. When the response arrives, the callback stores the user id in preferences, attaches the
 * pager adapter, passes profile fields to the fragment's presenter when it exists, and fills the
 * header views, using fallback text for empty values. A failed request shows only a toast and
 * leaves the header as the layout defines it.
 */
package com.melvilia.io.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.R;
import com.melvilia.io.adapter.UserPicAdapter;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.ui.user.UserView;
import com.melvilia.io.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The view and presenter types come from BaseActivity's type parameters, and createPresenter
 * supplies the presenter instance.
 */
public class OthersActivity extends BaseActivity<UserView, OtherPresenter> {

    @BindView(R.id.user_back)
    ImageView mUserBack;
    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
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
    /**
     * Not bound by annotation; onSuccess looks this view up with findViewById each time a response
     * arrives.
     */
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.toolbar_left)
    TextView mID;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private List<Fragment> mListFragments;
    /**
     * One tab title for the single fragment that initData puts in mListFragments.
     */
    private String[] mTitles = new String[]{"作品"};
    private OtherPicFragment mUserPicFragment;
    private UserPicAdapter homeAdapter;
    /**
     * Backed by the "PersonalCount" preferences file, where onSuccess stores the viewed user's id
     * under "ItemUserId".
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    @BindView(R.id.user_gender_empty)
    TextView genderEmpty;

    /**
     * The from value picks the lookup key in setUserInfo: "index" sends the id as a match id and
     * "chat" sends it as an IM account, while any other value sends no id at all.
     */
    public static void startActivity(Context context,String userId,String from) {
        Intent intent=new Intent(context,OthersActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    @Override
    protected OtherPresenter createPresenter() {
        return new OtherPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_others;
    }

    /**
     * Only the back arrow is wired to this handler, and it simply closes the screen.
     */
    @OnClick(R.id.user_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is built here but set on the pager only in onSuccess, so the picture
        // fragment is not created until user data has arrived.
        mListFragments=new ArrayList<>();
        mUserPicFragment=new OtherPicFragment();
        mListFragments.add(mUserPicFragment);
        homeAdapter=new UserPicAdapter(getSupportFragmentManager(),OthersActivity.this,mListFragments,mTitles);
        setUserInfo();
        // The editor is assigned after setUserInfo has sent the request, so onSuccess depends on
        // the response being delivered after initData returns.
        preferences = getSharedPreferences("PersonalCount", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private void setUserInfo() {
        HttpParams params = new HttpParams();
        String userId = getIntent().getStringExtra("userId");
        String from = getIntent().getStringExtra("from");
        // The user is looked up by match id or by IM account, depending on the caller
        if (from.equals("index")) {
            params.put("matching_user_id",userId);
        } else if (from.equals("chat")) {
            params.put("im_accounts",userId);
        }


        // The request is asynchronous, and exactly one of the two callback methods below handles
        // its outcome.
        ApiUtils.getMatchingUserInfo(params,new JsonCallback<LzyResponse<MatchBean>>(){

            @Override
            public void onSuccess(Response<LzyResponse<MatchBean>> response) {
                MatchBean user=response.body().data;
                // commit writes synchronously, so the id can be read from the same preferences as
                // soon as this line returns.
                editor.putString("ItemUserId",user.user_id).commit();
                mViewPager.setAdapter(homeAdapter);
                // Before the pager's first layout the fragment (and its presenter) does not exist yet.
                if (mUserPicFragment.getPresenter() != null) {
                mUserPicFragment.getPresenter().setUserNumber(user.user_number);
                mUserPicFragment.getPresenter().setUserAbout(user.user_about);
                mUserPicFragment.getPresenter().setHeadUrl(user.head_url);
                mUserPicFragment.getPresenter().setUserAge(user.user_age);
                mUserPicFragment.getPresenter().setUserName(user.user_name);
                Log.e("aaa","sex2:"+user.user_sex);
                mUserPicFragment.getPresenter().setUserSex(user.user_sex);
                }
                // Empty fields fall back to fixed text. For example, an empty user_age shows
                // "18岁", while an age of "25" shows "25岁".
                mID.setText("ID:"+user.user_number);
                mUserName.setText(TextUtils.isEmpty(user.user_name)?"还没有昵称":user.user_name+"");
                mUserAge.setText(TextUtils.isEmpty(user.user_age)?"18岁":user.user_age+"岁");
                mUserAddress.setText(TextUtils.isEmpty(user.user_address)?"未知居住地":user.user_address);
                mUserMark.setText(TextUtils.isEmpty(user.user_about)?"我还在想一个独特的交友宣言":user.user_about);
                collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
                collapsing_toolbar_layout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
                collapsing_toolbar_layout.setTitle(user.user_name);

                // user_sex is compared as a string, and putting the literal first keeps a null
                // value from throwing. "1" selects the man icons, "2" selects the woman icons, and
                // any other value, including null, shows the empty-gender text and hides both
                // images.
                if ("1".equals(user.user_sex)) {
                    mUserGender.setImageResource(R.mipmap.ic_gender_man);
                    mUserGenderBg.setImageResource(R.mipmap.ic_gender_man_bg);
                    genderEmpty.setVisibility(View.GONE);
                } else if ("2".equals(user.user_sex)){
                    mUserGenderBg.setImageResource(R.mipmap.ic_gender_woman_bg);
                    mUserGender.setImageResource(R.mipmap.ic_gender_woman);
                    genderEmpty.setVisibility(View.GONE);
                } else {
                    genderEmpty.setVisibility(View.VISIBLE);
                    mUserGender.setVisibility(View.GONE);
                    mUserGenderBg.setVisibility(View.GONE);
                }

                // Without a head URL the layout's own image stays in place. If a load fails, the
                // default user icon is shown, and CircleCrop makes the avatar round.
                if (!TextUtils.isEmpty(user.head_url)) {
                    GlideApp.with(OthersActivity.this).load(user.head_url)
                            .error(R.mipmap.icon_user_def)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(mUserHead);
                }
            }

            @Override
            public void onError(Response<LzyResponse<MatchBean>> response) {
                // The request is not retried; the header keeps whatever the layout shows.
                Toast.makeText(OthersActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
