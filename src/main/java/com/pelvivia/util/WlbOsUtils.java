/*
 * Identifies the device's vendor ROM and its version. Each RomInfo subclass tests for one ROM:
 * YunOS by system properties, the others by comparing Build.BRAND with a configured brand and
 * reading a version property. getRomInfo walks the predefined list in insertion order and caches
 * the first match. If nothing matches, it caches a placeholder that reports "unknow", so detection
 * runs only until a result is cached.
 */
package com.pelvivia.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 操作系统相关工具类
 */
public class WlbOsUtils {

    /**
     * Describes one ROM: match decides whether the device runs it, and getRomName and
     * getRomVersion describe it.
     */
    public abstract static class RomInfo{

        public abstract String getRomName();

        public abstract String getRomVersion();

        protected abstract boolean match();

        /**
         * Returns the text from the first digit to the end; for example, "OS_3.2" gives "3.2",
         * while empty text or text without digits gives "".
         */
        protected String extractRomVersion(String fullVersionDescription) {
            if (TextUtils.isEmpty(fullVersionDescription)) {
                return "";
            }
            int firstVersionNumIndex = -1;
            for (int i = 0, len = fullVersionDescription.length(); i < len; i++) {
                if (Character.isDigit(fullVersionDescription.charAt(i))) {
                    firstVersionNumIndex = i;
                    break;
                }
            }
            return firstVersionNumIndex == -1 ? "" : fullVersionDescription.substring(firstVersionNumIndex, fullVersionDescription.length());
        }
    }


    private static class YunOsRomInfo extends RomInfo{

        @Override
        public String getRomName() {
            return "yunos";
        }

        @Override
        public String getRomVersion() {
            // Returned raw, without extractRomVersion trimming.
            return WlbUtilities.getSystemProperty("ro.yunos.version", "");
        }

        @Override
        protected boolean match() {
            // 支持两种方式判定为阿里云
            // 有ro.yunos.version，则为阿里云
            // java.vm.name转小写后包含"lemur"，则为阿里云
            String yunosVersion = WlbUtilities.getSystemProperty("ro.yunos.version", "");
            String jvmName = WlbUtilities.getSystemProperty("java.vm.name", "");
            return !TextUtils.isEmpty(yunosVersion)
                    || (!TextUtils.isEmpty(jvmName) && jvmName.toLowerCase().contains("lemur"));
        }
    }


    /**
     * 品牌识别是否为各个品牌自定义的os
     * 因为各个品牌约定的信息一般固定，这里按照品牌配置：品牌 -》 os名称，os版本prop
     */
    private static class BrandPatternRomInfo extends RomInfo{

        private String osBrand;
        private String romName;
        private String romVersionPropKey;

        public BrandPatternRomInfo(String brand, String romName, String romVersionPropKey){
            this.osBrand = brand;
            this.romName = romName;
            this.romVersionPropKey = romVersionPropKey;
        }

        @Override
        public String getRomName() {
            return romName;
        }

        @Override
        public String getRomVersion() {
            // An empty or unset property yields "" without extraction.
            String fullVersionDescription = WlbUtilities.getSystemProperty(romVersionPropKey, "");
            if (!TextUtils.isEmpty(fullVersionDescription)) {
                return extractRomVersion(fullVersionDescription);
            }
            return "";
        }

        @Override
        protected boolean match() {
            // Case-insensitive, so a configured "Xiaomi" matches a BRAND of "xiaomi"; an empty
            // brand never matches.
            return !TextUtils.isEmpty(osBrand)
                    && osBrand.equalsIgnoreCase(Build.BRAND);
        }

    }

    private static class UnknownRomInfo extends RomInfo{

        @Override
        protected boolean match() {
            // Never matches, so it is reached only as the fallback in getRomInfo.
            return false;
        }

        @Override
        public String getRomName() {
            return "unknow";
        }

        @Override
        public String getRomVersion() {
            return "unknow";
        }
    }


    /**
     * Cached result of getRomInfo; once set, later calls return it without re-reading properties.
     */
    private static RomInfo sRomInfo;

    private static final List<RomInfo> PREDEFINED_ROM_INFOS = new LinkedList<>();

    private static final RomInfo UNKNOWN_ROM_INFO = new UnknownRomInfo();

    static {
        // Order matters: YunOS is tested first, so a YunOS device reports yunos whatever its
        // brand; huawei and honor share the EMUI name and version property.
        PREDEFINED_ROM_INFOS.add(new YunOsRomInfo());
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("vivo", "Funtouch OS", "ro.vivo.os.build.display.id"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("oppo", "Color OS", "ro.build.version.opporom"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("huawei", "EMUI", "ro.build.version.emui"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("honor", "EMUI", "ro.build.version.emui"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("Xiaomi", "MIUI", "ro.build.version.incremental"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("Meizu", "Flyme OS", "ro.build.display.id"));
        PREDEFINED_ROM_INFOS.add(new BrandPatternRomInfo("gionee", "Amigo", "ro.build.display.id"));
    }

    public static RomInfo getRomInfo(){
        if(sRomInfo != null){
            return sRomInfo;
        }

        for(RomInfo info : PREDEFINED_ROM_INFOS){
            if(info.match()){
                sRomInfo = info;
                return info;
            }
        }

        // The placeholder is cached too, so a failed detection is not retried.
        sRomInfo = UNKNOWN_ROM_INFO;
        return UNKNOWN_ROM_INFO;
    }


}
