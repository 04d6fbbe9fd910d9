// Stand-in for the XML-to-PDF library (com.gkemon.XMLtoPDF, not served here):
// told of the outcome of PdfGenerator.Builder.build, and of its log lines.
package com.gkemon.XMLtoPDF;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

public interface PdfGeneratorListener {
    void onSuccess(SuccessResponse response);

    void onFailure(FailureResponse failureResponse);

    default void showLog(String log) {
    }
}
