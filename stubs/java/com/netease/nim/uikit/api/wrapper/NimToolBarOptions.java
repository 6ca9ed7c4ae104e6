// Stand-in for the IM UI kit's NimToolBarOptions: title and back button of a kit screen's toolbar.
package com.netease.nim.uikit.api.wrapper;

public class NimToolBarOptions {
    /** Title text resource; 0 keeps the screen's title. */
    public int titleId;
    /** Title text; used when set, before titleId. */
    public String titleString;
    /** Whether the toolbar shows a back button that closes the screen. */
    public boolean isNeedNavigate = true;
}
