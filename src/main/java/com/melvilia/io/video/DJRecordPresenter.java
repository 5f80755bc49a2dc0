/*
 * Drives the short-video recording screen and, reused in a live room, the pop-ups shown over it.
 * The filter picker is a bottom popup whose horizontal list is parsed from an asset JSON. A pick
 * goes to FilterClick and its icon goes onto the filter buttons. The speed picker maps five chips
 * to RecordSettings rates and writes the choice into DJRecordView and DJApplication.speedSelect.
 * The live pop-ups (gift shop, host card, members, fans, received gifts) are bottom Dialogs built
 * in code by openLiveDialog, with a shared LiveListAdapter. Each show method creates the adapter
 * that the matching update method later fills. closeDialog shuts everything down.
 */
package com.melvilia.io.video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.CloseUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.AddLike;
import com.melvilia.io.entity.FilterBean;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.live.MyWalletActivity;
import com.melvilia.io.live.model.FensiInfo;
import com.melvilia.io.live.model.GiftInfo;
import com.melvilia.io.live.model.GiftsInfo;
import com.melvilia.io.shortvideo.utils.RecordSettings;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.CustomPopWindow;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制
 */
public class DJRecordPresenter extends BasePresenter<DJRecordView> {

    /**
     * Category of the picked filter, or null after 原图 is picked.
     */
    private String mSelectedFilter;
    /**
     * Built on the first showFiters call and kept, so the dismiss listener and the list are set up
     * only once.
     */
    private CustomPopWindow mFiltersPopWindows = null;
    /**
     * Replaced by a fresh popup on every showSpeed call.
     */
    private CustomPopWindow mSpeedPopWindows = null;
    /**
     * Receives each filter pick: the category, or an empty name for 原图. It is called without a
     * null check, so it must be set before the filter list can be tapped.
     */
    private FilterClick mFilterClick;
    /**
     * One of the five entries of RecordSettings.RECORD_SPEED_ARRAY, set by a tap in the speed
     * popup.
     */
    private double mRecordSpeed;

    public void setFilterClick(FilterClick filterClick) {
        this.mFilterClick = filterClick;
    }

    public interface FilterClick{
        void click(String name);
    }

    /**
     * Receives the GiftsInfo behind the gift-shop cell that was tapped.
     */
    public interface GiftsClick {
        void click(GiftsInfo giftsInfo);
    }

    /**
     * Called after the follow request from showGuanzhu succeeds, just before the dialog closes.
     */
    public interface GuanZhuClick {
        void click();
    }

    public DJRecordPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Recording-screen mode: a pick updates DJRecordView's filter icon, and dismissing restores
     * the recording controls.
     */
    public void showFiters(){
        showFiters(false);
    }

    /**
     * The filter popup is built once and reused, so its list and selection survive between
     * openings. In a live room (isLive) the pick is shown on the buttons given to setImgFilter
     * and its siblings, and the recording controls are not touched.
     */
    public void showFiters(boolean isLive){
        // Stored before showing, because both the dismiss listener and showPickedFilter read it
        // later, at dismiss or pick time.
        mIsLive = isLive;
        // The screen width in pixels becomes the popup width, so the sheet spans the display.
        Display display = mContext.getWindowManager().getDefaultDisplay();  // Activity#getWindowManager()
        Point outSize = new Point();  // 这个用来存放结果
        display.getSize(outSize);     // 把宽高数值存入到outSize中
        // On the reuse path this fresh inflation only serves as the location anchor passed to
        // showAtLocation.
        View viewBottom = LayoutInflater.from(mContext).inflate(R.layout.view_pop_kiwi, null);  //导入布局
        if(mFiltersPopWindows != null)
            mFiltersPopWindows.showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
        else {
            // Fills the list inside viewBottom before the popup is built around that view.
            filterClick(viewBottom);
            mFiltersPopWindows = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(viewBottom)
                    .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .size(outSize.x, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
            // Attached once, at build time, and it reads mIsLive when the dismiss happens. A later
            // showFiters(true) therefore turns the restore off for the same popup.
            mFiltersPopWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mIsLive) {
                        return;
                    }
                    // Shows the six recording controls again after the filter sheet closes.
                    mContext.findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.btns).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.back).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.concat).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.record).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Joins the asset's lines with no separator, so the lines "[{" and "}]" give "[{}]". If the
     * asset can't be opened, it logs and returns "". If reading fails partway, it returns the text
     * read so far.
     */
    public String getFromAssets(String fileName){
        String Result="";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line="";
            while((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after an exception too. bufReader is still null if the open failed.
            CloseUtils.closeIOQuietly(bufReader);
        }
        return Result;
    }

    /**
     * Throws IOException when the asset is missing, which FilterListAdapter's bind catches. The
     * stream is closed whether or not decoding succeeds.
     */
    private Bitmap decodeAsset(String path) throws IOException {
        InputStream in = mContext.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            CloseUtils.closeIOQuietly(in);
        }
    }

    /**
     * Parsed filter list shared with mFilterListAdapter. Entry i is drawn at adapter position i +
     * 1 because of the header item.
     */
    private List<FilterBean> fliters = new ArrayList<>();
    private RecyclerView mFiltersList;
    private FilterListAdapter mFilterListAdapter;

    /**
     * Sets up the filter list inside the popup view. The asset must parse to a non-empty list,
     * because entry 0 is marked selected at once. That matches FilterListAdapter's oldPosition,
     * which starts at 1.
     */
    private void filterClick(View viewBottom) {
        mFiltersList = (RecyclerView) viewBottom.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mFiltersList.setLayoutManager(layoutManager);
        String json = getFromAssets("filters/plsfilters.json");
        fliters = new Gson().fromJson(json, new TypeToken<List<FilterBean>>(){}.getType());
        // Entry 0 is the item drawn at position 1, which the adapter always labels 原图 with the
        // none.png icon.
        fliters.get(0).isSelect = true;
        mFilterListAdapter = new FilterListAdapter(fliters);
        mFiltersList.setAdapter(mFilterListAdapter);
    }

    /**
     * type is the label now shown for the speed ("极慢", "慢", "标准", "快" or "极快"), used only to
     * preselect the matching chip.
     */
    public void showSpeed(String  type) {
        Display display = mContext.getWindowManager().getDefaultDisplay();  // Activity#getWindowManager()
        Point outSize = new Point();  // 这个用来存放结果
        display.getSize(outSize);     // 把宽高数值存入到outSize中
        View viewBottom = LayoutInflater.from(mContext).inflate(R.layout.view_speed_layout, null);
        // Wires the chips before the popup is created from viewBottom.
        SpeedClick(viewBottom,type);
        mSpeedPopWindows = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(viewBottom)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(outSize.x, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
        // Unlike the filter popup, this restores the recording controls on every dismiss, with no
        // live-room check.
        mSpeedPopWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.btns).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.record).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.back).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.concat).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One listener shared by the five chips. It clears every chip, selects the tapped one, and
     * maps it to an index of RECORD_SPEED_ARRAY in slow-to-fast order (super slow 0 through super
     * fast 4). It then updates DJRecordView's speed icon and label.
     */
    private void SpeedClick(View viewBottom,String type) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all chips first leaves exactly one selected after
                // view.setSelected(true).
                viewBottom.findViewById(R.id.super_slow_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.slow_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.normal_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.fast_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.super_fast_speed_text).setSelected(false);
                view.setSelected(true);
                // The listener is attached only to these five ids, so one case always matches and
                // mRecordSpeed is always assigned before it is published.
                switch (view.getId()) {
                    case R.id.super_slow_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[0];
                        getView().getSpeed().setImageResource(R.drawable.very_slow3);getView().getSpeedText().setText("极慢");
                        break;
                    case R.id.slow_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[1];
                        getView().getSpeed().setImageResource(R.drawable.slow3);getView().getSpeedText().setText("慢");
                        break;
                    case R.id.normal_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];
                        getView().getSpeed().setImageResource(R.drawable.speep3);getView().getSpeedText().setText("标准");
                        break;
                    case R.id.fast_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[3];
                        getView().getSpeed().setImageResource(R.drawable.fast3);getView().getSpeedText().setText("快");
                        break;
                    case R.id.super_fast_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[4];
                        getView().getSpeed().setImageResource(R.drawable.very_fast3);getView().getSpeedText().setText("极快");
                        break;
                }
                // Published application-wide as well as kept in this presenter.
                DJApplication.speedSelect = mRecordSpeed;
            }
        };
        viewBottom.findViewById(R.id.super_slow_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.slow_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.normal_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.fast_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.super_fast_speed_text).setOnClickListener(onClickListener);
        // Preselects the chip whose label equals type. A null or unrecognised type leaves every
        // chip unselected.
        if("极慢".equals(type)){
            viewBottom.findViewById(R.id.super_slow_speed_text).setSelected(true);
        }else if("慢".equals(type)){
            viewBottom.findViewById(R.id.slow_speed_text).setSelected(true);
        }else  if("标准".equals(type)){
            viewBottom.findViewById(R.id.normal_speed_text).setSelected(true);
        }else  if("快".equals(type)){
            viewBottom.findViewById(R.id.fast_speed_text).setSelected(true);
        }else  if("极快".equals(type)){
            viewBottom.findViewById(R.id.super_fast_speed_text).setSelected(true);
        }
    }

    private boolean mIsLive;
    /**
     * Live-room filter icon buttons and name labels, given through the setters. Any of them may be
     * null and is then skipped by showPickedFilter.
     */
    private ImageView mImgFilter, mImgFilters;
    private TextView mImgFilter2, mImgFilter2s;
    private GiftsClick mGiftsClick;
    private GuanZhuClick mGuanZhuClick;
    /**
     * Member id left out of showMembers' list. If it is null, no member equals it and all members
     * are listed.
     */
    private String mHostID;
    /**
     * The live room pop-up showing now, with its title and subtitle; closeDialog closes it.
     */
    private Dialog mLiveDialog;
    private TextView mDialogTitle, mDialogSubtitle;
    /**
     * The gift shop's balance line, filled by setMoney.
     */
    private TextView mMoneyView;
    /**
     * The adapters created by showGifts, showFensi and showGift in turn. Each is replaced when its
     * dialog is shown again, and it stays referenced after the dialog closes.
     */
    private LiveListAdapter mGiftsAdapter, mFensiAdapter, mGiftAdapter;
    /**
     * Gift list from the last updateGifts call. Its indexes match the gift-shop cells, because the
     * rows are built from the same list.
     */
    private List<GiftsInfo> mGiftsInfos = new ArrayList<>();

    public void setImgFilter(ImageView imgFilter) {
        mImgFilter = imgFilter;
    }

    public void setImgFilters(ImageView imgFilters) {
        mImgFilters = imgFilters;
    }

    public void setImgFilter2(TextView imgFilter2) {
        mImgFilter2 = imgFilter2;
    }

    public void setImgFilter2s(TextView imgFilter2s) {
        mImgFilter2s = imgFilter2s;
    }

    /**
     * Puts the picked filter's icon on the filter button; in a live room on both filter buttons,
     * with its name under them.
     */
    private void showPickedFilter(Bitmap bitmap, String name) {
        // Recording mode puts the round icon only on DJRecordView's filter view and marks it
        // selected. The name is not shown there.
        if (!mIsLive) {
            GlideApp.with(mContext).load(bitmap)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(getView().getFilter());
            getView().getFilter().setSelected(true);
            return;
        }
        // The arrays let one loop serve both buttons and skip those never set.
        for (ImageView imageView : new ImageView[]{mImgFilter, mImgFilters}) {
            if (imageView != null) {
                GlideApp.with(mContext).load(bitmap)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }
        }
        for (TextView textView : new TextView[]{mImgFilter2, mImgFilter2s}) {
            if (textView != null) {
                textView.setText(name);
            }
        }
    }

    public void setGiftsClick(GiftsClick giftsClick) {
        mGiftsClick = giftsClick;
    }

    public void setGuanZhuClick(GuanZhuClick guanZhuClick) {
        mGuanZhuClick = guanZhuClick;
    }

    /**
     * The host of the room whose members showMembers lists.
     */
    public void setHostID(String hostID) {
        mHostID = hostID;
    }

    /**
     * The gift shop: the gifts of updateGifts and the balance of setMoney; the balance line opens
     * the wallet. A tap on a gift goes to the GiftsClick.
     */
    public void showGifts() {
        // The order matters. The balance line must exist before setMoney fills it, and the adapter
        // and its click handler must exist before updateGifts draws the stored list. Gifts passed
        // in before the shop opened therefore appear at once.
        LinearLayout content = openLiveDialog("礼物");
        mMoneyView = addText(content, 13, Color.DKGRAY);
        // Tapping the balance line opens MyWalletActivity.
        mMoneyView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, MyWalletActivity.class)));
        setMoney();
        mGiftsAdapter = addList(content, true);
        // getAdapterPosition at tap time indexes mGiftsInfos, which updateGifts replaces together
        // with the rows.
        mGiftsAdapter.mOnRowClick = position -> {
            if (mGiftsClick != null) {
                mGiftsClick.click(mGiftsInfos.get(position));
            }
        };
        updateGifts(mGiftsInfos);
    }

    public void updateGifts(List<GiftsInfo> giftsInfos) {
        // A null list becomes an empty one. The list is stored even when no shop is open, for the
        // next showGifts to draw.
        mGiftsInfos = giftsInfos == null ? new ArrayList<GiftsInfo>() : giftsInfos;
        if (mGiftsAdapter == null) {
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (GiftsInfo info : mGiftsInfos) {
            // Each cell is {icon url, name, price}; for example, a pay of 10 gives the detail
            // "10独角币".
            rows.add(new String[]{info.getUrl(), info.getName(), info.getPay() + "独角币"});
        }
        mGiftsAdapter.setRows(rows);
    }

    /**
     * Shows the cached balance ("user_money") in the gift shop.
     */
    public void setMoney() {
        if (mMoneyView != null) {
            // Reads the cached "user_money" value each time it is called, so calling it again
            // after a top-up refreshes the line.
            mMoneyView.setText("余额：" + CacheProvider.get("user_money", String.class) + " 独角币  充值 >");
        }
    }

    /**
     * The host's card. While the viewer does not follow the host (is_favor "0") it offers to;
     * following is a like on the server, then the GuanZhuClick hears of it.
     */
    public void showGuanzhu(final MatchBean matchBean) {
        // An empty user name falls back to "还没有昵称". Below, an empty age falls back to "18".
        LinearLayout content = openLiveDialog(TextUtils.isEmpty(matchBean.user_name) ? "还没有昵称" : matchBean.user_name);
        // Made visible again because openLiveDialog creates the subtitle hidden.
        mDialogSubtitle.setVisibility(View.VISIBLE);
        mDialogSubtitle.setText("独角号：" + matchBean.user_number + "  " + (TextUtils.isEmpty(matchBean.user_age) ? "18" : matchBean.user_age) + "岁");
        ImageView head = new ImageView(mContext);
        // Index 1 places the avatar between the title (child 0) and the subtitle, which it pushes
        // down.
        content.addView(head, 1, new LinearLayout.LayoutParams(dp(64), dp(64)));
        GlideApp.with(mContext).load(matchBean.head_url)
                .error(R.mipmap.icon_user_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(head);
        // The follow button appears only when is_favor is exactly "0". Any other value, null
        // included, shows the card without it.
        if ("0".equals(matchBean.is_favor)) {
            TextView follow = addText(content, 16, Color.parseColor("#8E50F7"));
            follow.setText("+ 关注");
            // Each tap sends a like request for the host's user_id. Only on success is
            // GuanZhuClick told and the dialog closed.
            follow.setOnClickListener(v -> ApiUtils.like(matchBean.user_id, new JsonCallback<LzyResponse<AddLike>>() {
                @Override
                public void onSuccess(Response<LzyResponse<AddLike>> response) {
                    if (mGuanZhuClick != null) {
                        mGuanZhuClick.click();
                    }
                    closeDialog();
                }
            }));
        }
    }

    /**
     * The host first, then the viewers: the members of the IM group roomNum other than the host
     * set by setHostID, with their profiles.
     */
    public void showMembers(String headUrl, String roomNum, String imAccount) {
        // The host row appears at once. The viewers are then fetched in two chained asynchronous
        // steps (group members, then their profiles) and appended to the same rows list.
        LinearLayout content = openLiveDialog("房间号：" + roomNum);
        final LiveListAdapter adapter = addList(content, false);
        final List<String[]> rows = new ArrayList<>();
        // The host row shows imAccount as its detail. Viewer rows have an empty detail.
        rows.add(new String[]{headUrl, "主播", imAccount});
        adapter.setRows(rows);
        // roomNum doubles as the IM group id. Errors at either step are only logged, so the list
        // then keeps just the host row.
        TIMGroupManager.getInstance().getGroupMembers(roomNum, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("DJRecordPresenter", "getGroupMembers:" + code + "_" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                List<String> ids = new ArrayList<>();
                for (TIMGroupMemberInfo info : infos) {
                    // Leaves out the host, whose row was already added from headUrl.
                    if (!info.getUser().equals(mHostID)) {
                        ids.add(info.getUser());
                    }
                }
                // No viewers: the profile lookup is skipped and the list keeps the host row only.
                if (ids.isEmpty()) {
                    return;
                }
                TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("DJRecordPresenter", "getUsersProfile:" + code + "_" + desc);
                    }

                    @Override
                    public void onSuccess(final List<TIMUserProfile> profiles) {
                        // The adapter is touched only on the UI thread, so the profile result is
                        // posted there first.
                        mContext.runOnUiThread(() -> {
                            for (TIMUserProfile profile : profiles) {
                                // A member with no nickname is shown by identifier.
                                String name = TextUtils.isEmpty(profile.getNickName()) ? profile.getIdentifier() : profile.getNickName();
                                // Appends to the list and adapter captured by this call. If
                                // showMembers runs again meanwhile, this result still goes to the
                                // earlier, replaced dialog.
                                rows.add(new String[]{profile.getFaceUrl(), name, ""});
                            }
                            adapter.setRows(rows);
                        });
                    }
                });
            }
        });
    }

    /**
     * The fan list of the host named name; upateFensiList fills it, showFensi2 sums it up.
     */
    public void showFensi(String name, int count) {
        // Opens with an empty list, which stays empty until upateFensiList is called.
        LinearLayout content = openLiveDialog(name + " · 粉丝 " + count);
        mFensiAdapter = addList(content, false);
    }

    public void showFensi2(String name, int count) {
        // Writes the subtitle of whichever live dialog was opened last.
        setSubtitle("共有 " + count + " 位用户关注了" + name);
    }

    public void upateFensiList(List<FensiInfo> fensiInfos) {
        // Dropped, not stored, when showFensi has not created the adapter yet or the list is null.
        if (mFensiAdapter == null || fensiInfos == null) {
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (FensiInfo info : fensiInfos) {
            // Fan rows carry an avatar and name with an empty detail.
            rows.add(new String[]{info.getHead_url(), info.getUser_name(), ""});
        }
        mFensiAdapter.setRows(rows);
    }

    /**
     * The gifts the host received; updateGift fills it, showGift2 sums it up.
     */
    public void showGift(int count, int money) {
        // Opens with an empty list, which stays empty until updateGift fills it.
        LinearLayout content = openLiveDialog("收到的礼物 " + count);
        mGiftAdapter = addList(content, false);
    }

    public void showGift2(int count, int money) {
        // Like showFensi2, this targets the subtitle of the most recently opened live dialog.
        setSubtitle("共 " + count + " 件，价值 " + money + " 独角币");
    }

    public void updateGift(List<GiftInfo> giftInfos) {
        // Dropped when showGift has not run yet or the list is null.
        if (mGiftAdapter == null || giftInfos == null) {
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (GiftInfo info : giftInfos) {
            // A count below 1 is shown as 1: a count of 0 gives "×1", and a count of 3 gives "×3".
            rows.add(new String[]{info.getHead_url(), info.getUser_name(),
                    "送出 " + info.getGift_name() + " ×" + Math.max(info.getCount(), 1)});
        }
        mGiftAdapter.setRows(rows);
    }

    /**
     * Closes whatever pop-up this presenter shows.
     */
    public void closeDialog() {
        // The live dialog is dismissed only if showing. Each popup is dismissed whenever it has
        // been built.
        if (mLiveDialog != null && mLiveDialog.isShowing()) {
            mLiveDialog.dismiss();
        }
        if (mFiltersPopWindows != null) {
            // Dismissing the filter popup fires its listener, which restores the recording
            // controls unless mIsLive is set.
            mFiltersPopWindows.dissmiss();
        }
        if (mSpeedPopWindows != null) {
            mSpeedPopWindows.dissmiss();
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncating: at a density of 2.0, dp(16) is 32
     * px, and at 1.5, dp(4) is 6 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * A white sheet at the bottom of the screen with a title and a subtitle (hidden until set),
     * replacing the live pop-up showing before.
     */
    private LinearLayout openLiveDialog(String title) {
        // Only one live pop-up is shown at a time. The previous one is dismissed, but its adapter
        // field keeps pointing at it.
        if (mLiveDialog != null && mLiveDialog.isShowing()) {
            mLiveDialog.dismiss();
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(dp(16), dp(12), dp(16), dp(12));
        // mDialogTitle and mDialogSubtitle now point at this sheet, so setSubtitle and showGuanzhu
        // write here.
        mDialogTitle = addText(content, 16, Color.BLACK);
        mDialogTitle.setText(title);
        mDialogSubtitle = addText(content, 12, Color.GRAY);
        mDialogSubtitle.setVisibility(View.GONE);
        // Built fresh each time, with no title bar, so the code-built content is the whole dialog.
        mLiveDialog = new Dialog(mContext);
        mLiveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLiveDialog.setContentView(content);
        Window window = mLiveDialog.getWindow();
        // Places the sheet at the bottom at full width, with height following the content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mLiveDialog.show();
        return content;
    }

    private void setSubtitle(String text) {
        // Nothing happens before the first live dialog has been opened.
        if (mDialogSubtitle != null) {
            mDialogSubtitle.setVisibility(View.VISIBLE);
            mDialogSubtitle.setText(text);
        }
    }

    /**
     * Appends a text line at the end of parent, with its size in sp and 4 dp of padding above and
     * below.
     */
    private TextView addText(LinearLayout parent, float sp, int color) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setPadding(0, dp(4), 0, dp(4));
        parent.addView(textView);
        return textView;
    }

    /**
     * A list 260dp high; a grid of four columns for the gift shop.
     */
    private LiveListAdapter addList(LinearLayout parent, boolean grid) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        // The gift shop shows four cells per row; the other lists show one row per entry.
        recyclerView.setLayoutManager(grid ? new GridLayoutManager(mContext, 4) : new LinearLayoutManager(mContext));
        LiveListAdapter adapter = new LiveListAdapter(grid);
        recyclerView.setAdapter(adapter);
        // A fixed height of 260 dp keeps the sheet's height constant however many rows there are.
        // The list scrolls inside it.
        parent.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(260)));
        return adapter;
    }

    private interface OnRowClick {
        void click(int position);
    }

    /**
     * Rows of the live pop-ups, each {icon url, title, detail}: stacked in a grid cell, or side by
     * side with a round icon in a list.
     */
    private class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.RowHolder> {
        private final boolean mGrid;
        private List<String[]> mRows = new ArrayList<>();
        private OnRowClick mOnRowClick;

        LiveListAdapter(boolean grid) {
            mGrid = grid;
        }

        /**
         * Keeps the given list itself and redraws every row. showMembers relies on this when it
         * appends to its list and passes it in again.
         */
        void setRows(List<String[]> rows) {
            mRows = rows;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(mContext);
            // Grid cells stack icon, title and detail centred. List rows lay them out side by
            // side, centred vertically.
            row.setOrientation(mGrid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            row.setGravity(mGrid ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
            row.setPadding(dp(4), dp(6), dp(4), dp(6));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(mContext);
            row.addView(icon, new LinearLayout.LayoutParams(dp(mGrid ? 48 : 36), dp(mGrid ? 48 : 36)));
            TextView title = new TextView(mContext);
            title.setTextColor(Color.BLACK);
            title.setPadding(dp(8), 0, dp(8), 0);
            // In list rows the title takes a weight of 1 and zero width, so it fills the leftover
            // space and pushes the detail to the right edge.
            row.addView(title, mGrid ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView detail = new TextView(mContext);
            detail.setTextColor(Color.GRAY);
            row.addView(detail);
            return new RowHolder(row, icon, title, detail);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            String[] row = mRows.get(position);
            // Grid icons (gifts) are drawn uncropped; list icons (avatars) are cropped round.
            RequestOptions options = mGrid ? new RequestOptions() : RequestOptions.bitmapTransform(new CircleCrop());
            GlideApp.with(mContext).load(row[0]).error(R.mipmap.icon_user_def).apply(options).into(holder.icon);
            holder.title.setText(row[1]);
            holder.detail.setText(row[2]);
            // Set on every bind, so a recycled row never keeps an earlier click handler. The
            // position is read when the tap happens, not at bind time.
            holder.itemView.setOnClickListener(mOnRowClick == null ? null : v -> mOnRowClick.click(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title, detail;

            RowHolder(View itemView, ImageView icon, TextView title, TextView detail) {
                super(itemView);
                this.icon = icon;
                this.title = title;
                this.detail = detail;
            }
        }
    }

    /**
     * Positions are laid out as a header at 0, filters at 1..n drawn from mFilters.get(position -
     * 1), and a footer at n + 1. For n = 5 there are 7 items, with the footer at 6. oldPosition is
     * the position of the selected filter and starts at 1, the 原图 slot.
     */
    private class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private static final int TYPE_HEAD=0;
        private static final int HEAD_COUNT = 1;
        private static final int FOOT_COUNT = 1;
        /**
         * TYPE_CONTENT and OLDPOSITION share the value 1 but are unrelated: one is a view type,
         * the other the initial selected position.
         */
        private static final int TYPE_CONTENT = 1,OLDPOSITION=1;
        private static final int TYPE_FOOTER = 2;
        /**
         * Read and updated only by the click handlers, to ignore repeat taps and to know which row
         * to unmark.
         */
        private int oldPosition=OLDPOSITION;

        public int getContentSize() {
            return mFilters.size();
        }

        public boolean isFoot(int position) {
            // With 5 filters the footer is at position 6.
            return position == getContentSize() + HEAD_COUNT;
        }
        private List<FilterBean> mFilters;

        public FilterListAdapter(List<FilterBean> filiters) {
            mFilters = filiters;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getContentSize();
            // Position 0 is compared with TYPE_HEAD because the header's type value is 0.
            if (position == TYPE_HEAD) {
                return TYPE_HEAD;
            }else if (position == count + 1) {
                return TYPE_FOOTER;
            }else {
                return TYPE_CONTENT;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                View headView= LayoutInflater.from(mContext).inflate(R.layout.filter_head_food_layout, parent, false);
                return new HeadHolder(headView);
            }else if (viewType == TYPE_CONTENT) {
                View contentView= LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false);
                return new ContentHolder(contentView);
            }else {
                View footView= LayoutInflater.from(mContext).inflate(R.layout.filter_head_food_layout, parent, false);
                return new FootHolder(footView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Header and footer rows are only logged. Everything past this point is a
            // ContentHolder.
            if (holder.getItemViewType()==TYPE_HEAD||isHead(position)){
                //头部
                Log.e("--TYPE_HEAD","----"+position);
            }else if (holder.getItemViewType()==TYPE_FOOTER||isFoot(position)){
                //尾部
                Log.e("--TYPE_FOOTER","----"+position);
            }else {
                //内容
                Log.e("--TYPE","----"+position);
                final ContentHolder contentHolder = (ContentHolder) holder;
                try {
                    // Position 1 is always drawn as 原图 with none.png and the left-end background,
                    // whatever name and category entry 0 carries.
                    if (position==1){
                        contentHolder.mName.setText("原图");
                        final Bitmap bitmap = decodeAsset("filters/none.png");
                        GlideApp.with(mContext).load(bitmap)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(contentHolder.mIcon);
                        contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_left);
                        // Selection is drawn from the entry's isSelect flag: the icon is marked
                        // selected and the bottom indicator shown or hidden.
                        if (mFilters.get(position-1).isSelect){
                            contentHolder.mIcon.setSelected(true);
                            contentHolder.mView.setVisibility(View.VISIBLE);
                        }else{
                            contentHolder.mIcon.setSelected(false);
                            contentHolder.mView.setVisibility(View.INVISIBLE);
                        }
                        contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the row already selected does nothing, so the filter is
                                // not applied twice.
                                if(oldPosition==position) {
                                    return;
                                }
                                mSelectedFilter=null;
                                // Reports 原图 with an empty name and clears mSelectedFilter.
                                mFilterClick.click("");
                                showPickedFilter(bitmap, "原图");
                                // 点击新的一项，就把新的一项置为选中的状态
                                mFilters.get(position-1).isSelect = true;
                                mFilterListAdapter.notifyItemChanged(position);
                                // 把点击之前的一项再置为未选中的状态
                                mFilters.get(oldPosition-1).isSelect = false;
                                mFilterListAdapter.notifyItemChanged(oldPosition);
                                // 最后一定要把oldPosition置为position，这样点击还是原来的滤镜，就不会重复加载了
                                oldPosition = position;
                            }
                        });
                    }else if (!isHead(position)&&!isFoot(position)){
                        // Middle items get a translucent dark background. The last filter, at
                        // position n, gets the right-end drawable instead.
                        contentHolder.filter_rl.setBackgroundColor(Color.parseColor("#80000000"));
                        if(position==mFilters.size()){
                            contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_right);
                        }
                        if (mFilters.get(position-1).isSelect){
                            contentHolder.mIcon.setSelected(true);
                            contentHolder.mView.setVisibility(View.VISIBLE);
                        }else{
                            contentHolder.mIcon.setSelected(false);
                            contentHolder.mView.setVisibility(View.INVISIBLE);
                        }

                        // Captured by the click handler below, so a tap reports this row's filter
                        // even after the list scrolls.
                        final FilterBean filter = mFilters.get(position-1);
                        contentHolder.mName.setText(filter.getName());
                        // The icon asset is named after the category. If it is missing, the
                        // IOException jumps to the catch and this row gets no click handler.
                        final Bitmap bitmap = decodeAsset("filters/" + filter.getCategory() + ".png");
                        GlideApp.with(mContext)
                            .load(bitmap)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(contentHolder.mIcon);

                        contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击的还是之前的那一项的话，就什么也不要做了
                                if(oldPosition==position) {
                                    return;
                                }

                                // Reports the category to FilterClick, and the display name to the
                                // filter buttons.
                                mSelectedFilter = filter.getCategory();
                                mFilterClick.click(mSelectedFilter);
                                showPickedFilter(bitmap, filter.getName());
                                // 点击新的一项，就把新的一项置为选中的状态
                                filter.isSelect = true;
                                mFilterListAdapter.notifyItemChanged(position);
                                // 把点击之前的一项再置为未选中的状态
                                mFilters.get(oldPosition-1).isSelect = false;
                                mFilterListAdapter.notifyItemChanged(oldPosition);
                                // 最后一定要把oldPosition置为position，这样点击还是原来的滤镜，就不会重复加载了
                                oldPosition = position;
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            //holder为要更新的Holder，position为更新的position，payloads为更新的信息
            if (payloads.isEmpty()){
                onBindViewHolder(holder, position);
            }else {
                // This class never sends a payload: notifyItemChanged without one arrives here
                // empty and takes the full bind above. The non-empty branch only hides the
                // indicator of a content row.
                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.mView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            if (mFilters!=null) {
                // Two extra items, for the header and footer: 5 filters give a count of 7.
                return mFilters.size()+HEAD_COUNT+FOOT_COUNT;
            }else {
                return 0;
            }
        }

        public boolean isHead(int position) {
            return position == 0;
        }

        private class HeadHolder extends RecyclerView.ViewHolder {
            public HeadHolder(View itemView) {
                super(itemView);
            }
        }

        private class FootHolder extends RecyclerView.ViewHolder {
            public FootHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Views of one filter item: mView is the bottom indicator shown under the selected filter,
         * and filter_rl carries the end or middle background.
         */
        private class ContentHolder extends RecyclerView.ViewHolder {
            public ImageView mIcon;
            public TextView mName;
            public View mView;
            public LinearLayout filter_rl;
            public ContentHolder(View itemView) {
                super(itemView);
                filter_rl = (LinearLayout) itemView.findViewById(R.id.filter_rl);
                mIcon = (ImageView) itemView.findViewById(R.id.icon);
                mName = (TextView) itemView.findViewById(R.id.name);
                mView = itemView.findViewById(R.id.bottom_view);
            }
        }
    }
}
