package com.melvilia.io.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.VersionUpdate;
import com.melvilia.io.utils.FileProvider7;
import com.melvilia.io.xf.MainApp;

import java.io.File;

/**
 * Version check: when the server names a newer version than the installed one, offers it in a
 * dialog (a forced update cannot be put off), downloads the package with a progress dialog and
 * hands it to the installer.
 */
public class UpdateManager {

    private static final String TAG = "appUpdate";

    public static void checkUpdate(final Activity activity) {
        ApiUtils.checkVersionUpdate(new HttpParams(), new JsonCallback<LzyResponse<VersionUpdate>>() {
            @Override
            public void onSuccess(Response<LzyResponse<VersionUpdate>> response) {
                VersionUpdate update = response.body().data;
                if (update == null || TextUtils.isEmpty(update.url) || activity.isFinishing()) return;
                if (compareVersion(update.version, MainApp.getPackageVersionName(activity)) > 0) {
                    showUpdateDialog(activity, update);
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * or non-numeric part counts as 0.
     */
    static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, final VersionUpdate update) {
        boolean force = VersionUpdate.FORCE_UPDATE.equals(update.is_force);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.version)
                .setMessage(TextUtils.isEmpty(update.desc) ? "是否立即更新？" : update.desc)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> download(activity, update));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void download(final Activity activity, final VersionUpdate update) {
        final boolean force = VersionUpdate.FORCE_UPDATE.equals(update.is_force);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        File folder = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        OkDownload.request(TAG, OkGo.<File>get(update.url))
                .folder(folder.getAbsolutePath())
                .fileName("update_" + update.version + ".apk")
                .register(new DownloadListener(TAG) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        progressDialog.setProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onError(Progress progress) {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        // A forced update is offered again: the app is not used on the old version.
                        if (force && !activity.isFinishing()) showUpdateDialog(activity, update);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        progressDialog.dismiss();
                        install(activity, file);
                    }

                    @Override
                    public void onRemove(Progress progress) {
                        progressDialog.dismiss();
                    }
                }).save().start();
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider7.getUriForFile(activity, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
