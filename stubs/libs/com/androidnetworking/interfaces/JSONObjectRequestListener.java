// Stand-in for com.androidnetworking.interfaces.JSONObjectRequestListener (Fast Android Networking).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    /** Called on the main thread with the 2xx answer parsed as a JSON object. */
    void onResponse(JSONObject response);

    /** Called on the main thread when the call fails, answers outside 2xx or is not a JSON object. */
    void onError(ANError error);
}
