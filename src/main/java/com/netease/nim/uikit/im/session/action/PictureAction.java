/*
 * Session action shown with the add icon and send label whose click does nothing.
 */
package com.netease.nim.uikit.im.session.action;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class PictureAction extends BaseAction {


    public PictureAction() {
        super(R.drawable.icon_add_bg, R.string.send);
    }

    @Override
    public void onClick() {
    }
}
