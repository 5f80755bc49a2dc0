/*
 * Shows another user's profile. It starts from a user id and an origin tag, requests that user's
 * info, fills the text and gender views with fallback texts, and saves the returned user_id to the
 * "PersonalCount" preferences. It then reads that id back to request up to 100 selfie items, which
 * feed a card-style ViewPager whose position the ticker shows. initData must create the
 * preferences, editor and adapter before setUserInfo starts, because both network callbacks use
 * them. The selfie request is only made from the success path of the user-info request.
 */
package com.melvilia.io.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.ticker.TickerUtils;
import com.melvilia.io.ticker.TickerView;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.view.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

public class IndexOthersActivity extends BaseActivity {

    /**
     * Characters the ticker animates through; initData installs them before any setText call on
     * the ticker.
     */
    private static final char[] NUMBER_LIST = TickerUtils.getDefaultNumberList();
    @BindView(R.id.other_back)
    ImageView other_back;
    @BindView(R.id.user_head)
    ImageView user_head;
    @BindView(R.id.activity_index_other_nickname)
    TextView activity_index_other_nickname;
    @BindView(R.id.user_content_out)
    RelativeLayout user_content_out;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.activity_index_other_address)
    TextView activity_index_other_address;
    @BindView(R.id.activity_index_other_distance)
    TextView activity_index_other_distance;
    @BindView(R.id.activity_index_other_cotext)
    TextView activity_index_other_cotext;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_index_other_pager_out)
    LinearLayout activity_index_other_pager_out;
    @BindView(R.id.activity_index_other_pager_size)
    TextView activity_index_other_pager_size;

    @BindView(R.id.ticker2)
    TickerView tickerView;


    private IndexOtherAdapter adapter;
    private ShadowTransformer mCardShadowTransformer;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * The path must be non-null, because setUserInfo calls equals on it; only "index" or "chat"
     * cause the id to be sent with the request.
     */
    public static void startActivity(Context activity, String id,String path) {

        Intent intent = new Intent(activity, IndexOthersActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("from",path);
        activity.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_other;
    }

    @Override
    public void init() {


    }


    @Override
    public void initData() {

        // Shared between the two requests: the user-info callback writes ItemUserId here and
        // loadWorkList reads it back.
        preferences = getSharedPreferences("PersonalCount", MODE_PRIVATE);
        editor = preferences.edit();
        adapter = new IndexOtherAdapter(this);
        // Set before the ticker first receives text, in onPageSelected or after the selfies load.
        tickerView.setCharacterList(NUMBER_LIST);
        setUserInfo();

        // Keeps the ticker in step with the pager as cards are swiped.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Evaluated left to right, so the int sum comes first and then becomes text: page
                // index 2 shows "3".
                tickerView.setText(arg0+1+"");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void setUserInfo() {

        HttpParams params = new HttpParams();
        String id = getIntent().getStringExtra("userId");//拿到
        String from = getIntent().getStringExtra("from");//拿到
        // "index" sends the id as matching_user_id and "chat" sends it as im_accounts; any other
        // origin sends the request with neither parameter.
        if(from.equals("index")){
            params.put("matching_user_id",id);
        }else if(from.equals("chat")){
            params.put("im_accounts",id);
        }

        ApiUtils.getMatchingUserInfo(params, new JsonCallback<LzyResponse<MatchBean>>() {


            @Override
            public void onSuccess(Response<LzyResponse<MatchBean>> response) {

                MatchBean userBean = response.body().data;
                // commit writes synchronously, so the read in loadWorkList, which this callback
                // calls a few lines later, sees the new id.
                editor.putString("ItemUserId", userBean.user_id);
                editor.commit();
                activity_index_other_nickname.setText(TextUtils.isEmpty(userBean.user_name) ? "还没有昵称" : "" + userBean.user_name);
                // Empty age falls back to "18岁"; otherwise the suffix is appended, so "25" becomes
                // "25岁".
                age.setText(TextUtils.isEmpty(userBean.user_age) ? "18岁" : userBean.user_age + "岁");
                activity_index_other_address.setText(TextUtils.isEmpty(userBean.user_address) ? "未知居住地" : userBean.user_address);
                activity_index_other_cotext.setText(TextUtils.isEmpty(userBean.user_about) ? "我还在想一个独特的交友宣言" : userBean.user_about);
                // Empty gives "未知", the exact phrase "就在你身边啦" is shown unchanged, and anything
                // else gets a prefix, so "2km" becomes "距你2km".
                if(TextUtils.isEmpty(userBean.distance)){
                    activity_index_other_distance.setText("未知");
                }else if(userBean.distance.equals("就在你身边啦")){
                    activity_index_other_distance.setText(userBean.distance);
                }else {
                    activity_index_other_distance.setText("距你"+userBean.distance);
                }

                // user_sex must be non-null here. "0" hides the icon but keeps its space; "1" and
                // "2" set both the icon and the card background; other values leave the layout
                // defaults.
                if (userBean.user_sex.equals("0")) {
                    sex.setVisibility(View.INVISIBLE);
                } else if (userBean.user_sex.equals("1")) {
                    sex.setImageResource(R.drawable.item_main_boy);
                    user_content_out.setBackgroundResource(R.drawable.index_sex_background_boy);
                } else if (userBean.user_sex.equals("2")) {
                    sex.setImageResource(R.drawable.item_main_girl);
                    user_content_out.setBackgroundResource(R.drawable.index_sex_background_girl);
                }


                // With no URL the layout's own image stays; a failed load shows the default icon,
                // and every loaded image is cropped to a circle.
                if (!TextUtils.isEmpty(userBean.head_url)) {
                    GlideApp
                            .with(IndexOthersActivity.this)
                            .load(userBean.head_url)
                            .error(R.mipmap.icon_user_def)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆角 圆形
                            .into(user_head);
                }

                // The selfie list is requested only after the profile has been filled, and the
                // profile is passed on to the adapter.
                loadWorkList(userBean);

            }

            @Override
            public void onError(Response<LzyResponse<MatchBean>> response) {
                super.onError(response);
                // On failure only a toast appears, and the selfie request is never made.
                showMessageByRoundToast("获取用户信息失败");
            }
        });
    }

    /**
     * Requests page 1 with up to 100 items for the id saved by setUserInfo, defaulting to "" if
     * none was stored.
     */
    private void loadWorkList(MatchBean userBean) {
        HttpParams params = new HttpParams();
        params.put("p", 1);
        params.put("pnum", 100);
        params.put("user_id", preferences.getString("ItemUserId",""));

        ApiUtils.getSelfie(params, new JsonCallback<LzyResponse<WorkInfo>>() {

            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {

                // With null data or an empty list nothing changes: no adapter is attached and the
                // pager container is not made visible.
                if (response.body().data != null) {

                    if (response.body().data.selfie.size() != 0) {
                        // A list of nulls, one per selfie, so the two lists given to addCardItem
                        // have equal length: 3 selfies give [null, null, null].
                        List videos =new ArrayList<>();
                        for (int i=0;i<response.body().data.selfie.size();i++){
                            videos.add(null);
                        }

                        Log.d("IndexOthersasfasdf", "onSuccess: "+videos.size());

                        adapter.addCardItem(response.body().data.selfie,videos,userBean);
                        // The transformer is built after the adapter holds its cards and is
                        // installed before setAdapter, so the first layout is already transformed.
                        mCardShadowTransformer = new ShadowTransformer(viewPager, adapter);
                        mCardShadowTransformer.enableScaling(true);
                        viewPager.setPageTransformer(false, mCardShadowTransformer);
                        // Keeps up to three pages on each side of the current one alive.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(adapter);
                        // Shows the total count next to the ticker. The ticker is set to "1" by
                        // hand because the initial page does not fire onPageSelected.
                        activity_index_other_pager_size.setText(""+response.body().data.selfie.size());
                        activity_index_other_pager_out.setVisibility(View.VISIBLE);
                        tickerView.setText("1");
                    }


                }


            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                // Failures get only the base callback's handling; the pager stays hidden.
                super.onError(response);
            }
        }, "selfie");
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back arrow closes the screen.
     */
    @OnClick({R.id.other_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.other_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
