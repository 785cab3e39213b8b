/*
 * Shows a retry or close page after a failed download, holding the update response and the "from"
 * extra from its intent. Retry hands both back to DownloadEngine.dealDownload. Any other click
 * reports error 605 through CallBackHelper, and the page finishes either way.
 */
package com.jaltetor.upgradecore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.DownloadEngine;

/**
 * 手动升级下载失败页：重试下载或关闭
 */
public class ErrorPageActivity extends Activity implements View.OnClickListener {
    private UnityUpdateResponse unityUpdateResponse;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_error_page);
        unityUpdateResponse = (UnityUpdateResponse) getIntent().getSerializableExtra("unityUpdateResponse");
        // Defaults to 3 when the starter passes no "from" extra.
        from = getIntent().getIntExtra("from", 3);
        findViewById(R.id.upgrade_retry).setOnClickListener(this);
        findViewById(R.id.upgrade_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_retry) {
            new DownloadEngine().dealDownload(getApplicationContext(), unityUpdateResponse, from);
        } else {
            CallBackHelper.onErrorUpgrade(605, "下载新包失败");
        }
        finish();
    }
}
