/*
 * Maps a JPush custom message onto the app's MCustomMessage by assigning its seven fields across
 * one by one.
 */
package app.messageconvert;

import cn.jpush.android.api.CustomMessage;

import com.galdetix.push.common.entity.MCustomMessage;

public class CustomMessageConverter {

    public static MCustomMessage convert(CustomMessage from) {
        MCustomMessage to = new MCustomMessage();
        // Null input gives an empty MCustomMessage rather than null.
        if(from == null) {
            return to;
        }

        to.messageId = from.messageId;
        to.extra = from.extra;
        to.message = from.message;
        to.contentType = from.contentType;
        to.title = from.title;
        to.senderId = from.senderId;
        to.appId = from.appId;

        return to;
    }
}
