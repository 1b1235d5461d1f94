/*
 * Answers real-name queries with a fixed JSON-like string. isTruename is 1 when
 * DcConfigManager.idno_check is true and 0 otherwise; channelUid is ignored, and the name and ID
 * fields stay empty.
 */
package com.prilelor.gameapi.plugin;

import com.obnetia.framework.plugin.IChannelPlugin;
import com.obnetia.framework.util.DcLogUtil;
import com.prilelor.gameapi.DcConfigManager;

public class DCOpenChannlePlugin extends IChannelPlugin {

    public String realName(String channelUid) {
        DcLogUtil.d("DCOpenChannlePlugin realName");
        if (DcConfigManager.idno_check == true) {
            return "{state:1,data:{isTruename:1,truename:'',idno:''}}";
        }
        return "{state:1,data:{isTruename:0,truename:'',idno:''}}";
    }
}
