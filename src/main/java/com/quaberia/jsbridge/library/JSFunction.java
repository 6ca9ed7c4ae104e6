/*
 * Holds one page callback name so a native plugin can call back into the page: execute appends the
 * value as a quoted JSON string literal and evaluates the call on the view's thread.
 */
package com.quaberia.jsbridge.library;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A callback the page handed to a native plugin: execute(value) calls the page's function with
 * the value as its one string argument.
 */
public class JSFunction {
    private final WebView webView;
    private final String name;

    JSFunction(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    public void execute(String value) {
        final String script = name + "(" + JSONObject.quote(value) + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
