// Stand-in for OkServer's download task (not served): downloads one URL into a folder on OkGo's
// client off the main thread, keeping its Progress record. Under the first commit's names OooOo0
// is save(), OooO0oO folder(), OooOOo0 register() and OooOo0O start().
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    public final Progress progress;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask OooOo0() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask OooO0oO(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask OooOOo0(DownloadListener listener) {
        // Appends each listener; OkServer keys listeners by tag, so a repeated tag replaces the
        // old one.
        if (listener != null) listeners.add(listener);
        return this;
    }

    public void OooOo0O() {
        // A finished record whose file is missing is downloaded again; OkServer reports an error
        // instead, and also does so when the size differs.
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) l.onFinish(new File(progress.filePath), progress);
                }
            });
            return;
        }
        // No check for a saved record or a running task; OkServer throws without the record and
        // ignores a start while loading.
        progress.status = Progress.LOADING;
        progress.exception = null;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) l.onStart(progress);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "okserver-download").start();
    }

    private void download() {
        FileConvert convert = new FileConvert(progress.folder, progress.fileName);
        convert.setCallback(new Callback<File>() {
            @Override public File convertResponse(Response response) { return null; }
            @Override public void onSuccess(com.lzy.okgo.model.Response<File> response) {}
            @Override public void onError(com.lzy.okgo.model.Response<File> response) {}
            @Override public void onFinish() {}

            @Override
            public void downloadProgress(Progress p) {
                progress.currentSize = p.currentSize;
                progress.totalSize = p.totalSize;
                progress.fraction = p.fraction;
                progress.filePath = p.filePath;
                progress.fileName = p.fileName;
                for (DownloadListener l : listeners) l.onProgress(progress);
            }
        });
        try (Response response = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(progress.url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final File file = convert.convertResponse(response);
            progress.filePath = file.getAbsolutePath();
            progress.fileName = file.getName();
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().replace(progress);
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) l.onFinish(file, progress);
                }
            });
        } catch (Throwable e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) l.onError(progress);
                }
            });
        }
    }

    public void remove(boolean deleteFile) {
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        for (DownloadListener l : listeners) l.onRemove(progress);
        listeners.clear();
    }

    private static void post(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
