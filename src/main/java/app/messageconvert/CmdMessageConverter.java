/*
 * Copies the four fields of a JPush command message into the app's MCmdMessage.
 */
package app.messageconvert;

import cn.jpush.android.api.CmdMessage;

import com.galdetix.push.common.entity.MCmdMessage;

public class CmdMessageConverter {

    public static MCmdMessage convert(CmdMessage from) {
        MCmdMessage to = new MCmdMessage();
        // A null source still yields a fresh, unfilled object, so callers never receive null.
        if(from == null) {
            return to;
        }

        to.cmd = from.cmd;
        to.errorCode = from.errorCode;
        to.msg = from.msg;
        to.extra = from.extra;

        return to;
    }
}
