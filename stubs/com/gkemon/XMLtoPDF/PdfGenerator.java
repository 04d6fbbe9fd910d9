// Stand-in for the XML-to-PDF library (com.gkemon.XMLtoPDF, not served here):
// Builder.build draws each given view on a page of Android's own PdfDocument, writes
// <fileName>.pdf into folderPath under the app's external files folder, and reports the file or the
// failure to the listener. With openAfterSave it then asks for a viewer of the file.
package com.gkemon.XMLtoPDF;

import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfGenerator {
    public static class Builder {
        public Context context;
        public PdfGeneratorListener listener;
        public List<View> views;
        public String fileName;
        public String folderPath;
        public boolean openAfterSave;

        public void build() {
            if (context == null) {
                logError("Context is null");
                return;
            }
            if (views == null || views.isEmpty()) {
                logError("No view to print");
                return;
            }
            PdfDocument document = new PdfDocument();
            try {
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        throw new IllegalStateException("View " + (i + 1) + " has no size");
                    }
                    PdfDocument.Page page = document.startPage(
                            new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), i + 1).create());
                    view.draw(page.getCanvas());
                    document.finishPage(page);
                }
                File base = context.getExternalFilesDir(null);
                File folder = new File(base != null ? base : context.getFilesDir(), folderPath == null ? "" : folderPath);
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot make folder " + folder);
                }
                File file = new File(folder, fileName + ".pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                }
                logInfo("PDF saved: " + file);
                if (listener != null) {
                    listener.onSuccess(new SuccessResponse(file));
                }
                if (openAfterSave) {
                    open(file);
                }
            } catch (IOException | RuntimeException e) {
                if (listener != null) {
                    listener.onFailure(new FailureResponse(e));
                }
            } finally {
                document.close();
            }
        }

        public void logError(String message) {
            if (listener != null) {
                listener.onFailure(new FailureResponse(message));
            }
        }

        public void logInfo(String message) {
            if (listener != null) {
                listener.showLog(message);
            }
        }

        private void open(File file) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/pdf")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                logInfo("No app opens " + file + ": " + e);
            }
        }
    }
}
