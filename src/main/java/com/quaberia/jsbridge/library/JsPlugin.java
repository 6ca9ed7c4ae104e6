/*
 * Parses a message string into a JSONObject or JSONArray for subclasses to use, giving null
 * instead of throwing when the text does not parse.
 */
package com.quaberia.jsbridge.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsPlugin {
    protected JSONObject getJsonObject(String message){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            // A parse failure only prints the stack trace, so the method returns null and callers
            // must check for it.
            e.printStackTrace();
        }
        return jsonObject;
    }


    protected JSONArray getJsonArray(String message){
        JSONArray jsonArray = null;
        try {
            // Text whose top level is an object, such as "{}", fails here and yields null.
            jsonArray = new JSONArray(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}
