// Stand-in for the IM UI kit's RecentContactsCallback: lets the app word the summary line of a
// recent contact. Returning null leaves the kit's default summary.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface RecentContactsCallback {
    String getDigestOfTipMsg2(IMMessage message);

    String getDigestOfAttachment2(IMMessage message, MsgAttachment attachment);
}
