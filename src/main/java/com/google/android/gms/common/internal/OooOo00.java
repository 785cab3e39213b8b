/*
 * A logger bound to one Android log tag of at most 23 characters, with an optional prefix put
 * before every message. Each level method first asks Log.isLoggable about the stored tag at its
 * level. Only if that passes does it build the message and write it, so text is never built for a
 * disabled level. The logging methods write under the tag the caller passes in, except OooOOOo,
 * while the level check always uses the stored tag.
 */
package com.google.android.gms.common.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.errorprone.annotations.FormatMethod;
import com.google.errorprone.annotations.FormatString;

@KeepForSdk
public final class OooOo00 {
    @Nullable
    private final String OooO0O0;
    /**
     * The tag for all level checks. The constructor ensures it is non-null and no longer than 23
     * characters.
     */
    private final String OooO00o;

    @KeepForSdk
    @FormatMethod
    public void OooO0oO(@NonNull String tag, @NonNull @FormatString String format, @NonNull Object... args) {
        if (OooO00o(6)) {
            Log.e(tag, OooOOoo(format, args));
        }
    }

    // Logs under this logger's own tag, not the one passed in.
    @KeepForSdk
    @FormatMethod
    public void OooOOOo(@NonNull String tag, @NonNull @FormatString String format, @NonNull Object... args) {
        if (OooO00o(5)) {
            Log.w(this.OooO00o, OooOOoo(format, args));
        }
    }

    @KeepForSdk
    public OooOo00(@NonNull String tag) {
        this(tag, null);
    }

    @FormatMethod
    private final String OooOOoo(String format, Object... args) {
        String prefix = this.OooO0O0;
        // Example: prefix "Net: ", format "code %d" and argument 5 give "Net: code 5".
        String formatted = String.format(format, args);
        if (prefix == null) {
            return formatted;
        }
        return prefix.concat(formatted);
    }

    @KeepForSdk
    public boolean OooO0O0() {
        return false;
    }

    @KeepForSdk
    public boolean OooO00o(int level) {
        // Every level gate goes through this one check. The numbers are Android's Log constants: 2
        // VERBOSE, 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR, 7 ASSERT.
        return Log.isLoggable(this.OooO00o, level);
    }

    @KeepForSdk
    public void OooO0OO(@NonNull String tag, @NonNull String message) {
        // The DEBUG gate is checked on the stored tag, even though the message is written under
        // the tag passed in.
        if (OooO00o(3)) {
            Log.d(tag, OooOOo(message));
        }
    }

    @KeepForSdk
    public void OooO0Oo(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (OooO00o(3)) {
            Log.d(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public void OooO0o0(@NonNull String tag, @NonNull String message) {
        if (OooO00o(6)) {
            Log.e(tag, OooOOo(message));
        }
    }

    @KeepForSdk
    public void OooO0o(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (OooO00o(6)) {
            Log.e(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public void OooOO0(@NonNull String tag, @NonNull String message) {
    }

    @KeepForSdk
    public void OooOO0O(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
    }

    @KeepForSdk
    public void OooO0oo(@NonNull String tag, @NonNull String message) {
        if (OooO00o(4)) {
            Log.i(tag, OooOOo(message));
        }
    }

    @KeepForSdk
    public void OooO(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (OooO00o(4)) {
            Log.i(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public void OooOO0o(@NonNull String tag, @NonNull String message) {
        if (OooO00o(2)) {
            Log.v(tag, OooOOo(message));
        }
    }

    @KeepForSdk
    public void OooOOO0(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (OooO00o(2)) {
            Log.v(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public void OooOOO(@NonNull String tag, @NonNull String message) {
        if (OooO00o(5)) {
            Log.w(tag, OooOOo(message));
        }
    }

    @KeepForSdk
    public void OooOOOO(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (OooO00o(5)) {
            Log.w(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public void OooOOo0(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        // This method is gated on ASSERT (7). When that level is enabled, the same prefixed
        // message and throwable are written twice: once through Log.e and once through Log.wtf.
        if (OooO00o(7)) {
            Log.e(tag, OooOOo(message), throwable);
            Log.wtf(tag, OooOOo(message), throwable);
        }
    }

    @KeepForSdk
    public OooOo00(@NonNull String tag, @Nullable String prefix) {
        o000oOoO_2.OooOOoo(tag, "log tag cannot be null");
        // Log.isLoggable rejects tags over 23 characters on older Android versions, so the length
        // is checked once here rather than at every log call.
        o000oOoO_2.OooO0OO(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
        this.OooO00o = tag;
        // An empty prefix becomes null, so the message passes through unchanged. For example,
        // prefix "" and message "x" give "x".
        this.OooO0O0 = (prefix == null || prefix.length() <= 0) ? null : prefix;
    }

    /**
     * Prefixes the message without formatting it, so a message containing % is logged as is.
     */
    private final String OooOOo(String message) {
        String prefix = this.OooO0O0;
        if (prefix == null) {
            return message;
        }
        return prefix.concat(message);
    }
}
