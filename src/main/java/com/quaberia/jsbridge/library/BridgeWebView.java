/*
 * Routes calls from page script to native plugin objects. The page calls the script interface on a
 * WebView background thread, and call posts the work to the view's thread. There, invoke looks the
 * plugin up in the static registry and uses reflection to pick a public method by name and
 * parameter count. Plugins must be registered through getJsBridge() before the page calls them,
 * and every instance of this view shares the one registry.
 */
package com.quaberia.jsbridge.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls native plugins through window.JsBridge.call(plugin, method,
 * argsJson, callbacksJson): the plugin registered under that name runs the public method of that
 * name on the main thread, with the page's arguments (a JSONObject or a string each) followed by
 * one JSFunction per callback name.
 */
public class BridgeWebView extends WebView {

    /** The plugins the pages may call, by name. */
    public static class JsBridge {
        private final Map<String, Object> plugins = new HashMap<>();

        /**
         * Returns the registry itself so registrations can be chained. Registering a second plugin
         * under the same name replaces the first.
         */
        public JsBridge register(String name, Object plugin) {
            plugins.put(name, plugin);
            return this;
        }
    }

    /**
     * Static, so every BridgeWebView in the process sees the same plugins.
     */
    private static final JsBridge jsBridge = new JsBridge();

    public static JsBridge getJsBridge() {
        return jsBridge;
    }

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Exposes this view to the page as window.JsBridge. Only methods annotated with
        // @JavascriptInterface, here call, are reachable from script.
        addJavascriptInterface(this, "JsBridge");
    }

    @JavascriptInterface
    public void call(String plugin, String method, String args, String callbacks) {
        // Script-interface calls arrive off the main thread, so the work is posted to the view's
        // thread, where plugin code may touch views.
        post(() -> invoke(plugin, method, args, callbacks));
    }

    /**
     * Null args or callbacks count as empty arrays, and an unknown plugin name is dropped
     * silently. For example, args [{"a":1},"x"] and callbacks ["done"] select the first public
     * method with that name and 3 parameters, called as (JSONObject, "x", JSFunction for done).
     */
    void invoke(String plugin, String method, String args, String callbacks) {
        Object target = jsBridge.plugins.get(plugin);
        if (target == null) {
            return;
        }
        try {
            JSONArray values = new JSONArray(args == null ? "[]" : args);
            JSONArray names = new JSONArray(callbacks == null ? "[]" : callbacks);
            // getMethods includes inherited public methods. The first match by name and arity
            // wins, and parameter types are not compared here.
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(method) || m.getParameterTypes().length != values.length() + names.length()) {
                    continue;
                }
                Object[] params = new Object[m.getParameterTypes().length];
                for (int i = 0; i < params.length; i++) {
                    if (i < values.length()) {
                        Object value = values.get(i);
                        // A parameter declared as JSONObject gets one even when the page sent
                        // text: the string is parsed as JSON. Other values are passed as the array
                        // holds them.
                        params[i] = m.getParameterTypes()[i] == JSONObject.class && !(value instanceof JSONObject) ? new JSONObject(value.toString()) : value;
                    } else {
                        // Callback names follow the values, so parameter i uses names[i -
                        // values.length()].
                        params[i] = new JSFunction(this, names.getString(i - values.length()));
                    }
                }
                m.invoke(target, params);
                // Only the first matching method runs. If none matches, the call has no effect.
                return;
            }
        } catch (JSONException | ReflectiveOperationException | IllegalArgumentException e) {
            // Bad JSON, argument mismatches and exceptions thrown by the plugin are only printed.
            // The page gets no reply.
            e.printStackTrace();
        }
    }
}
