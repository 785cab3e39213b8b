/*
 * Gives every download callback an empty default body so subclasses override only what they need.
 * onFinish is routed to onDownloadComplete by casting the finished result to File.
 */
package app.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 简单封装下载回调
 *
 */
public abstract class DownloadFinishListener extends DownloadListener {
    public DownloadFinishListener() {
        // The no-arg form passes a null tag to the parent listener.
        this(null);
    }

    public DownloadFinishListener(Object tag) {
        super(tag);
    }

    public void onDownloadComplete(File file, Progress progress) {
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
    }

    @Override
    public void onFinish(Object t, Progress progress) {
        // Throws ClassCastException if the finished result is not a File.
        onDownloadComplete((File) t, progress);
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
