/*
 * Presenter for the screen that finishes a chosen video. It opens popups that act on the view's
 * PLShortVideoEditor: a volume mixer, a music dialog and a filter picker. It then uploads the
 * video to Qiniu storage and registers the result with the backend. The volume seek bars write
 * mFgVolume and mBgVolume and push both to the editor. The filter list is parsed from an assets
 * JSON file into a RecyclerView with a spacer row at each end. addVideoToQiNiu must succeed before
 * addVideoToService runs, and one progress dialog spans both steps. Every popup's dismiss listener
 * returns the view to UI style 0.
 */
package com.melvilia.io.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.dialog.RoundProgressDialog;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.FilterBean;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UpLoadPicInfo;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.ui.index.DJPreviewAndUploadActivity;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.index.IndexFragmentEvent;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.view.MusicDialogFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DJSelectVideoFinishPresenter extends BasePresenter<DJSelectVideoFinishView> {

    private static final String TAG = "DJSelectVideoFinishPresenter";
    /**
     * Directory name of the chosen built-in filter, as passed to setBuiltinFilter; null means the
     * original picture with no filter.
     */
    private String mSelectedFilter;
    /**
     * Volume of the video's own track as a percentage from 0 to 100; it is divided by 100 before
     * it reaches the editor.
     */
    private int mFgVolume = 100;
    private View oldView;
    private RecyclerView mFiltersList;
    private FilterListAdapter mFilterListAdapter;
    private MusicDialogFragment mMusicDialogFragment;
    /**
     * Dialog shared by both upload steps: addVideoToQiNiu shows it, and it is dismissed only when
     * an upload step fails or the backend call returns.
     */
    private RoundProgressDialog mRoundProgressDialog;

    public MusicDialogFragment getMusicDialogFragment() {
        return mMusicDialogFragment;
    }

    /**
     * The uploading text is set from the content-view-created callback, so it is applied only once
     * the dialog's views exist.
     */
    private void initDialog(BaseActivity activity) {
        mRoundProgressDialog = new RoundProgressDialog(activity, R.style.roundProgressDialog);
        mRoundProgressDialog.setOnDialogContentViewCreatedListener(
                new RoundProgressDialog.OnDialogContentViewCreatedListener() {
                    @Override
                    public void onContentViewCreated() {
                        mRoundProgressDialog.setProgressText(DJApplication.getResString(R.string.msg_video_uploading));
                    }
                });
    }

    /**
     * The dialog is built here, so addVideoToQiNiu can show it without any setup call first.
     */
    public DJSelectVideoFinishPresenter(BaseActivity context) {
        super(context);
        initDialog(context);
    }

    /**
     * The volume popup is rebuilt on each showVolume call; the filter popup below is created once
     * and then reused.
     */
    private CustomPopWindow mVolumeCustomPopWindow = null;
    private CustomPopWindow mFiltersPopWindows = null;
    /**
     * Builds a fresh volume popup each time, sized to the screen width minus 64 px and 400 px
     * high. For example, a 1080 px wide display gives a 1016 px wide popup. The seek bars are
     * seeded from the stored volumes, so values survive reopening.
     */
    private void initVolume() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_volume, null);
        //处理popWindow 显示内容
        //创建并显示popWindow
        volumeClick(contentView);
        mVolumeCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(outSize.x - 64,400)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Closing the popup puts the screen back into UI style 0.
        mVolumeCustomPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                getView()
                    .setUIStyle(0);
            }
        });
    }

    /**
     * Volume of the mixed-in track as a percentage from 0 to 100.
     */
    private int mBgVolume = 100;
    /**
     * Gate for the second seek bar: while false, moving it shows a toast instead of changing the
     * mix.
     */
    private boolean mIsMixAudio = true;
    /**
     * One listener serves both seek bars and tells them apart by view id. Both stored percentages
     * are sent on every change, so moving one bar never resets the other.
     */
    private void volumeClick(View contentView) {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.volume_normal) {
                    mFgVolume = progress;
                    // For example, a foreground progress of 50 with the background at 100 sends
                    // 0.5 and 1.0 to setAudioMixVolume.
                    getView().getPLShortVideoEditor().setAudioMixVolume((float)mFgVolume/(float)100, (float)mBgVolume/(float)100);
                } else if (seekBar.getId() == R.id.volume_dubbing) {
                    if (mIsMixAudio) {
                        mBgVolume = progress;
                        getView().getPLShortVideoEditor().setAudioMixVolume((float)mFgVolume/(float)100, (float)mBgVolume/(float)100);
                    } else {
                        ToastUtils.s(mContext,"未添加配音文件！");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        SeekBar normalVolume = contentView.findViewById(R.id.volume_normal);
        // The listener is attached before setProgress, so restoring a stored value that differs
        // from the bar's current one also passes through onProgressChanged and reapplies the mix.
        normalVolume.setOnSeekBarChangeListener(listener);
        normalVolume.setProgress(mFgVolume);

        SeekBar dubVolume = contentView.findViewById(R.id.volume_dubbing);
        dubVolume.setOnSeekBarChangeListener(listener);
        dubVolume.setProgress(mBgVolume);
    }

    public void showVolume() {
        initVolume();
    }

    /**
     * Creates a new music dialog on every call, and getMusicDialogFragment returns the latest one.
     * The editor is handed over after show, and the dismiss callback checks that the view is still
     * attached before touching it.
     */
    public void showMusic() {
        mMusicDialogFragment = new MusicDialogFragment();
        mMusicDialogFragment.setContext(mContext);
        mMusicDialogFragment.show(mContext.getSupportFragmentManager(), "musicFragment");
        mMusicDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isViewAttached()) {
                    return;
                }
                getView().setUIStyle(0);
            }
        });
        mMusicDialogFragment.setPLShortVideoEditor(getView().getPLShortVideoEditor());
    }

    /**
     * Replaced by the parsed asset list the first time the filter popup is built.
     */
    private List<FilterBean> fliters = new ArrayList<>();
    /**
     * The first call builds the popup and its adapter. Later calls only show the existing popup
     * again, so the list, its selection and OLDPOSITION carry over. The freshly inflated layout
     * then serves only as the anchor. While the popup is open, the filter button's background is
     * cleared, and dismissing restores the filter_select drawable.
     */
    public void showFilters() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_kiwi, null);
        //处理popWindow 显示内容
        //创建并显示popWindow
        if(mFiltersPopWindows!=null){
            mFiltersPopWindows.showAtLocation(contentView,Gravity.BOTTOM,0,UIUtil.dip2px(mContext,10));
            getView().getFilterView().setBackground(null);
            return;
        }

        filterClick(contentView);

        mFiltersPopWindows = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(outSize.x,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
        getView().getFilterView().setBackground(null);

        mFiltersPopWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getView().getFilterView().setBackgroundResource(R.drawable.filter_select);
                getView()
                        .setUIStyle(0);
            }
        });
    }

    /**
     * Reads an asset file as text by joining its lines without line breaks, which is enough for
     * JSON. On any exception it returns whatever was read so far, possibly the empty string. The
     * reader is closed in finally on both paths.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Sets up a horizontal list and fills it from filters/plsfilters.json. The parsed list must
     * hold at least one entry, because entry 0 is marked selected. That matches the adapter's
     * OLDPOSITION of 1, since adapter position 1 maps to list index 0.
     */
    private void filterClick(View view) {

        mFiltersList = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFiltersList.setLayoutManager(linearLayoutManager);

        String filtersInfo = getFromAssets("filters/plsfilters.json");
        Gson gson = new Gson();
        fliters = gson.fromJson(filtersInfo, new TypeToken<List<FilterBean>>(){}.getType());
        fliters.get(0).isSelect = true;
        mFilterListAdapter = new FilterListAdapter(fliters);
        mFiltersList.setAdapter(mFilterListAdapter);
    }

    /**
     * Returns the directory of the current filter, or null if the original picture is chosen or
     * nothing was picked.
     */
    public String getmSelectedFilter() {
        return mSelectedFilter;
    }

    /**
     * Adapter rows are laid out as follows: position 0 is a head spacer, positions 1 to n are the
     * n filters, read as mFilters.get(position - 1), and position n + 1 is a footer. For example,
     * 5 filters give 7 rows with the footer at 6.
     */
    private class FilterListAdapter extends RecyclerView.Adapter {

        private List<FilterBean> mFilters;

        private static final int TYPE_HEAD = 0;
        private static final int TYPE_CONTENT = 1;
        private static final int TYPE_FOOTER = 2;

        private static final int HEAD_COUNT = 1;
        private static final int FOOT_COUNT = 1;

        /**
         * Adapter position of the currently selected row. It starts at 1 to match the first entry,
         * which filterClick marks as selected.
         */
        private int OLDPOSITION = 1;
        public FilterListAdapter(List<FilterBean> filters) {
            this.mFilters = filters;
        }

        public int getContentSize() {
            return mFilters.size();
        }

        public boolean isHead(int position) {
            return position == 0;
        }

        public boolean isFoot(int position) {
            return position == getContentSize() + HEAD_COUNT;
        }

        /**
         * The head check compares the position with TYPE_HEAD, which works only because that
         * constant is 0, the head's position.
         */
        @Override public int getItemViewType(int position) {
            int contentSize = getContentSize();
            if (position==TYPE_HEAD) {
                return TYPE_HEAD;
            } else if (position == (contentSize + HEAD_COUNT)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_CONTENT;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder ;
            View view;
            // The head and footer both use filter_head_food_layout; only content rows get a
            // ContentHolder.
            if(viewType == TYPE_HEAD){
                view= LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_head_food_layout, parent, false);
                holder=new HeadHolder(view);
            }else if(viewType == TYPE_CONTENT){
                view= LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_item, parent, false);
                holder=new ContentHolder(view);
            }else {
                view= LayoutInflater.from(mContext)
                        .inflate(R.layout.filter_head_food_layout, parent, false);
                holder=new FootHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder.getItemViewType()==TYPE_HEAD || isHead(position)){
                Log.e("--TYPE_HEAD", "----"+position);
            }else if(holder.getItemViewType()==TYPE_FOOTER || isFoot(position)){
                Log.e("--TYPE_FOOTER", "----" + position);
            }else{
                Log.e("--TYPE", "----"+position);

                final ContentHolder contentHolder= (ContentHolder) holder;


                // Position 1 is always drawn as the original-picture entry, using the name 原图 and
                // filters/none.png. The first bean's own name and directory are ignored here, and
                // choosing the row sets the filter to null. The row gets the left-rounded
                // background.
                try {
                    if (position==1) {
                        contentHolder.mName.setText("原图");
                        InputStream noneStream = mContext.getAssets().open("filters/none.png");
                        final Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(noneStream);
                        } finally {
                            noneStream.close();
                        }
                        GlideApp.with(mContext)
                                .load(bitmap)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(contentHolder.mIcon);
                        contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_left);
                        if(mFilters.get(position-1).isSelect){
                            contentHolder.mIcon.setSelected(true);
                            contentHolder.mView.setVisibility(View.VISIBLE);
                        }else {
                            contentHolder.mIcon.setSelected(false);
                            contentHolder.mView.setVisibility(View.INVISIBLE);
                        }

                        // A click on the row that is already selected does nothing. Otherwise the
                        // click applies the choice to the editor, copies the icon into the
                        // screen's filter button, and moves isSelect from OLDPOSITION to this row.
                        // Both rows are notified, so they rebind with the new indicator state.
                        contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(OLDPOSITION==position){
                                    return;
                                }
                                mSelectedFilter = null;
                                getView().getPLShortVideoEditor().setBuiltinFilter(mSelectedFilter);
                                GlideApp.with(mContext)
                                        .load(bitmap)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(getView().getFilterView());

                                getView().getFilterView().setSelected(true);

                                mFilters.get(position-1).isSelect = true;
                                mFilterListAdapter.notifyItemChanged(position);

                                mFilters.get(OLDPOSITION-1).isSelect = false;
                                mFilterListAdapter.notifyItemChanged(OLDPOSITION);

                                OLDPOSITION = position;
                            }
                        });
                        return;
                    }

                    // This guard repeats the head and footer checks made above, so a spacer row
                    // never reaches the content binding.
                    if (isHead(position) || isFoot(position)) {
                        return;
                    }

                    // Content rows default to translucent black. The last one, at position n,
                    // switches to the right-rounded drawable; with 5 filters, that is position 5.
                    contentHolder.filter_rl.setBackgroundColor(Color.parseColor("#80000000"));

                    if (position==mFilters.size()) contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_right);


                    if(mFilters.get(position-1).isSelect){
                        contentHolder.mIcon.setSelected(true);
                        contentHolder.mView.setVisibility(View.VISIBLE);
                    }else {
                        contentHolder.mIcon.setSelected(false);
                        contentHolder.mView.setVisibility(View.INVISIBLE);
                    }

                    final FilterBean filter = mFilters.get(position-1);
                    contentHolder.mName.setText(filter.getName());
                    // Each filter's thumbnail is read from filters/<dir>/thumb.png. If it fails to
                    // open, the IOException is printed and the row keeps the text and selection
                    // state already set, with no click handler.
                    InputStream thumbStream = mContext.getAssets().open("filters/" + filter.getDir() + "/thumb.png");
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(thumbStream);
                    } finally {
                        thumbStream.close();
                    }
                    GlideApp.with(mContext)
                            .load(bitmap)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(contentHolder.mIcon);
                    // Works like the original-picture handler, except that it applies this
                    // filter's directory to the editor.
                    contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(OLDPOSITION==position){
                                return;
                            }
                            mSelectedFilter = filter.getDir();
                            getView().getPLShortVideoEditor().setBuiltinFilter(mSelectedFilter);
                            GlideApp.with(mContext)
                                    .load(bitmap)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(getView().getFilterView());
                            getView().getFilterView().setSelected(true);

                            filter.isSelect = true;
                            mFilterListAdapter.notifyItemChanged(position);

                            mFilters.get(OLDPOSITION-1).isSelect = false;
                            mFilterListAdapter.notifyItemChanged(OLDPOSITION);

                            OLDPOSITION = position;
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // With no payload, the full bind runs; the notifyItemChanged calls in this class pass
            // none. With a payload, the bind only hides the bottom indicator, and the cast assumes
            // a content row.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder,position);
            } else {
                ((ContentHolder) holder).mView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Adds the head and footer to the filter count, and gives 0 when there is no list.
            return mFilters != null ? mFilters.size() + HEAD_COUNT + FOOT_COUNT : 0;
        }

        private class FootHolder extends RecyclerView.ViewHolder{
            public FootHolder(View view){
                super(view);
            }
        }

        private class HeadHolder extends RecyclerView.ViewHolder{
            public HeadHolder(View view){
                super(view);
            }
        }

        /**
         * Holds the views of one filter row: the icon, the name, the bottom selection indicator
         * and the background container.
         */
        private class ContentHolder extends RecyclerView.ViewHolder {

            public ImageView mIcon;
            public TextView mName;
            public View mView;
            public LinearLayout filter_rl;

            public ContentHolder(View itemView) {
                super(itemView);
                filter_rl = itemView.findViewById(R.id.filter_rl);
                mIcon = itemView.findViewById(R.id.icon);
                mName = itemView.findViewById(R.id.name);
                mView = itemView.findViewById(R.id.bottom_view);
            }
        }

    }

    /**
     * Shows the progress dialog and uploads the file using the stored video token. The progress
     * fraction is scaled to a whole percentage, so 0.457 becomes 45. On success, the returned key
     * goes to addVideoToService and the dialog stays open. On failure, the dialog is dismissed
     * only if the view is still attached.
     */
    public void addVideoToQiNiu(File mSelectedVideoFile, final long mSelectedVideoFrameTimeInMSS) {

        mRoundProgressDialog.show();
        ApiUtils.upVideo(UserManager.mVideoToken + "", mSelectedVideoFile, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    addVideoToService(key, mSelectedVideoFrameTimeInMSS);
                } else {
                    if (!isViewAttached()) {
                        return;
                    }
                    Toast.makeText(mContext,"上传失败",Toast.LENGTH_LONG).show();
                    mRoundProgressDialog.dismiss();
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        mRoundProgressDialog.setProgress((int)(percent*100));
                    }
                }, null));
    }

    /**
     * Registers the upload with the backend. The full URL is the token's img_url prefix followed
     * by the storage key, sent as a one-element JSON array. The type is 3, and the offset is the
     * frame time in whole seconds by integer division, so 2500 ms is sent as "2".
     */
    private void addVideoToService(String videoUrl, long frameTime) {

        List<String> list = new ArrayList<>();
        list.add((UserManager.getmTokenBen().img_url + videoUrl));

        String picInfoJson = "";
        try {
            Gson gson = new Gson();
            picInfoJson = gson.toJson(list);
        } catch (Exception e) {
            Log.e("OKGO", "JSON 转换失败");
            return;
        }

        Log.e("JSON 格式：", picInfoJson.toString() + "");

        HttpParams params = new HttpParams();
        params.put("type", "3");
        params.put("picInfo", picInfoJson + "");
        params.put("offset", (frameTime/1000) + "");

        // The success path casts mContext to DJPreviewAndUploadActivity, so this presenter must be
        // created with that activity to navigate after the upload.
        ApiUtils.uploadPicInfo(params, new JsonCallback<LzyResponse<UpLoadPicInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UpLoadPicInfo>> response) {
                if (!isViewAttached()) {
                    return;
                }
                String msg = DJApplication.getResString(R.string.toast_video_upload_success);
                ToastUtils.s(mContext, msg);
                mRoundProgressDialog.dismiss();
                jumpToUserPage((DJPreviewAndUploadActivity) mContext);
            }

            @Override
            public void onError(Response<LzyResponse<UpLoadPicInfo>> response) {
                super.onError(response);
                if (!isViewAttached()) {
                    return;
                }
                String msg = DJApplication.getResString(R.string.toast_video_upload_fail);
                ToastUtils.s(mContext, msg);
                mRoundProgressDialog.dismiss();
            }
        }, "uploadPicInfo");
    }

    /**
     * Starts IndexActivity with the extra select_video set to 1. It then posts
     * IndexFragmentEvent(2) on the default EventBus for whichever subscribers handle that event.
     */
    private void jumpToUserPage(DJPreviewAndUploadActivity mv_go_back) {
        Intent jumpToIndex = new Intent(mv_go_back, IndexActivity.class);
        jumpToIndex.putExtra("select_video", 1);
        mv_go_back.startActivity(jumpToIndex);
        EventBus.getDefault().post(new IndexFragmentEvent(2));
    }
}
