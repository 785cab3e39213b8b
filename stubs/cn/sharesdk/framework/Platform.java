// Stand-in for ShareSDK's Platform: one sharing and sign-in target. Its client app is valid when
// installed; a share or an authorisation is recorded and answered through the listener: an error
// when the privacy policy is not granted, the platform's app id is not set or the content its share
// type needs is missing, else the user's answer (sent, or cancelled when userCancels is set).
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import com.mob.MobSDK;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {
  public static final int ACTION_AUTHORIZING = 1;
  public static final int ACTION_SHARE = 9;

  /** What the user does in the client app: send (false) or cancel (true). */
  public static volatile boolean userCancels;

  /** Every share handed to this platform, in order. */
  public final List<ShareParams> shares = new ArrayList<>();
  private PlatformActionListener listener;
  private boolean authorized;

  public abstract String getName();

  /** The package of the platform's client app. */
  protected abstract String clientPackage();

  /** The developer info key that holds the app's id on this platform. */
  protected String appIdKey() {
    return "AppId";
  }

  public PlatformActionListener getPlatformActionListener() {
    return listener;
  }

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  public void isClientValid(ShareSDKCallback<Boolean> callback) {
    Context context = MobSDK.getContext();
    boolean valid = false;
    if (context != null) {
      try {
        context.getPackageManager().getPackageInfo(clientPackage(), 0);
        valid = true;
      } catch (PackageManager.NameNotFoundException e) {
        valid = false;
      }
    }
    callback.onCallback(valid);
  }

  /**
   * In this stub the flag lives only in memory and starts false in each process, whereas ShareSDK
   * checks the stored account's token.
   */
  public boolean isAuthValid() {
    return authorized;
  }

  public void authorize() {
    Throwable problem = problem();
    if (problem != null) {
      answerError(ACTION_AUTHORIZING, problem);
    } else if (userCancels) {
      if (listener != null) listener.onCancel(this, ACTION_AUTHORIZING);
    } else {
      authorized = true;
      HashMap<String, Object> result = new HashMap<>();
      result.put("platform", getName());
      if (listener != null) listener.onComplete(this, ACTION_AUTHORIZING, result);
    }
  }

  public void removeAccount(boolean removeCookie) {
    // This stub ignores removeCookie and only clears its in-memory flag, whereas ShareSDK also
    // clears the stored account.
    authorized = false;
  }

  public void share(ShareParams sp) {
    shares.add(sp);
    Throwable problem = problem();
    if (problem == null) problem = missingContent(sp);
    if (problem != null) {
      answerError(ACTION_SHARE, problem);
    } else if (userCancels) {
      if (listener != null) listener.onCancel(this, ACTION_SHARE);
    } else if (listener != null) {
      listener.onComplete(this, ACTION_SHARE, new HashMap<>());
    }
  }

  private void answerError(int action, Throwable problem) {
    if (listener != null) listener.onError(this, action, problem);
  }

  private Throwable problem() {
    if (!MobSDK.isPolicyGranted()) return new IllegalStateException("privacy policy not granted");
    HashMap<String, Object> info = ShareSDK.getDevinfo(getName());
    Object id = info == null ? null : info.get(appIdKey());
    if (id == null || id.toString().isEmpty()) return new IllegalStateException(getName() + " " + appIdKey() + " not set");
    return null;
  }

  private static Throwable missingContent(ShareParams sp) {
    boolean image = !isEmpty(sp.getImagePath()) || !isEmpty(sp.getImageUrl());
    boolean ok;
    // Types 1, 2, 4, 11 and 12 each need their own field; any other type passes with text, a url
    // or an image. For example, type 2 with only text set fails, while type 0 with only text set
    // passes.
    switch (sp.getShareType()) {
      case 1: ok = !isEmpty(sp.getText()); break;
      case 2: ok = image; break;
      case 4: ok = !isEmpty(sp.getUrl()); break;
      case 11: case 12: ok = !isEmpty(sp.getWxUserName()); break;
      default: ok = !isEmpty(sp.getText()) || !isEmpty(sp.getUrl()) || image;
    }
    return ok ? null : new IllegalArgumentException("share type " + sp.getShareType() + ": content missing");
  }

  private static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static class ShareParams {
    private String text, title, url, titleUrl, site, siteUrl, imagePath, imageUrl, wxPath, wxUserName;
    private int shareType, wxMiniProgramType;
    private Activity activity;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitleUrl() { return titleUrl; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public String getSiteUrl() { return siteUrl; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getWxPath() { return wxPath; }
    public void setWxPath(String wxPath) { this.wxPath = wxPath; }
    public String getWxUserName() { return wxUserName; }
    public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public int getWxMiniProgramType() { return wxMiniProgramType; }
    public void setWxMiniProgramType(int wxMiniProgramType) { this.wxMiniProgramType = wxMiniProgramType; }
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
  }
}
