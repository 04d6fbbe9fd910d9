// Stand-in for the XML-to-PDF library (com.gkemon.XMLtoPDF, not served here):
// Builder.build draws each given view on a bitmap and writes them as the pages of <fileName>.pdf
// (one image per page, written here byte by byte) into folderPath under the app's external files
// folder, and reports the file or the failure to the listener. With openAfterSave it then asks
// for a viewer of the file.
package com.gkemon.XMLtoPDF;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Builder.build checks its fields, draws each view onto a white-filled bitmap, and passes the
 * bitmaps to pdf, which writes a catalog, a page tree and three objects per page (page, image,
 * content stream), so page i starts at object number 3 + 3i. object records each object's byte
 * offset, and the closing xref table uses those offsets to point at the objects. An IOException or
 * runtime exception raised while drawing or writing goes to the listener's onFailure.
 */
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
            try {
                List<Bitmap> pages = new ArrayList<>();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        throw new IllegalStateException("View " + (i + 1) + " has no size");
                    }
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(0xFFFFFFFF);
                    view.draw(new Canvas(bitmap));
                    pages.add(bitmap);
                }
                File base = context.getExternalFilesDir(null);
                File folder = new File(base != null ? base : context.getFilesDir(), folderPath == null ? "" : folderPath);
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot make folder " + folder);
                }
                File file = new File(folder, fileName + ".pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(pdf(pages));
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
            }
        }

        /** A PDF with one page per bitmap, each page the bitmap's size and holding only it. */
        private static byte[] pdf(List<Bitmap> pages) throws IOException {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            int count = pages.size();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < count; i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            write(pdf, "%PDF-1.4\n");
            object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
            object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>", null);
            for (int i = 0; i < count; i++) {
                Bitmap page = pages.get(i);
                int w = page.getWidth(), h = page.getHeight(), n = 3 + 3 * i;
                int[] argb = new int[w * h];
                page.getPixels(argb, 0, w, 0, 0, w, h);
                ByteArrayOutputStream rgb = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflate = new DeflaterOutputStream(rgb)) {
                    for (int pixel : argb) {
                        deflate.write(pixel >> 16);
                        deflate.write(pixel >> 8);
                        deflate.write(pixel);
                    }
                }
                object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                        + (n + 1) + " 0 R >> >> /Contents " + (n + 2) + " 0 R >>", null);
                object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgb.toByteArray());
                object(pdf, offsets, "<<", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            }
            int xref = pdf.size();
            StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                table.append(String.format("%010d 00000 n \n", offset));
            }
            table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            write(pdf, table.toString());
            return pdf.toByteArray();
        }

        /** Object number offsets.size() + 1; a stream's dictionary is given open and gets its /Length here. */
        private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
            offsets.add(pdf.size());
            write(pdf, offsets.size() + " 0 obj\n" + dictionary);
            if (stream != null) {
                write(pdf, " /Length " + stream.length + " >>\nstream\n");
                pdf.write(stream);
                write(pdf, "\nendstream");
            }
            write(pdf, "\nendobj\n");
        }

        private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
            pdf.write(text.getBytes(StandardCharsets.US_ASCII));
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
