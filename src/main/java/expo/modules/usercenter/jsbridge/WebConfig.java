/*
 * Holds the display and request options for one web page as a mutable object with defaults. It can
 * be filled through chained setters that each return this, from a Gson JsonObject, or read back
 * out of a Parcel. The static isX helpers read a single flag while tolerating a missing config.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * the Parcel stores no field names.
 */
package expo.modules.usercenter.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import expo.modules.usercenter.annotation.NotProguard;
import expo.modules.usercenter.os.AppContextHolder;

@NotProguard
public class WebConfig implements Parcelable {
    /**
     * These initial values stay in effect for any field that neither a setter nor the JSON
     * constructor overwrites.
     */
    public boolean immersiveStatusBar = true;
    public String statusBarColor = "#ffffff";
    public boolean statusBarFontDark = false;
    public boolean showCloseButton = false;
    public boolean showTitleBar = false;
    public String title = "";
    public boolean autoTitle = false;
    public boolean forbidSysLongClick = true;
    public boolean addCommonParams = true;
    /**
     * Has no default, so it is null until a setter, the JSON key or a Parcel supplies a value;
     * Parcel.writeString and readString carry that null across.
     */
    public String header;

    public WebConfig() {
    }

    public static WebConfig create() {
        return new WebConfig();
    }

    /**
     * A null config yields true here and in the two helpers below; otherwise the field's own value
     * is returned.
     */
    public static boolean isImmersiveStatusBar(WebConfig webConfig) {
        return (webConfig == null || webConfig.immersiveStatusBar);
    }

    public static boolean isStatusBarFontDark(WebConfig webConfig) {
        return (webConfig == null || webConfig.statusBarFontDark);
    }

    public static boolean isShowCloseButton(WebConfig webConfig) {
        return (webConfig == null || webConfig.showCloseButton);
    }

    public WebConfig setForbidSysLongClick(boolean forbidSysLongClick) {
        this.forbidSysLongClick = forbidSysLongClick;
        return this;
    }

    public WebConfig setAddCommonParams(boolean addCommonParams) {
        this.addCommonParams = addCommonParams;
        return this;
    }

    public WebConfig setAutoTitle(boolean autoTitle) {
        this.autoTitle = autoTitle;
        return this;
    }

    public WebConfig setHeader(String header) {
        this.header = header;
        return this;
    }

    public WebConfig setImmersiveStatusBar(boolean immersiveStatusBar) {
        this.immersiveStatusBar = immersiveStatusBar;
        return this;
    }

    public WebConfig setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public WebConfig setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public WebConfig setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public WebConfig setStatusBarFontDark(boolean statusBarFontDark) {
        this.statusBarFontDark = statusBarFontDark;
        return this;
    }

    /**
     * Resolves resId to text through the Context that AppContextHolder.getContext() returns, then
     * stores that text as title.
     */
    public WebConfig setTitleRes(int resId) {
        title = AppContextHolder.getContext().getString(resId);
        return this;
    }

    public WebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field except showCloseButton and autoTitle.
     */
    @Override
    public String toString() {
        return "WebConfig{" +
                "immersiveStatusBar=" + immersiveStatusBar +
                ", statusBarColor=" + statusBarColor +
                ", statusBarFontDark=" + statusBarFontDark +
                ", showTitleBar=" + showTitleBar +
                ", title='" + title + '\'' +
                ", forbidSysLongClick=" + forbidSysLongClick +
                ", addCommonParams=" + addCommonParams +
                ", header=" +header +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false; the Parcel constructor
        // maps any nonzero byte back to true.
        dest.writeByte((byte) (this.immersiveStatusBar ? 1 : 0));
        dest.writeString(this.statusBarColor);
        dest.writeByte((byte) (this.statusBarFontDark ? 1 : 0));
        dest.writeByte((byte) (this.showCloseButton ? 1 : 0));
        dest.writeByte((byte) (this.showTitleBar ? 1 : 0));
        dest.writeString(this.title);
        dest.writeByte((byte) (this.autoTitle ? 1 : 0));
        dest.writeByte((byte) (this.forbidSysLongClick ? 1 : 0));
        dest.writeByte((byte) (this.addCommonParams ? 1 : 0));
        dest.writeString(this.header);
    }

    /**
     * Only keys present in the JSON replace the defaults. For example,
     * {"title":"Help","appendCommonParams":false} sets title to "Help" and addCommonParams to
     * false, while immersiveStatusBar stays true and statusBarColor stays "#ffffff". A null object
     * keeps every default, and showCloseButton is never read here.
     */
    public WebConfig(JsonObject json) {
        if (json != null) {
            // If a key is present but its value cannot be converted to the requested type, the
            // Gson getter can throw, which ends construction.
            if (json.has("immersiveStatusBar")) this.immersiveStatusBar = json.get("immersiveStatusBar").getAsBoolean();
            if (json.has("statusBarColor")) this.statusBarColor = json.get("statusBarColor").getAsString();
            if (json.has("statusBarFontDark")) this.statusBarFontDark = json.get("statusBarFontDark").getAsBoolean();
            if (json.has("showTitleBar")) this.showTitleBar = json.get("showTitleBar").getAsBoolean();
            if (json.has("title")) this.title = json.get("title").getAsString();
            if (json.has("autoTitle")) this.autoTitle = json.get("autoTitle").getAsBoolean();
            if (json.has("forbidSysLongClick")) this.forbidSysLongClick = json.get("forbidSysLongClick").getAsBoolean();
            // The JSON key is appendCommonParams, not the field name addCommonParams.
            if (json.has("appendCommonParams")) this.addCommonParams = json.get("appendCommonParams").getAsBoolean();
            if (json.has("header")) this.header = json.get("header").getAsString();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field onto the wrong value.
     */
    protected WebConfig(Parcel in) {
        this.immersiveStatusBar = in.readByte() != 0;
        this.statusBarColor = in.readString();
        this.statusBarFontDark = in.readByte() != 0;
        this.showCloseButton = in.readByte() != 0;
        this.showTitleBar = in.readByte() != 0;
        this.title = in.readString();
        this.autoTitle = in.readByte() != 0;
        this.forbidSysLongClick = in.readByte() != 0;
        this.addCommonParams = in.readByte() != 0;
        this.header = in.readString();
    }

    /**
     * Android's Parcelable mechanism uses this static CREATOR to rebuild a WebConfig from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel source) {
            return new WebConfig(source);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };
}
