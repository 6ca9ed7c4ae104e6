// Stand-in for SmartRefreshLayout 1.0.x: how a header moves while pulled. The project's header
// returns null (layout's choice); this stand-in always translates the header.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
