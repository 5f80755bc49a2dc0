package com.melvilia.io.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.DownLoadBean;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.ui.index.IndexFragmentEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * A screen showing one video that SharePopWindow can act on: setDownUrl() names the video to
 * save (the server returns its watermarked copy, which OkDownload saves into the folder the
 * screen set), setDelId() the selfie_id of the user's own video to delete.
 */
public abstract class DownLoadActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    private DownloadTask downloadTask;
    private DownloadListener downloadListener;

    /**
     * @return the selfie_id of the shown video, or null when it cannot be deleted here
     */
    public abstract String setDelId();

    /**
     * @return the address of the shown video
     */
    public abstract String setDownUrl();

    /**
     * Called each time the screen comes back to the front, to notice what changed meanwhile
     * (e.g. the profile's settings).
     */
    public void change() {}

    @Override
    protected void onResume() {
        super.onResume();
        change();
    }

    /**
     * Asks the server for the watermarked copy of the video and downloads it.
     */
    public void downLoadVideo() {
        String url = setDownUrl();
        if (TextUtils.isEmpty(url)) {
            showMessageByRoundToast("视频地址不能为空！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("video_url", url);
        if (!TextUtils.isEmpty(setDelId())) {
            params.put("selfie_id", setDelId());
        }
        showDialogByProgressDialog("正在准备视频...");
        ApiUtils.getMarkVideo(params, new JsonCallback<LzyResponse<DownLoadBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DownLoadBean>> response) {
                DownLoadBean bean = response.body().data;
                if (bean == null || TextUtils.isEmpty(bean.new_url)) {
                    dismissByProgressDialog();
                    showMessageByRoundToast("下载失败");
                    return;
                }
                startDownload(bean.new_url);
            }

            @Override
            public void onError(Response<LzyResponse<DownLoadBean>> response) {
                super.onError(response);
                dismissByProgressDialog();
                showMessageByRoundToast("下载失败：" + response.getException().getMessage());
            }
        });
    }

    private void startDownload(String url) {
        downloadListener = new DownloadListener(this) {
            @Override
            public void onStart(Progress progress) {
                showDialogByProgressDialog("正在保存视频...");
            }

            @Override
            public void onProgress(Progress progress) {
                if (progress.fraction > 0 && progress.fraction < 1) {
                    showDialogByProgressDialog("正在保存视频 " + (int) (progress.fraction * 100) + "%");
                }
            }

            @Override
            public void onError(Progress progress) {
                dismissByProgressDialog();
                showMessageByRoundToast("下载失败");
                OkDownload.getInstance().removeTask(progress.tag);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                dismissByProgressDialog();
                // Lets the gallery list the saved video.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                showMessageByRoundToast("视频已保存到 " + file.getAbsolutePath());
                OkDownload.getInstance().removeTask(progress.tag);
            }

            @Override
            public void onRemove(Progress progress) {
                dismissByProgressDialog();
            }
        };
        downloadTask = OkDownload.request(url, OkGo.<File>get(url)).save().register(downloadListener);
        downloadTask.start();
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null && downloadListener != null) {
            downloadTask.unRegister(downloadListener);
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation, then deletes the video on the server; on success the "mine" list
     * reloads and this screen closes.
     */
    public void deleteVideo() {
        final String selfieId = setDelId();
        if (TextUtils.isEmpty(selfieId)) return;
        new AlertDialog.Builder(this)
                .setMessage("确定删除这条视频吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpParams params = new HttpParams();
                        params.put("selfie_id", selfieId);
                        showDialogByProgressDialog("删除中...");
                        ApiUtils.deleteSelfie(params, new JsonCallback<LzyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Void>> response) {
                                dismissByProgressDialog();
                                showMessageByRoundToast("删除成功");
                                EventBus.getDefault().post(new IndexFragmentEvent(2));
                                finish();
                            }

                            @Override
                            public void onError(Response<LzyResponse<Void>> response) {
                                super.onError(response);
                                dismissByProgressDialog();
                                showMessageByRoundToast("删除失败：" + response.getException().getMessage());
                            }
                        }, "deleteSelfie");
                    }
                }).show();
    }
}
