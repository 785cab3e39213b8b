/*
 * Copies a JPush tag or alias operation result into the app's MPushMessage through getters and
 * setters: alias, tags, tag check fields, error code, sequence and mobile number.
 */
package app.messageconvert;

import cn.jpush.android.api.JPushMessage;

import com.galdetix.push.common.entity.MPushMessage;

public class PushMessageConverter {

    public static MPushMessage convert(JPushMessage from) {
        MPushMessage to = new MPushMessage();
        // Null in, empty MPushMessage out.
        if(from == null) {
            return to;
        }

        to.setAlias(from.getAlias());
        to.setTags(from.getTags());
        to.setCheckTag(from.getCheckTag());
        to.setErrorCode(from.getErrorCode());
        to.setTagCheckStateResult(from.getTagCheckStateResult());
        to.setTagCheckOperator(from.isTagCheckOperator());
        to.setSequence(from.getSequence());
        to.setMobileNumber(from.getMobileNumber());

        return to;
    }
}
