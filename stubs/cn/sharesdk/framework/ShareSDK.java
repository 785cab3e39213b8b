// Stand-in for ShareSDK (sharing and sign-in through other apps, not served): it keeps each
// platform's developer info and hands out one platform object per name.
package cn.sharesdk.framework;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
  private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
  private static final Map<String, Platform> platforms = new HashMap<>();

  public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
    devInfo.put(name, info);
  }

  public static synchronized HashMap<String, Object> getDevinfo(String name) {
    return devInfo.get(name);
  }

  /** The platform of that name, or null for a name ShareSDK does not know. */
  public static synchronized Platform getPlatform(String name) {
    Platform platform = platforms.get(name);
    if (platform == null) {
      // This stub knows only these five names and returns null for every other platform that
      // ShareSDK supports.
      if (Wechat.NAME.equals(name)) platform = new Wechat();
      else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
      else if (QQ.NAME.equals(name)) platform = new QQ();
      else if (QZone.NAME.equals(name)) platform = new QZone();
      else if (Douyin.NAME.equals(name)) platform = new Douyin();
      else return null;
      platforms.put(name, platform);
    }
    return platform;
  }
}
