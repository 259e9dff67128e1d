/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * receives a request's JSON object, or its error, on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError error);
}
