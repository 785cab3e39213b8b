// Stand-in for OkGo's file converter (not served): writes the body to a file, reporting progress
// to the callback.
package com.lzy.okgo.convert;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileConvert {
    private final String folder;
    private String fileName;
    private Callback<File> callback;

    public FileConvert(String destFileDir, String destFileName) {
        folder = destFileDir;
        fileName = destFileName;
    }

    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    public File convertResponse(Response response) throws Throwable {
        String url = response.request().url().toString();
        String dir = TextUtils.isEmpty(folder)
                ? Environment.getExternalStorageDirectory() + File.separator + "download" : folder;
        if (TextUtils.isEmpty(fileName)) {
            // The name comes only from the URL; OkGo first reads the Content-Disposition header.
            fileName = url.substring(url.lastIndexOf('/') + 1);
            if (fileName.isEmpty()) fileName = "download";
        }
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        ResponseBody body = response.body();
        if (body == null) return null;
        final Progress progress = new Progress();
        progress.url = url;
        progress.folder = dir;
        progress.fileName = fileName;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                if (callback != null) {
                    final Callback<File> target = callback;
                    // Posts after every read; OkGo's Progress limits updates to one per 300 ms.
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            target.downloadProgress(progress);
                        }
                    });
                }
            }
        }
        return file;
    }
}
