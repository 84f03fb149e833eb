// Stand-in for the ad SDK's AdError (com.qq.e, not served): the code and message of a failed ad request.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The one answer this stand-in gives: no ad to serve. */
    public static AdError noAd() {
        return new AdError(5004, "no ad: the ad SDK is a stand-in here");
    }
}
