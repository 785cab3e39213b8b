// Stand-in for ShareSDK's ShareSDKCallback: an answer handed back later.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
  void onCallback(T value);
}
