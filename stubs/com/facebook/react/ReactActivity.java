// Stand-in for React Native's ReactActivity: the delegate is made and told of the activity's life and results.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.facebook.react.modules.core.PermissionListener;

public abstract class ReactActivity extends AppCompatActivity {
  private ReactActivityDelegate delegate;

  protected @Nullable String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  public ReactActivityDelegate getReactActivityDelegate() {
    // Made on first use in this stub; React Native's ReactActivity makes the delegate in its
    // constructor.
    if (delegate == null) delegate = createReactActivityDelegate();
    return delegate;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getReactActivityDelegate().onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactActivityDelegate().onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    getReactActivityDelegate().onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getReactActivityDelegate().onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Super always runs here, then the delegate; React Native's calls super only when the delegate
    // returns false.
    super.onNewIntent(intent);
    getReactActivityDelegate().onNewIntent(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    getReactActivityDelegate().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    getReactActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onBackPressed() {
    if (!getReactActivityDelegate().onBackPressed()) invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    getReactActivityDelegate().requestPermissions(permissions, requestCode, listener);
  }
}
