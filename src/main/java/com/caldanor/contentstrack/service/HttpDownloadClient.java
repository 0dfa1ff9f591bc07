package com.caldanor.contentstrack.service;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.caldanor.contentstrack.networking.config.CTClientConfiguration;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import timber.log.Timber;

/**
 * Streams a URL into a caller-supplied output stream, sending every header from the
 * configuration's header map on the request.
 */
public class HttpDownloadClient {
    private final CTClientConfiguration _configuration;

    public HttpDownloadClient(CTClientConfiguration configuration) {
        _configuration = configuration;
    }

    /**
     * Downloads content from the provided URL using the given buffer size, sending progress to
     * a callback. Both streams are closed when the download finishes or fails.
     *
     * @param stream The output stream to write to
     * @param url    The URL to download
     * @param bufferSize The size of the buffer used for downloading
     * @param progressCallback The callback that receives progress, completion and errors
     * @throws MalformedURLException The URL provided isn't really a valid URL
     */
    public void download(OutputStream stream, String url, int bufferSize, IDownloadProgressCallback progressCallback) throws MalformedURLException {
        InputStream in = null;

        // Checked before the URL is parsed, so a null callback fails even for a malformed URL and
        // no connection is opened.
        if (progressCallback == null) {
            throw new IllegalArgumentException("progressCallback cannot be null");
        }

        URL myFileUrl = new URL(url);

        try {
            // The connection is wrapped for Firebase performance monitoring; the double cast is
            // needed because the wrapper is returned as a URLConnection.
            HttpURLConnection conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(myFileUrl.openConnection());
            setDeviceTokenHeader(conn, _configuration);
            conn.connect();

            // Any status other than 200 (including other 2xx codes) goes to error() instead of
            // downloadCompleted().
            if (conn.getResponseCode() != 200)
                throw new IOException("Unable to contact server");

            progressCallback.connected(conn);

            // This is -1 when the server sends no Content-Length, so callbacks can receive -1 as
            // the expected total.
            int totalSize = conn.getContentLength();
            in = new BufferedInputStream(conn.getInputStream());
            // A bufferSize of zero makes every read return 0, so the loop never reaches end of
            // stream.
            byte[] data = new byte[bufferSize];
            long total = 0;
            int count;

            // The callback sees the new running total before that chunk is written to the output
            // stream.
            while ((count = in.read(data)) != -1) {
                total += count;
                progressCallback.bytesReceived(totalSize, total);
                stream.write(data, 0, count);
            }

            stream.flush();
            // Closing here and again in finally is harmless because the second close only repeats
            // it; a close failure here is reported through error().
            stream.close();

            progressCallback.downloadCompleted(total);
        } catch (IOException e) {
            // Only IOException is caught, so runtime exceptions from the callback propagate,
            // though both streams are still closed by finally.
            progressCallback.error(e);
        } finally {
            tryToCloseStream(in);
            tryToCloseStream(stream);
        }
    }

    /**
     * Close failures are logged and swallowed so one failed close does not stop the other.
     */
    private void tryToCloseStream(Closeable obj) {

        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    private void setDeviceTokenHeader(HttpURLConnection conn, CTClientConfiguration config) {
        for (Map.Entry<String, String> e : config.headerMap().entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
    }

    /**
     * Callbacks invoked while a download is in progress.
     */
    public interface IDownloadProgressCallback {
        /**
         * Fires once the server has answered with a successful response
         *
         * @param connection The open connection
         */
        void connected(URLConnection connection);

        /**
         * Do something with the bytes received
         *
         * @param totalBytes  The total number of bytes we expect
         * @param bytesLoaded The total number of bytes received
         */
        void bytesReceived(int totalBytes, long bytesLoaded);

        /**
         * Fires when the download is complete
         *
         * @param totalBytesLoaded The total number of bytes received
         */
        void downloadCompleted(long totalBytesLoaded);

        /**
         * Fires if there is an IO error connecting to or reading from the URL provided
         *
         * @param e IOException from Java
         */
        void error(IOException e);
    }
}
