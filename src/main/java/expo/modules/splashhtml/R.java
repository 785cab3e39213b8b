package expo.modules.splashhtml;

public final class R {
  private R() {
  }
}
