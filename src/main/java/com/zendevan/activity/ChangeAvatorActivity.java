/*
 * Lets the signed-in user change their avatar by taking a photo or picking one from the album. On
 * open, an avatar URL from the launch intent is shown at once; loadAvatar then fetches user info
 * and shows the best of three sources: the default URL, the server avatar, or the URL cached in
 * shared preferences. The camera path first asks for the CAMERA permission; the album path starts
 * at once. Both set crop and compress on the TakePhotoOptions made in onCreate, and their activity
 * results go to TakePhotoHelper. The photo comes back through onTakeSuccess or onPickSuccess into
 * uploadAvatar, which uploads it and on success shows, caches and announces the new URL.
 */
package com.zendevan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetix.epermission.EPermission;
import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.PermissionUtils;
import com.zendevan.image.AvatarLoader;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonEntity;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.takephoto.TakePhotoCallback;
import com.zendevan.takephoto.TakePhotoHelper;
import com.zendevan.takephoto.TakePhotoOptions;
import com.zendevan.ui.base.BaseActivity;
import com.zendevan.view.AvatorImageView;
import com.zendevan.view.CommonDialog;

import java.util.List;

public class ChangeAvatorActivity extends BaseActivity implements TakePhotoCallback, View.OnClickListener{

    private TextView pickTv, takePhotoTv;
    /**
     * Made in onCreate; openAlbum, openCamera and getTakePhoto all read it, so it must exist
     * before either photo flow starts.
     */
    private TakePhotoOptions takePhoto;
    private TitleBarView titleBar;
    private AvatorImageView avatarImageView;
    /**
     * Read from the "avatar_default_url" extra. loadAvatar prefers it over the server avatar, and
     * uploadAvatar uses it when the upload returns no URL.
     */
    private String defaultAvatarUrl;

    /**
     * Writes under the same shared-preference key that getCachedAvatarUrl reads, so the last good
     * URL can stand in when later sources are empty.
     */
    public static void cacheAvatarUrl(String avatarUrl){
        DataUtil.setStringToSharedPre(
                UserCenterSDK.getInstance().getContext(),
                "avatar_url_cache_v4",
                avatarUrl);
    }

    private void pickFromAlbum() {
        openAlbum();
    }


    /**
     * Asks only for CAMERA. onGranted opens the camera; onResult offers a settings dialog when
     * something was denied.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onResult(List<String> denied, List<String> granted) {
                // Nothing was denied, so no dialog is shown.
                if (denied == null || denied.isEmpty()) {
                    return;
                }
                if (permissions.length == 1) {
                    // The dialog appears only if the camera permission is still not held when the
                    // result arrives.
                    if (!PermissionUtils.hasPermissions(UserCenterSDK.getInstance().getContext(), Manifest.permission.CAMERA)) {
                        showPermissionDialog(R.string.uc_permission_camera, Manifest.permission.CAMERA);
                    }
                } else {
                    if (denied.contains(Manifest.permission.CAMERA) &&
                            PermissionUtils.hasPermissions(UserCenterSDK.getInstance().getContext(), Manifest.permission.CAMERA)) {
                        showPermissionDialog(R.string.uc_permission_camera, Manifest.permission.CAMERA);
                    } else if (denied.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            PermissionUtils.hasPermissions(UserCenterSDK.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showPermissionDialog(R.string.uc_permission_storage, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            }

            @Override
            public void onGranted(List<String> permissions) {
                openCamera();
            }
        }, permissions);
    }

    private String getCachedAvatarUrl(){
      return DataUtil.getString(
                UserCenterSDK.getInstance().getContext(),
                "avatar_url_cache_v4");
    }

    /**
     * Binds the title bar and both action rows to this activity's click handling, then shows the
     * current avatar.
     */
    private void initViews() {
    	LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_belongto_uc2345);
        takePhotoTv = (TextView) findViewById(R.id.tv_take_photo_belongto_uc2345);
        pickTv = (TextView) findViewById(R.id.tv_pick_belongto_uc2345);
        LinearLayout llScreen = (LinearLayout) findViewById(R.id.rl_root_belongto_uc2345);
        
        avatarImageView = findViewById(R.id.avatorIv);
        takePhotoTv.setOnClickListener(this);
        pickTv.setOnClickListener(this);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("设置个人头像");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back tap is tracked before the page closes.
                trackClick("return", "click");
                onBackPressed();
            }
        });
        
        Intent intent = getIntent();
        // Shows the passed avatar right away; loadAvatar replaces it once user info arrives. With
        // no intent, defaultAvatarUrl stays null and loadAvatar falls back to the server avatar.
        if(intent != null){
        	String url = intent.getStringExtra("avator");
        	if (!TextUtils.isEmpty(url)) {
        		AvatarLoader.load(avatarImageView, url);
			}
        	defaultAvatarUrl = intent.getStringExtra("avatar_default_url");
        }
        loadAvatar(defaultAvatarUrl);
    }

    private void openAlbum() {
        // prepare() runs before the flags are set, and both flags are set before the intent is
        // built, so the helper builds the intent with crop and compress on.
        takePhoto.prepare();
        takePhoto.allowCrop = true;
        takePhoto.allowCompress = true;

        Intent intent = TakePhotoHelper.createAlbumIntent(takePhoto);
        // Both the album's and the camera's results go through onActivityResult to TakePhotoHelper.
        startActivityForResult(intent, TakePhotoHelper.REQUEST_ALBUM);
    }

    /**
     * Runs only from the permission callback, so the camera starts only after CAMERA is granted.
     */
    private void openCamera() {
        takePhoto.prepare();
        takePhoto.allowCrop = true;
        takePhoto.allowCompress = true;
        Intent intent = TakePhotoHelper.createCameraIntent(takePhoto);
        startActivityForResult(intent, TakePhotoHelper.REQUEST_CAMERA);
    }


    @Override
    protected void bindEvent() {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onTakeSuccess(String file) {
        // The camera result follows the same upload path as the album result.
        uploadAvatar(this,file);
    }

    /** 加载头像，先使用选项头像和登录头像，如为空，使用缓存头像*/
    public void loadAvatar(final String tmpUrl){
        // Example: an empty tmpUrl plus a server avatar "u" shows "u" and caches it. If both are
        // empty, the cached URL is shown instead. onFail does nothing, so the avatar from the
        // intent stays on screen.
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User data) {
                String url = "";
                if (!TextUtils.isEmpty(tmpUrl)) {
                    url = tmpUrl;
                } else {
                    url = data.getAvatar();
                }
                if (TextUtils.isEmpty(url)) {
                    url = getCachedAvatarUrl();
                } else {
                    cacheAvatarUrl(url);
                }
                AvatarLoader.load(avatarImageView,url);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public TakePhotoOptions getTakePhoto() {
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, crop included, goes to TakePhotoHelper with this activity as the callback;
        // the outcome then comes back through the TakePhotoCallback methods here.
        if (TakePhotoHelper.REQUEST_CROP == requestCode) {
            TakePhotoHelper.handleActivityResult(ChangeAvatorActivity.this, requestCode, resultCode, intent);
        } else {
            TakePhotoHelper.handleActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Passing zero for both animations turns off the exit transition.
    	overridePendingTransition(0, 0);
    }

    @Override
    public void onCancel() {
        // A cancelled photo flow also clears the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Taking a photo must pass the permission request first; the album opens directly.
        if (id == R.id.tv_take_photo_belongto_uc2345) {
            trackClick("photo", "click");
            requestCameraPermission();
        } else if (id == R.id.tv_pick_belongto_uc2345) {
            trackClick("album", "click");
            pickFromAlbum();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, and before any click can reach openAlbum or openCamera.
        takePhoto = new TakePhotoOptions(this);
        // An empty action with type "show" records that the page was opened.
        trackClick("", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onViewInitialized() {
        initViews();

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_change_avator;
    }

    @Override
    public void onPickSuccess(final String file) {
        uploadAvatar(this,file);
    }

    @Override
    public void startIntent(Intent intent, int requestCode) {
        try {
            // Any Throwable, such as no activity to handle the intent, is only printed, so a
            // failed launch does not crash the page.
            startActivityForResult(intent, requestCode);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    private void uploadAvatar(final Context context, String filePath) {
    	Log.d("UserCenter", "uploadAvator="+filePath);
        // Without a sync code, no request is sent; TakePhotoHelper is reset and the method
        // returns. A null request from the manager ends the same way.
        boolean go = !TextUtils.isEmpty(UserCenterConfig.syncCode);
        if (!go) {
            TakePhotoHelper.reset();
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().uploadAvatorV4(filePath,UserCenterConfig.syncCode,UserCenterConfig.fp);
        if(request==null){
            TakePhotoHelper.reset();
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<CommonEntity>>(){
            @Override
            public void onError(Exception e) {
                // A network error shows a failure toast, hides the loading indicator and resets
                // the helper, so a new photo can be started.
                super.onError(e);
                DialogUtils.showToast(getApplicationContext(), "上传失败");
                UiHelper.hideLoading();
                TakePhotoHelper.reset();
            }

            @Override
            public void onResponse(CommonV4Response<CommonEntity> response) {
                super.onResponse(response);
                // A null response returns at once and skips every step below.
                if (response == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    DialogUtils.showToast(getApplicationContext(), response.message);
                    UiHelper.hideLoading();
                    TakePhotoHelper.reset();
                    return;
                }
                // If the activity is no longer usable, the method returns before touching any
                // views.
                if(!ContextUtils.checkContext(ChangeAvatorActivity.this)) {
                    return;
                }

                // The URL returned by the upload is shown; defaultAvatarUrl only when it is empty.
                String avatarUrl = "";
                if(!TextUtils.isEmpty(response.data.avatarUrl)){
                    avatarUrl = response.data.avatarUrl;
                }else {
                    avatarUrl = defaultAvatarUrl;
                }

                // Example: an empty upload URL and no default URL show the cached URL. Any
                // non-empty URL is cached for the next loadAvatar.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = getCachedAvatarUrl();
                } else {
                    cacheAvatarUrl(avatarUrl);
                }

                AvatarLoader.load(avatarImageView,avatarUrl);
                // Registered listeners hear of the change only after the new avatar is loaded
                // here.
                UserInfoChangedCallback uicb = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                if (uicb != null) {
                    uicb.onAvatarChanged();
                }
                // The server's message wins; the fixed success text is used only when the message
                // is empty.
                String msg = !TextUtils.isEmpty(response.message) ? response.message : "上传头像成功";
                DialogUtils.showLongToast(getApplicationContext(), msg);
                UiHelper.hideLoading();
                TakePhotoHelper.reset();
            }

        });
    }


    /**
     * Confirming dismisses the dialog and starts an EPermission runtime request for the given
     * permission, with request code 0; the cancel listener does nothing.
     */
    private void showPermissionDialog(int messageId,final String permission) {
        final CommonDialog dialog = CommonDialog.create(this);
        dialog.setMessage(messageId);
        dialog.setConfirmText(R.string.uc_go_settings);
        dialog.setCancelText(R.string.uc_cancel);
        dialog.setConfirmListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onCancel(CommonDialog dialog) {
            }

            @Override
            public void onConfirm(final CommonDialog dialog) {
                if(dialog != null){
                    dialog.dismiss();
                }
                EPermission.runtime(UserCenterSDK.getInstance().getContext(),
                        permission).launchForResult(ChangeAvatorActivity.this,0);
            }
        });
        dialog.show();
    }

    /**
     * Every event uses module "xgtx", with the tag as the action and the action as the type.
     */
    private void trackClick(String tag, String action){
        StatisticsEventBuilder.getInstance().setModule("xgtx")
                .setAction(tag)
                .setType(action)
                .send();
    }

}
