/*
 * Tells the Expo runtime which legacy packages and which Kotlin module classes the app registers.
 * getPackageList is static and returns package instances. getModulesList is the ModulesProvider
 * override and returns module classes for the runtime to create. Both read from the nested
 * ProviderLists holder. That holder is initialized by the JVM on first access, so the lists and
 * package objects are built once and shared by later calls.
 */
package expo.modules;

import expo.modules.adapters.react.ReactAdapterPackage;
import expo.modules.asset.AssetModule;
import expo.modules.av.AVModule;
import expo.modules.av.AVPackage;
import expo.modules.clipboard.ClipboardModule;
import expo.modules.constants.ConstantsModule;
import expo.modules.constants.ConstantsPackage;
import expo.modules.core.BasePackage;
import expo.modules.core.interfaces.Package;
import expo.modules.documentpicker.DocumentPickerModule;
import expo.modules.filesystem.FileSystemModule;
import expo.modules.filesystem.legacy.FileSystemLegacyModule;
import expo.modules.filesystem.legacy.FileSystemPackage;
import expo.modules.fetch.ExpoFetchModule;
import expo.modules.font.FontLoaderModule;
import expo.modules.font.FontUtilsModule;
import expo.modules.haptics.HapticsModule;
import expo.modules.hostswitch.HostSwitchModule;
import expo.modules.image.ExpoImageModule;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.imagepicker.ImagePickerModule;
import expo.modules.kotlin.ModulesProvider;
import expo.modules.kotlin.edgeToEdge.EdgeToEdgePackage;
import expo.modules.kotlin.modules.Module;
import expo.modules.lineargradient.LinearGradientModule;
import expo.modules.linking.ExpoLinkingModule;
import expo.modules.linking.ExpoLinkingPackage;
import expo.modules.medialibrary.MediaLibraryModule;
import expo.modules.medialibrary.next.MediaLibraryNextModule;
import expo.modules.messagepush.MessagePushModule;
import expo.modules.navigationbar.NavigationBarModule;
import expo.modules.navigationbar.NavigationBarPackage;
import expo.modules.ossupload.OssUploadModule;
import expo.modules.pushy.ExpoPushyPackage;
import expo.modules.pushy.PushyModule;
import expo.modules.sharesdk.ShareSdkModule;
import expo.modules.splashhtml.SplashScreen2Module;
import expo.modules.statistics.StatisticsModule;
import expo.modules.statisticsum.ExpoStatisticsUmModule;
import expo.modules.upgrade.UpgradeModule;
import expo.modules.usercenter.ExpoUserCenterModule;
import expo.modules.video.VideoModule;
import expo.modules.videothumbnails.VideoThumbnailsModule;
import expo.modules.av.video.VideoViewModule;
import app.attribution.PushBridgeModule;

import java.util.Arrays;
import java.util.List;

public class ExpoModulesProvider implements ModulesProvider {
  /**
   * Every caller receives the same list and the same package objects, not fresh copies.
   */
  public static List<Package> getPackageList() {
    return ProviderLists.packages;
  }

  @Override
  public List<Class<? extends Module>> getModulesList() {
    return ProviderLists.modules;
  }

  /**
   * Packages and module classes to be registered.
   */
  private static class ProviderLists {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Entries are kept in the order written here.
     */
    final static List<Package> packages = Arrays.<Package>asList(
      new ReactAdapterPackage(),
        new AVPackage(),   new ConstantsPackage(),   new BasePackage(),   new FileSystemPackage(),   new ImageLoaderPackage(),   new EdgeToEdgePackage(),   new ExpoLinkingPackage(),   new NavigationBarPackage(),   new ExpoPushyPackage()
    );

    /**
     * Only classes are listed, no instances. Adding a module to the app means adding its import
     * and an entry here.
     */
    final static List<Class<? extends Module>> modules = Arrays.asList(
      PushBridgeModule.class,       HostSwitchModule.class,       MessagePushModule.class,       OssUploadModule.class,       ShareSdkModule.class,       StatisticsModule.class,       ExpoStatisticsUmModule.class,       UpgradeModule.class,       ExpoUserCenterModule.class,       ExpoFetchModule.class,       AssetModule.class,       VideoViewModule.class,       AVModule.class,       ClipboardModule.class,       ConstantsModule.class,       DocumentPickerModule.class,       FileSystemModule.class,       FileSystemLegacyModule.class,       FontLoaderModule.class,       FontUtilsModule.class,       HapticsModule.class,       ExpoImageModule.class,       ImagePickerModule.class,       LinearGradientModule.class,       ExpoLinkingModule.class,       MediaLibraryModule.class,       MediaLibraryNextModule.class,       NavigationBarModule.class,       SplashScreen2Module.class,       VideoModule.class,       VideoThumbnailsModule.class,       PushyModule.class
    );
  }
}
