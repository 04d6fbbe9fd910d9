/*
 * Copies the contents of a URL into a local file on a background thread and tells a listener when
 * the copy is complete. doInBackground calls downloadFile, and its Boolean result reaches
 * onPostExecute, which calls the listener only on true. Each stage first asks CrashGuard whether
 * to skip, and hands any throwable to CrashGuard rather than letting it escape.
 */
package app.download;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import crashguard.CrashGuard;

public final class FileDownloadTask extends AsyncTask {

    public final String url;
    public final File file;
    public final DownloadListener listener;

    /**
     * onDownloaded is called from onPostExecute, which AsyncTask runs on the main thread, with the
     * same file given to the constructor.
     */
    public interface DownloadListener {

        void onDownloaded(File file);
    }

    public FileDownloadTask(String uriStr, File file, DownloadListener listener) {
        super();
        url = uriStr;
        this.file = file;
        this.listener = listener;
    }

    /**
     * The args are ignored, because the url and file fields drive the download. The result is true
     * when the copy reached at least the advertised length, false on a short copy or any
     * Exception, and null when CrashGuard steps in.
     */
    public final Boolean downloadFile(String... args) {
        if (CrashGuard.isObjectCrashing(this)) {
            return null;
        }
        try {
            try {
                URL url = new URL(this.url);
                // This connection is used only to read Content-Length, while the bytes come from a
                // separate stream that openStream opens on the same URL.
                URLConnection urlConnection =
                        (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // The value is -1 when the server sends no length, which turns off the short-copy
                // check below.
                int contentLength = urlConnection.getContentLength();
                DataInputStream inputStream = new DataInputStream(FirebasePerfUrlConnection.openStream(url));
                long total = 0;
                try {
                    DataOutputStream outputStream =
                            new DataOutputStream(new FileOutputStream(file));
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        // Each read writes only the byte count it actually returned, so a partial
                        // buffer is never padded.
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                            total += read;
                        }
                        outputStream.flush();
                    } finally {
                        // The nested finally blocks close the output and then the input even when
                        // a read or write throws.
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                // For example, contentLength 10000 with total 8192 gives false, while -1 accepts
                // any total, even zero.
                if (contentLength >= 0 && total < contentLength) {
                    return false;
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
            return null;
        }
    }


    @Override
    public final Object doInBackground(Object[] args) {
        if (CrashGuard.isObjectCrashing(this)) {
            return null;
        }
        try {
            return this.downloadFile((String[]) args);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
            return null;
        }
    }


    @Override
    public final void onPostExecute(Object result) {
        if (CrashGuard.isObjectCrashing(this)) {
            return;
        }
        try {
            // A null result from a CrashGuard path fails unboxing here and goes to the outer
            // handler, so the listener is not called.
            boolean isSuccess = (Boolean) result;
            if (CrashGuard.isObjectCrashing(this)) {
                return;
            }
            try {
                if (isSuccess) {
                    listener.onDownloaded(file);
                }
            } catch (Throwable th) {
                // A failure inside the listener goes to CrashGuard instead of propagating on the
                // main thread.
                CrashGuard.handleThrowable(this, th);

            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
        }
    }
}
