/*
 * Shows the signed-in user's own profile page: profile fields from the cached user record and a
 * swipeable card pager of that user's uploaded videos. lazyLoad creates the pager adapter, fills
 * the profile, requests the video list and registers on EventBus; onResume refreshes only the
 * profile fields. The video list always gets a leading null entry, which the adapter draws as a
 * card prompting a new recording. Tapping that card posts event type 100, which comes back here to
 * open a bottom sheet offering to record with the camera or import a video. Event type 2 rebuilds
 * the adapter and reloads everything.
 */
package com.melvilia.io.ui.index;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.shortvideo.utils.PermissionChecker;
import com.melvilia.io.ticker.TickerUtils;
import com.melvilia.io.ticker.TickerView;
import com.melvilia.io.ui.user.UserEditActivity;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.view.LazyLoadFragment;
import com.melvilia.io.view.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views are filled by the generated IndexMyFragment_ViewBinding, which also routes the settings
 * and head-background clicks to onViewClicked.
 */
public class IndexMyFragment extends LazyLoadFragment {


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
    @BindView(R.id.user_setting)
    ImageView user_setting;
    @BindView(R.id.activity_index_other_address)
    TextView activity_index_other_address;
    @BindView(R.id.activity_index_other_cotext)
    TextView activity_index_other_cotext;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @BindView(R.id.activity_index_other_pager_out)
    LinearLayout activity_index_other_pager_out;
    @BindView(R.id.activity_index_other_pager_size)
    TextView activity_index_other_pager_size;
    /**
     * Created in lazyLoad and recreated on event type 2, in both cases before loadWorkList runs,
     * because its response callback fills this adapter and installs it on the pager.
     */
    private IndexMyFragmentAdapter adapter;



    @BindView(R.id.ticker2)
    TickerView tickerView;
    /**
     * Digits the ticker may animate through; applied to tickerView in lazyLoad.
     */
    private final static char[] NUMBER_LIST = TickerUtils.getDefaultNumberList();

    @Override
    protected int setContentView() {
        return R.layout.activity_index_other_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached user each time the page returns, so a changed cached record shows up
        // without reloading the video list.
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        // EventBus keeps a reference to each registered subscriber, so the fragment unregisters
        // here; the check matches the registration done only in lazyLoad.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void getMP4(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");  //如果全部为视频，video/*    ，相册图片  image/*
        // Because the activity, not the fragment, starts the chooser, request code 13 comes back
        // to the host activity's onActivityResult.
        getActivity().startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 13);
    }

    @Override
    protected void lazyLoad() {
        adapter = new IndexMyFragmentAdapter(getActivity());
        tickerView.setCharacterList(NUMBER_LIST);
        setUserInfo();
        loadWorkList();
        //注册广播
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    //接收广播
    @Subscribe
    public void onEventMainThread(IndexFragmentEvent event) {
        // Type 2 rebuilds from scratch: a fresh adapter, then the profile and the video list are
        // reloaded, and the pager gets the new adapter once the response arrives. Type 100 is
        // posted by the adapter's record-prompt card. Other types are ignored.
        int type = event.getType();
        switch (type) {
            case 2:
                adapter = new IndexMyFragmentAdapter(getActivity());
                setUserInfo();
                loadWorkList();
                break;
            case 100:
                showGenderPopwindow();
                break;
        }
    }

    private void setUserInfo() {
        // Returns early when no user is cached, leaving whatever the views already show.
        UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
        if (userBean == null) {
            return;
        }
        // Empty fields fall back to fixed placeholder texts; the adapter's bind uses the same
        // fallbacks when starting the player.
        activity_index_other_nickname.setText(TextUtils.isEmpty(userBean.user_name) ? "还没有昵称" : "" + userBean.user_name);
        age.setText(TextUtils.isEmpty(userBean.user_age) ? "18岁" : userBean.user_age + "岁");
        activity_index_other_address.setText(TextUtils.isEmpty(userBean.user_address) ? "未知居住地" : userBean.user_address);
        activity_index_other_cotext.setText(TextUtils.isEmpty(userBean.user_about) ? "我还在想一个独特的交友宣言" : userBean.user_about);
        // Sex code "0" hides the icon; "1" and "2" set both the icon and the card background; any
        // other code leaves them unchanged.
        if (userBean.user_sex.equals("0")) {//选择性别
            sex.setVisibility(View.INVISIBLE);
        } else if (userBean.user_sex.equals("1")) {//选择男
            sex.setImageResource(R.drawable.item_main_boy);
            user_content_out.setBackgroundResource(R.drawable.index_sex_background_boy);
        } else if (userBean.user_sex.equals("2")) {
            sex.setImageResource(R.drawable.item_main_girl);//选择女

            user_content_out.setBackgroundResource(R.drawable.index_sex_background_girl);
        }
        // The avatar is requested only for a non-empty URL, cropped to a circle, with a default
        // icon if loading fails; with an empty URL the previous image stays.
        if (!TextUtils.isEmpty(userBean.head_url)) {
            GlideApp.with(this)
                    .load(userBean.head_url)
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(user_head);
        }

    }

    @OnClick({R.id.user_setting, R.id.user_head_bg})
    public void onViewClicked(View view) {
        // The head background and the settings icon both open the profile editor.
        switch (view.getId()) {
            case R.id.user_head_bg:
            case R.id.user_setting:
                UserEditActivity.startActivity(getActivity());
                break;

        }
    }


    /**
     * Requests the user's videos and rebuilds the pager from them; only page 1 with pnum 100 is
     * asked for, and no further page is read.
     */
    private void loadWorkList() {
        final UserBean user = CacheProvider.get("video_user_info", UserBean.class);
        if (user == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", 1);//页数从1开始
        httpParams.put("pnum", 100);
        ApiUtils.getSelfie(httpParams, new JsonCallback<LzyResponse<WorkInfo>>() {

            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                // A null data body does nothing, so the pager keeps its previous adapter.
                if (response.body().data != null) {
                    if (response.body().data.selfie.size() == 0) {//没有视频
                        // No videos: the global havevideo flag is cleared and the pager holds just
                        // the single null entry, which the adapter shows as the record prompt.
                        DJApplication.havevideo=false;
                        // mViews needs one slot per entry, because the adapter's instantiateItem
                        // and destroyItem call set on it by position rather than add.
                        List<CardView> mViews = new ArrayList<>();
                        List<SelfieBean> selfieBeens = new ArrayList<>();
                        selfieBeens.add(null);
                        for (int j = 0; j < selfieBeens.size(); j++) {
                            mViews.add(null);
                        }
                        adapter.addCardItem(selfieBeens, mViews, user);
                        adapter.notifyDataSetChanged();
                        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, adapter);
                        mCardShadowTransformer.enableScaling(true);
                        viewPager.setPageTransformer(false, mCardShadowTransformer);
                        // Keeps up to three pages on each side of the current one attached.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(adapter);
                    } else {

                        List<CardView> mViews = new ArrayList<>();
                        List<SelfieBean> selfieBeens = new ArrayList<>();
                        DJApplication.havevideo=true;
                        // Index 0 is always the record-prompt card, so the videos start at index
                        // 1; for example, three videos give four entries and four null view slots.
                        selfieBeens.add(null);
                        for (int i = 0; i < response.body().data.selfie.size(); i++) {
                            selfieBeens.add(response.body().data.selfie.get(i));
                        }
                        for (int j = 0; j < selfieBeens.size(); j++) {
                            mViews.add(null);
                        }
                        adapter.addCardItem(selfieBeens, mViews, user);
                        adapter.notifyDataSetChanged();
                        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, adapter);
                        mCardShadowTransformer.enableScaling(true);
                        viewPager.setPageTransformer(false, mCardShadowTransformer);
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(adapter);
                        // In this branch there is at least one video, so the count is at least 2
                        // and the pager opens on the first video instead of the prompt card.
                        if (adapter.getCount() > 1) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                // Errors get only the base JsonCallback handling; the pager is left as it was.
                super.onError(response);
            }
        }, "selfie");
    }

    /**
     * Set when the sheet is shown; the sheet's button listener dismisses through it.
     */
    private CustomPopWindow mCustomPopWindow;

    //显示actionSheet
    public void showGenderPopwindow() {
        // Listeners are attached before the window is built, but clicks can arrive only after
        // showAtLocation returns, by which time mCustomPopWindow is assigned.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_video, null);
        handleMessage(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setAnimationStyle(R.style.pop_up_window_anim)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    private void handleMessage(View contentView) {
        // One listener serves all three buttons: it dismisses the sheet first, then acts on the
        // id; the cancel button matches no case, so it only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.edit_camera:
                        DJRecordFaceActivity.startRecordActivity(getActivity());
                        break;
                    case R.id.edit_location:
                        // Without permission the picker is not opened and nothing else happens
                        // here.
                        if (isPermissionOK()) {
                            doLocation();
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.edit_camera).setOnClickListener(listener);
        contentView.findViewById(R.id.edit_location).setOnClickListener(listener);
        contentView.findViewById(R.id.w_out_cancel).setOnClickListener(listener);
    }

    public void doLocation() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");  //如果全部为视频，video/*    ，相册图片  image/*
        getActivity().startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 13);
    }

    private boolean isPermissionOK() {
        PermissionChecker mPermissionChecker = new PermissionChecker(getActivity());
        // Runtime permissions exist only from Android 6.0 (M); below it the check is skipped and
        // true is returned.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mPermissionChecker.checkMP4Permission();
    }

}
