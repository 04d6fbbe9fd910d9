// Stand-in for the XML-to-PDF library (com.gkemon.XMLtoPDF, not served here):
// why no PDF was written.
package com.gkemon.XMLtoPDF.model;

public class FailureResponse {
    private final int errorCode;
    private final Throwable throwable;
    private final String errorMessage;

    public FailureResponse(int errorCode, Throwable throwable, String errorMessage) {
        this.errorCode = errorCode;
        this.throwable = throwable;
        this.errorMessage = errorMessage;
    }

    public FailureResponse(Throwable throwable) {
        this(0, throwable, String.valueOf(throwable.getMessage()));
    }

    public FailureResponse(String errorMessage) {
        this(0, null, errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
