/*
 * Shows a paged list of background tracks in the view's RecyclerView and lets the user preview,
 * download and pick one for the short-video editor that the view exposes. The constructor sets the
 * download folder, then loadData builds the adapter and requests the first page, whose result
 * replaces the list. Tapping a row plays, pauses or downloads that track. The selected row is kept
 * in oldPosition, and the current track is kept in the application-wide musicName and isPlay
 * flags. A finished download starts playback only if its row is still current. Tapping a row's
 * child view sets the already-downloaded file as the mix track and closes the hosting dialog.
 */
package com.melvilia.io.video.music;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.adapter.MusicAdapter;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MusicBean;
import com.melvilia.io.video.DJFinishActivity;
import com.melvilia.io.video.DJSelectVideoEditActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MusicPresenter extends BasePresenter<MusicView>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Page size sent as "pnum"; a response shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 6;
    private MusicAdapter mReadIndexAdapter;
    /**
     * One-based page number sent as "p", advanced after every response that setData handles.
     */
    private int mNextRequestPage = 1;
    /**
     * Row tapped most recently; LogDownloadListener compares against it so that a download
     * finishing after another row was tapped does not start playback.
     */
    private MusicBean.MusicListBean currentBean = null;
    /**
     * Adapter index of the highlighted row, or -1 before any tap; used to clear the previous
     * highlight.
     */
    private int oldPosition = -1;

    public MusicPresenter(BaseActivity baseActivity) {
        super(baseActivity);
        initData();
    }

    private void initData() {

        // Downloads and the local file lookups in musicFilePath both resolve against this folder,
        // so it must be set before either runs.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DJMusic/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(8);
    }

    /**
     * Call only once the view is attached, since it installs a new adapter on the view's
     * RecyclerView and fetches the current page.
     */
    public void loadData(int impressionId) {
        setAdapter(impressionId);
    }

    private void setAdapter(int impressionId) {
        mReadIndexAdapter = new MusicAdapter(null);
        mReadIndexAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        getView().getRecyclerView().setAdapter(mReadIndexAdapter);
        mReadIndexAdapter.setOnItemClickListener(this);
        mReadIndexAdapter.setOnItemChildClickListener(this);
        loadWorkList(impressionId);
    }

    /**
     * Requests the current page for the given category; a null data body is ignored, and an error
     * shows the exception message, or the exception itself when the message is null.
     */
    private void loadWorkList(int impressionId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mNextRequestPage);
        httpParams.put("music_category_id", impressionId);
        httpParams.put("pnum", PAGE_SIZE);
        ApiUtils.getMusic(httpParams, new JsonCallback<LzyResponse<MusicBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MusicBean>> response) {
                if (response.body().data != null) {
                    setData(true, response.body().data.getMusic_list());
                }
            }

            @Override
            public void onError(Response<LzyResponse<MusicBean>> response) {
                super.onError(response);
                showMsg(String.valueOf(response.getException().getMessage() != null ? response.getException().getMessage() : response.getException()));
            }
        }, "selfie");
    }

    /**
     * A refresh replaces the list, while an append only adds non-empty pages; the page counter
     * advances either way. Example: with PAGE_SIZE 6, a first page of 4 rows is below 6, so
     * loadMoreEnd(true) ends paging; 6 rows call loadMoreComplete and allow another load.
     */
    private void setData(boolean isRefresh, List data) {
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mReadIndexAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mReadIndexAdapter.addData(data);
            }
        }

        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mReadIndexAdapter.loadMoreEnd(isRefresh);
        } else {
            mReadIndexAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageView playStatue = view.findViewById(R.id.play_statue);
        playStatue.setVisibility(View.VISIBLE);

        MusicBean.MusicListBean musicListBean = (MusicBean.MusicListBean) adapter.getItem(position);

        currentBean = musicListBean;

        // Highlights the tapped row and clears the previous one; tapping the same row again keeps
        // it selected.
        musicListBean.music_select = true;
        Log.e("MUSIC", "选择音乐" + position);
        adapter.notifyItemChanged(position);
        if (oldPosition != -1) {
            if (oldPosition != position) {
                ((MusicBean.MusicListBean) adapter.getItem(oldPosition)).music_select = false;
                adapter.notifyItemChanged(oldPosition);
            }
        }
        oldPosition = position;

        // Rows without a URL are only highlighted, with no playback or download.
        if (TextUtils.isEmpty(musicListBean.getMusic_url())) {
            return;
        }

        final String loadedPath = musicFilePath(musicListBean.getMusic_title());
        // Tapping the track that is already loaded and present on disk toggles between pause and
        // resume and swaps the icon to match.
        if (DJApplication.musicName.equals(musicListBean.getMusic_title())
                && loadedPath != null && FileUtils.isFileExists(new File(loadedPath))) {
            if (DJApplication.isPlay) {
                playStatue.setImageResource(R.mipmap.music_play_smallicon);

                getView().getShortEdit().pausePlayback();
                DJApplication.isPlay = false;
            } else {
                playStatue.setImageResource(R.mipmap.music_pause_smallicon);

                getView().getShortEdit().resumePlayback();
                DJApplication.isPlay = true;
            }
        } else {
            // A different track becomes current at once and is marked playing, even when it still
            // has to be downloaded.
            DJApplication.isPlay = true;
            DJApplication.musicName = musicListBean.getMusic_title();

            playStatue.setImageResource(R.mipmap.music_pause_smallicon);

            Log.e("aaa", "filePath1:" + OkDownload.getInstance().getFolder() + musicListBean.getMusic_title());
            final String filePath = musicFilePath(musicListBean.getMusic_title());

            if (filePath != null && FileUtils.isFileExists(new File(filePath))) {
                //播放背景音乐，需要停止预览，重新设置混合音乐和播放位置
                //停止预览
                try {
                    // The cast fails when the host is another activity; the exception is swallowed
                    // so that the mixing steps below run either way.
                    DJFinishActivity djFinishActivity = (DJFinishActivity) mContext;
                    if (!(null == djFinishActivity)) {
                        djFinishActivity.setBt(false);
                    }
                } catch (ClassCastException e) {
                }

                // Preview is stopped before the mix file changes; the mix is then spread over the
                // whole edit duration and looped, and preview restarts.
                getView().getShortEdit().stopPlayback();
                //设置混合音乐
                getView().getShortEdit().setAudioMixFile(filePath);
                //设置混合音乐在时间线上的起始和终止位置
                getView().getShortEdit().setAudioMixFileRange(0, getView().getShortEdit().getDurationMs());
                //设置混合音乐循环模式
                getView().getShortEdit().setAudioMixLooping(true);
                //开启预览，播放混合音乐
                getView().getShortEdit().startPlayback();
                Log.e("aaa", "filePath2:" + filePath);
            } else {

                // The confirm control stays hidden until the download finishes or fails.
                view.findViewById(R.id.musicMakeSure).setVisibility(View.GONE);

                getView().getShortEdit().stopPlayback();
                download(musicListBean, view);
            }
        }
    }


    /**
     * Skips titles whose file path would fall outside the download folder; otherwise downloads the
     * URL as title.mp3 into that folder, saves the task and reports back through
     * LogDownloadListener.
     */
    public void download(MusicBean.MusicListBean bean, View view) {
        if (musicFilePath(bean.getMusic_title()) == null) {
            return;
        }
        GetRequest<File> request = OkGo.<File>get(bean.getMusic_url());
        OkDownload.request(bean.getMusic_url(), request)
                .fileName(bean.getMusic_title() + ".mp3")
                .save()
                .register(new LogDownloadListener(view, bean))
                .start();
    }

    /**
     * Returns folder + title + ".mp3" only when its canonical form stays inside the folder. For
     * example, a title of "../x" resolves above the folder and yields null. An IOException also
     * yields null, and callers treat null as not available.
     */
    private static String musicFilePath(String title) {
        String folder = OkDownload.getInstance().getFolder();
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            if (new File(folder, title + ".mp3").getCanonicalPath().startsWith(base)) {
                return folder + title + ".mp3";
            }
        } catch (IOException e) {
        }
        return null;
    }


    /**
     * Confirms the row's track as the selection only if its file was already downloaded; otherwise
     * the confirm control is shown disabled and a toast reports the error.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MusicBean.MusicListBean data = (MusicBean.MusicListBean) adapter.getItem(position);
        Log.e("---", "下载：" + OkDownload.getInstance().getFolder() + data.getMusic_title() + ".mp3");
        final String musicPath = musicFilePath(data.getMusic_title());
        if (musicPath != null && FileUtils.isFileExists(new File(musicPath))) {
            // Stored on the application so that the chosen file path outlives this presenter.
            DJApplication.selectMusic = musicPath;
            getView().getShortEdit().setAudioMixFile(musicPath);
            // the hosting activity may be either of these two
            try {
                DJFinishActivity djFinishActivity = (DJFinishActivity) mContext;
                djFinishActivity.hideDialog();
            } catch (ClassCastException e) {
            }
            try {
                DJSelectVideoEditActivity djSelectVideoEditActivity = (DJSelectVideoEditActivity) mContext;
                djSelectVideoEditActivity.hideDialog();
            } catch (ClassCastException e) {
            }
        } else {
            view.findViewById(R.id.musicMakeSure).setVisibility(View.VISIBLE);
            view.findViewById(R.id.musicMakeSure).setEnabled(false);
            ToastUtils.showShortToast(mContext, "下载音乐错误,暂时无法设置！");
            Log.e("---", "下载音乐错误");
        }
    }

    /**
     * Download callbacks tied to the row view and the track that started the download; they show
     * the confirm control again on finish or error.
     */
    public class LogDownloadListener extends DownloadListener {

        private View mView;
        private MusicBean.MusicListBean bean;

        public LogDownloadListener(View view, MusicBean.MusicListBean bean) {
            super("LogDownloadListener");
            mView = view;
            this.bean = bean;
        }

        @Override
        public void onStart(Progress progress) {
            System.out.println("onStart: " + progress);
        }

        @Override
        public void onProgress(Progress progress) {
            System.out.println("onProgress: " + progress);
        }

        @Override
        public void onError(Progress progress) {
            System.out.println("onError: " + progress);
            progress.exception.printStackTrace();
            mView.findViewById(R.id.musicMakeSure).setVisibility(View.VISIBLE);
            // Only the current track's playing flag is cleared, so a failed download of some other
            // track does not change playback state.
            if (bean.getMusic_title().equals(DJApplication.musicName)) {
                DJApplication.isPlay = false;
            }
            ToastUtils.showShortToast(mContext, "下载音乐失败！");
        }

        @Override
        public void onFinish(File file, Progress progress) {
            System.out.println("onFinish: " + progress);
            mView.findViewById(R.id.musicMakeSure).setVisibility(View.VISIBLE);
            // Playback starts with the downloaded file only when the view is still attached and
            // the finished track is still the last one tapped.
            if (null != currentBean && isViewAttached()) {
                if (bean.getMusic_title().equals(currentBean.getMusic_title())) {
                    getView().getShortEdit().stopPlayback();
                    getView().getShortEdit().setAudioMixFile(file.getAbsolutePath());
                    //设置混合音乐在时间线上的起始和终止位置
                    getView().getShortEdit().setAudioMixFileRange(0, getView().getShortEdit().getDurationMs());
                    //设置混合音乐循环模式
                    getView().getShortEdit().setAudioMixLooping(true);
                    //开启预览，播放混合音乐
                    getView().getShortEdit().startPlayback();
                }
            }
        }

        @Override
        public void onRemove(Progress progress) {
            System.out.println("onRemove: " + progress);
        }
    }


}
