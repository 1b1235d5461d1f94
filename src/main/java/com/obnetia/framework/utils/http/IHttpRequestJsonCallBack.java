/*
 * One method carries every outcome, so callers must branch on the object's contents.
 */
package com.obnetia.framework.utils.http;

import org.json.JSONObject;

/**
 * Receives every outcome of a DcHttpApi request as one JSON object.
 */
public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject json);
}
