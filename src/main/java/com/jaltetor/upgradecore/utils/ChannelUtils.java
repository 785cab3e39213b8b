/*
 * Resolves the channel name: a non-empty channel from the upgrade config wins; otherwise
 * ChannelReader reads the installed package's channel, with the given default as fallback.
 */
package com.jaltetor.upgradecore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaltetor.upgradecore.manager.UpgradeManager;

import app.channel.ChannelReader;

public class ChannelUtils {
    /**
     * 配置中的渠道优先，否则读安装包中的渠道
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (UpgradeManager.getUpgradeConfig() != null && !TextUtils.isEmpty(UpgradeManager.getUpgradeConfig().getChannel())) {
            return UpgradeManager.getUpgradeConfig().getChannel();
        }
        return ChannelReader.getChannelOrDefault(context, defaultChannel);
    }
}
