package expo.modules.navigationbar;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int expo_navigation_bar_visibility = 2131951971;
  }
}
