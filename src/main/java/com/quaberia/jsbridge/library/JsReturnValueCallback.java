package com.quaberia.jsbridge.library;

/**
 * Plugins report their native result to JavaScript as a string.
 */
public interface JsReturnValueCallback {
    /**
     * 提供给插件让js调用原生时，返回原生执行之后返回的消息
     *
     * @param returnValue the return value of the method implemented by plug-in.
     */
    void onReturnValue(String returnValue);
}
