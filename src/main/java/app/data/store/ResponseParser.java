/*
 * Declares three JSON exchange calls: one posts a JSONObject and returns a long, and two fetch a
 * Map or JSONObject.
 */
package app.data.store;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {
    long postJsonForTime(String url, String param2, JSONObject jSONObject) ;
    Map fetchJsonMap(String url) throws JSONException ;
    JSONObject fetchJsonObject(String url, String param2) throws JSONException;
}
