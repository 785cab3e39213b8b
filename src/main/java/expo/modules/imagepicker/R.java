package expo.modules.imagepicker;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static int expoCropBackButtonIconColor = 2130969116;
    public static int expoCropBackgroundColor = 2130969117;
    public static int expoCropToolbarActionTextColor = 2130969118;
    public static int expoCropToolbarColor = 2130969119;
    public static int expoCropToolbarIconColor = 2130969120;
  }

  public static final class color {
    private color() {
    }

    public static int expoCropBackButtonIconColor = 2131099832;
    public static int expoCropBackgroundColor = 2131099833;
    public static int expoCropToolbarActionTextColor = 2131099834;
    public static int expoCropToolbarColor = 2131099835;
    public static int expoCropToolbarIconColor = 2131099836;
  }

  public static final class xml {
    private xml() {
    }

    public static int image_picker_provider_paths = 2132148230;
  }
}
