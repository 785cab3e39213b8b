/*
 * Fixed strings: an app tag, a URI scheme, route paths for activities and agreement page URLs.
 * They are grouped in nested interfaces, so every field is implicitly public, static and final.
 */
package expo.modules.usercenter.utils;

public class Constants {
    public static final String APP_TAG = "{shortplay_2345}";

    public static final String APP_SCHEME = "app";

    public interface Activity {
        String MAIN_PAGE = "/activity/main";
        String RN = "/activity/rn";
        String TEST = "/activity/test";
    }

    public interface ProtocolUrl {
        String PRIVACY = "https://agreements.example/agreement/p_28/agree_347.html";
        String PRIVACY_SUMMARY = "https://agreements.example/agreement/p_28/agree_350.html";
        String TEENAGER_PROTOCOL = "https://agreements.example/agreement/p_28/agree_349.html";
        String USER_PROTOCOL = "https://agreements.example/agreement/p_28/agree_348.html";
    }
}
