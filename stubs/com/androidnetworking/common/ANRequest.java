/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * a real HTTP GET on a thread of its own, its body parsed with org.json and the answer handed to
 * the listener on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {
    private final String url;
    private final Priority priority;

    private ANRequest(String url, Priority priority) {
        this.url = url;
        this.priority = priority;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Thread thread = new Thread() {
            public void run() {
                try {
                    final JSONObject response = new JSONObject(fetch());
                    mainThread.post(new Runnable() {
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (IOException | JSONException | RuntimeException e) {
                    final ANError error = new ANError(e);
                    mainThread.post(new Runnable() {
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        };
        // This stub uses priority only to set the Java priority of a new thread created for each
        // request; the library instead queues requests on its own shared executor.
        thread.setPriority(priority == Priority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        /**
         * Builders default to LOW here, whereas the library's builder defaults to MEDIUM.
         */
        private Priority priority = Priority.LOW;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, priority);
        }
    }
}
