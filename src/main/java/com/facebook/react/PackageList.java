/*
 * Lists the React packages that the host adds to the bridge: the Expo modules package, the
 * encryption package and ZalraRexPackage.
 */
package com.facebook.react;

import android.app.Application;

import app.zalrarex.ZalraRexPackage;

import encryption.EncryptionPackage;

import expo.modules.ExpoModulesPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The React packages linked into the app.
 */
public class PackageList {
  private final Application application;

  public PackageList(ReactNativeHost reactNativeHost) {
    this(reactNativeHost.getApplication());
  }

  public PackageList(Application application) {
    this.application = application;
  }

  /**
   * Builds a new mutable list on each call, so a caller can add or remove packages without
   * changing what later calls return.
   */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new ExpoModulesPackage(),
      new EncryptionPackage(),
      new ZalraRexPackage()
    ));
  }
}
