package expo.modules.usercenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.Locale;

public class UserAgentUtils {
    private static String buildDefaultUserAgent() {
        StringBuilder sb = new StringBuilder();
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version) || version.length() <= 0) {
            version = "1.0";
        }
        sb.append(version);
        Locale locale = Locale.getDefault();
        sb.append("; ");
        if (locale != null) {
            String  lang = locale.getLanguage();
            if (lang != null) {
                // Language and country are lowercased and joined with '-', for example "en-us";
                // the country is left out when it is empty.
                sb.append(lang.toLowerCase(locale));
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    sb.append("-");
                    sb.append(country.toLowerCase(locale));
                }
            }
        } else {
            sb.append("en");
        }
        // The model is added only on release builds, where CODENAME is "REL".
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                sb.append("; ");
                sb.append(model);
            }
        }
        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            sb.append(" Build/");
            sb.append(id);
        }
        // Produces, for example, "Mozilla/5.0 (Linux; U; Android 13; en-us; <model> Build/<id>)
        // AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 Mobile Safari/533.1". The second %s
        // supplies "Mobile " with its trailing space.
        return String.format(Locale.getDefault(), "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1", sb, "Mobile ");
    }

    private static String escapeNonAscii(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char ch = value.charAt(i);
            if (ch <= 31 || ch >= 127) {
                sb.append(String.format(Locale.getDefault(), "\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static String buildUserAgent(Context context, String packageName, String version, int code) {
        String userAgent = getWebViewUserAgent(context);
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getSystemUserAgent();
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = buildDefaultUserAgent();
        }
        StringBuilder sb = new StringBuilder();
        // A null packageName gives an empty result, while a null version prints as "null".
        if (!TextUtils.isEmpty(userAgent) && packageName != null) {
            sb.append(userAgent);
            sb.append(String.format(Locale.US, " package/%s versionName/%s versionCode/%d", packageName, version, code));
        }
        return escapeNonAscii(sb.toString());
    }

    private static String getSystemUserAgent() {
        try {
            String systemAgent = System.getProperty("http.agent");
            // A null or empty property is returned as is, so buildUserAgent moves on to the built
            // default.
            if (TextUtils.isEmpty(systemAgent)) {
                return systemAgent;
            } else {
                return systemAgent + " Mobile";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static String getWebViewUserAgent(Context context) {
        try {
            // Any exception from the WebView lookup yields null, and buildUserAgent then falls
            // back to the system property.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
