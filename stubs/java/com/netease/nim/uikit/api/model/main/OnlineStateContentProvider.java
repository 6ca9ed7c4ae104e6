// Stand-in for the IM UI kit's OnlineStateContentProvider: the online-state text shown for an account.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    /** Short text for list rows. */
    String getSimpleDisplay(String account);

    /** Longer text for the chat title. */
    String getDetailDisplay(String account);
}
