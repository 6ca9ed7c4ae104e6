/*
 * Map view of a fastjson JSONObject: the constructor copies its top-level entries, and a null
 * argument leaves the map empty.
 */
package com.example.lib_network.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class MiniBean extends HashMap<String, Object> {

    public MiniBean(JSONObject params) {
        if (params != null) {
            putAll(params);
        }
    }
}
