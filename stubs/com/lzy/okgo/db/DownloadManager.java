// Stand-in for OkGo's download record store (not served; it keeps the records in memory): each
// download's Progress by tag. Oooo0o0 and Oooo0o are its get(tag) and getAll() under the first
// commit's names.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> records = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Progress Oooo0o0(String tag) {
        return records.get(tag);
    }

    public synchronized List<Progress> Oooo0o() {
        return new ArrayList<>(records.values());
    }

    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }
}
