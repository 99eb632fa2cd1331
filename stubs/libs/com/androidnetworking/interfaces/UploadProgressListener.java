// Stand-in for com.androidnetworking.interfaces.UploadProgressListener (Fast Android Networking).
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    /** Called on the main thread while the request body is written; totalBytes is -1 when unknown. */
    void onProgress(long bytesUploaded, long totalBytes);
}
