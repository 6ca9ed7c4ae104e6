// Stand-in for the IM UI kit's SessionCustomization: what a chat screen offers beyond the message
// list; here the action buttons under the list.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
