package expo.modules.medialibrary;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int is_expo_go = 2131952001;
  }
}
