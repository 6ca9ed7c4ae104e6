/*
 * Generic reply wrapper; T fixes the payload type per call.
 */
package com.example.lib_network.bean;

/**
 * Envelope of every back-end reply: code 0 is success, msg the message, data the payload.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Prefers message and falls back to msg: message null with msg "b" gives "b"; "a" with "b"
     * gives "a".
     */
    public String getMessage() {
        return message != null ? message : msg;
    }

    public T getData() {
        return data;
    }
}
