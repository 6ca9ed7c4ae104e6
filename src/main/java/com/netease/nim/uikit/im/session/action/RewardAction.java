/*
 * Session action shown with the reward icon and label whose click does nothing.
 */
package com.netease.nim.uikit.im.session.action;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class RewardAction extends BaseAction {

    public RewardAction() {
        super(R.drawable.icon_reward, R.string.reward);
    }

    @Override
    public void onClick() {
    }
}
