// Stand-in for the Fast Android Networking library's entry point (com.androidnetworking.AndroidNetworking),
// written from the app's call sites: get/post/upload request builders over OkHttp 3.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** A GET request to the URL (query string used as given). */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /** A POST request whose body is a form-urlencoded list of addBodyParameter pairs. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** A POST request whose body is multipart/form-data (text parts and file parts). */
    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
