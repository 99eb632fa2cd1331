// Stand-in for com.androidnetworking.error.ANError (Fast Android Networking): the failure handed to onError.
package com.androidnetworking.error;

public class ANError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * @param errorCode   HTTP status for an answer outside 2xx, else 0
     * @param errorBody   the answer's body text ("" when there is none)
     * @param errorDetail "responseFromServerError", "connectionError" or "parseError"
     */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody == null ? "" : errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
