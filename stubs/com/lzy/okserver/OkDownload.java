// Stand-in for OkServer's download manager (not served): the download tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<?> request) {
        DownloadTask task = INSTANCE.tasks.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            // Keeps only the URL; OkServer's task runs the given request itself, with its headers
            // and params.
            progress.url = request.getUrl();
            task = new DownloadTask(progress);
            INSTANCE.tasks.put(tag, task);
        }
        return task;
    }

    /** Brings back the task of a stored record. */
    public static DownloadTask restore(Progress progress) {
        DownloadTask task = INSTANCE.tasks.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            INSTANCE.tasks.put(progress.tag, task);
        }
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> restored = new ArrayList<>();
        for (Progress progress : progressList) {
            restored.add(restore(progress));
        }
        return restored;
    }

    public void removeAll(boolean deleteFile) {
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            task.remove(deleteFile);
        }
    }

    public void removeTask(String tag) {
        tasks.remove(tag);
        // Also deletes the stored record; OkServer's removeTask only takes the task out of the
        // map.
        DownloadManager.getInstance().delete(tag);
    }
}
