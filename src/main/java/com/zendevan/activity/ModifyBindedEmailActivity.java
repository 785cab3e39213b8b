/*
 * Shows the user's bound email, masked by AccountMasker, with a button to change it. The button
 * opens ModifyBindedEmailByEmailActivity with the same email and closes this page. The back button
 * also closes it. All setup runs in onCreate after super.onCreate, and taps and the page view are
 * tracked under module "jbyx".
 */
package com.zendevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevan.AccountMasker;
import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.ui.base.BaseActivity;

public class ModifyBindedEmailActivity extends BaseActivity {
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The raw address is read from "extra_email", shown masked, and passed on unchanged in the
        // same extra.
        final String email = intent.getStringExtra("extra_email");
        LinearLayout llSingleEmail = (LinearLayout) findViewById(R.id.llSingleEmail);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick("return", "click");
                finish();
            }
        });
        titleBar.setTitle("邮箱");

            // The single-email block is always made visible.
            llSingleEmail.setVisibility(View.VISIBLE);
            TextView tvShowBindedEmail = (TextView) findViewById(R.id.tvShowBindedEmail);
            tvShowBindedEmail.setText("已绑定邮箱：" + AccountMasker.maskAccount(email));
            Button btnModifyEmail = (Button) findViewById(R.id.btnModifyEmail);
            UiHelper.applyButtonStyle(this, btnModifyEmail);
            btnModifyEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackClick("modify", "click");
                    Intent intent1 = new Intent(ModifyBindedEmailActivity.this, ModifyBindedEmailByEmailActivity.class);
                    intent1.putExtra("extra_email", email);

                    ModifyBindedEmailActivity.this.startActivity(intent1);
                    // This page finishes after the next one starts, so going back from the edit
                    // page does not return here.
                    ModifyBindedEmailActivity.this.finish();
                }
            });
   
         trackClick("", "show");
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_modify_binded_email_belongto_uc2345;
    }

    @Override
    protected void bindEvent() {

    }

     /**
      * Sends the tag as the action and the action as the type under module "jbyx".
      */
     private void trackClick(String tag, String action){
        StatisticsEventBuilder.getInstance().setModule("jbyx")
                .setAction(tag)
                .setType(action)
                .send();
    }
}
