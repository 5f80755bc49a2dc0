// Stand-in for OkGo 3.x (com.lzy.okgo.callback.FileCallback), written for this app: saves the body to a
// file and reports downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir, destFileName;

    public FileCallback() { this(null, null); }

    public FileCallback(String destFileName) { this(null, destFileName); }

    /** A null folder means download/ on external storage; a null name means the last part of the URL. */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        String dir = destFileDir != null ? destFileDir : Environment.getExternalStorageDirectory() + "/download";
        // Only the URL gives the default name in this stub, while OkGo's FileCallback first looks
        // for a file name in a Content-Disposition header.
        String name = destFileName != null ? destFileName : Progress.nameFromUrl(response.request().url().toString());
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        ResponseBody body = response.body();
        Progress p = new Progress();
        p.url = response.request().url().toString();
        p.folder = dir;
        p.fileName = name;
        p.filePath = file.getAbsolutePath();
        p.totalSize = body.contentLength();
        p.status = Progress.LOADING;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                if (p.add(n)) {
                    final Progress s = p.copy();
                    OkGo.runOnMain(() -> downloadProgress(s));
                }
            }
        }
        p.status = Progress.FINISH;
        p.fraction = 1f;
        final Progress s = p.copy();
        OkGo.runOnMain(() -> downloadProgress(s));
        return file;
    }
}
