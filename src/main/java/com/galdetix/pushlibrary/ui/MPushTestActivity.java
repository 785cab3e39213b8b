/*
 * Debug screen that lists each push client's type and registration id in a text field, one
 * "TYPE:id" line per client, and lists them again when the refresh button is tapped. The client
 * list is fetched once in onCreate and shared with the click listener. A refresh therefore rereads
 * the ids of the same clients but does not pick up clients added later.
 */
package com.galdetix.pushlibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.sdk.PushManager;
import com.galdetix.pushlibrary.R;

import java.util.List;

import app.logging.PushLogger;

public class MPushTestActivity extends Activity {

    private static final String logTagPrefix = "MPushTestActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the SDK version each time the screen is created, to help match logs to a build.
        PushLogger.debug(logTagPrefix + "PushSdkVersion: 4.7");
        setContentView(R.layout.activity_push_test);
        EditText editText = findViewById(R.id.tv_register_id);
        StringBuilder appendText = new StringBuilder();
        // The lambda below captures this same list, so it must stay effectively final.
        List<IPushApi> pushApis = PushManager.getInstance().getClientProxy().getClients();
        if (pushApis != null && pushApis.size() > 0) {
            for (IPushApi pushapi : pushApis) {
                if (pushapi != null) {
                    // getRegistrationID is called once for the log and again for the text, so a
                    // client that finishes registering in between can show an id that differs from
                    // the log.
                    PushLogger.debug(logTagPrefix + pushapi.getPushClientType() + ":" + pushapi.getRegistrationID(this));
                    appendText.append(pushapi.getPushClientType() + ":" + pushapi.getRegistrationID(this) + "\n");
                }
            }
        }
        editText.setText(appendText.toString());
        findViewById(R.id.btn_register_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared first so that a refresh replaces the old lines instead of
                // appending to them.
                editText.setText("");
                StringBuilder appendText = new StringBuilder();
                if (pushApis != null && pushApis.size() > 0) {
                    for (IPushApi pushapi : pushApis) {
                        if (pushapi != null) {
                            PushLogger.debug(logTagPrefix + pushapi.getPushClientType() + ":" + pushapi.getRegistrationID(MPushTestActivity.this));
                            appendText.append(pushapi.getPushClientType() + ":" + pushapi.getRegistrationID(MPushTestActivity.this) + "\n");
                        }
                    }
                }
                editText.setText(appendText.toString());
            }
        });

    }
}
