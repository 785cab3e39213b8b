package expo.modules.av;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lets java.net code share cookies with Android's WebView CookieManager. get returns the stored
 * cookies for a URI as one Cookie header. put copies Set-Cookie and Set-Cookie2 response values
 * into the manager and flushes them. When no manager can be obtained, both do nothing.
 */
public class WebCookieHandler extends CookieHandler {
  private static final String SET_COOKIE_HEADER = "Set-cookie";
  private static final String SET_COOKIE2_HEADER = "Set-cookie2";
  private static final String COOKIE_HEADER = "Cookie";

  @Nullable
  private CookieManager cookieManager;

  private void storeCookie(String url, String header) {
    CookieManager manager = getCookieManager();
    if (manager != null) {
      manager.setCookie(url, header, null);
    }
  }

  @Nullable
  private CookieManager getCookieManager() {
    // The manager is cached after the first success. A failed lookup returns null and is retried
    // on the next call.
    if (cookieManager == null) {
      try {
        cookieManager = CookieManager.getInstance();
      } catch (Exception e) {
        // fail silently
        return null;
      }
    }
    return cookieManager;
  }

  private static boolean isSetCookieHeader(String header) {
    // Header names are compared without regard to case.
    return header.equalsIgnoreCase(SET_COOKIE_HEADER) || header.equalsIgnoreCase(SET_COOKIE2_HEADER);
  }

  public void storeCookies(String url, List<String> headers) {
    final CookieManager manager = getCookieManager();
    if (manager == null) {
      return;
    }
    for (String header : headers) {
      storeCookie(url, header);
    }
    // Flushing once after the whole batch writes the cookies to persistent storage.
    manager.flush();
  }

  @Override
  public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
    final CookieManager manager = getCookieManager();
    if (manager == null) {
      return Collections.emptyMap();
    }
    String cookie = manager.getCookie(uri.toString());
    // An empty or null cookie string gives an empty map, so no Cookie header is added.
    if (TextUtils.isEmpty(cookie)) {
      return Collections.emptyMap();
    } else {
      return Collections.singletonMap(COOKIE_HEADER, Collections.singletonList(cookie));
    }
  }

  @Override
  public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
    String url = uri.toString();
    for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
      String key = entry.getKey();
      // Null keys are skipped before the name comparison, since equalsIgnoreCase would be called
      // on them.
      if (key != null && isSetCookieHeader(key)) {
        storeCookies(url, entry.getValue());
      }
    }
  }
}
