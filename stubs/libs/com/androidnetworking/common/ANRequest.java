// Stand-in for com.androidnetworking.common.ANRequest and its request builders (Fast Android Networking),
// written from the app's call sites. Requests run through one shared OkHttp 3 client on its own background
// threads; every answer, error and upload progress report is handed to the caller on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private static final int GET = 0;
    private static final int FORM = 1;
    private static final int MULTIPART = 2;

    /** The one client every request shares (daemon threads, so it never keeps a JVM alive). */
    private static final OkHttpClient CLIENT = buildClient();

    private final String url;
    private final int kind;
    private final List<String[]> headers = new ArrayList<>();
    private final List<Object[]> parts = new ArrayList<>(); // {name, String value or File}
    private Priority priority = Priority.MEDIUM;
    private UploadProgressListener progressListener;

    private ANRequest(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    /** Reports body bytes written while the request is sent (main thread). */
    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Sends the request; the listener hears on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            Headers.Builder hb = new Headers.Builder();
            for (String[] h : headers) {
                hb.add(h[0], h[1]);
            }
            // The priority here is only attached as a tag that this client never reads, so
            // requests run in arrival order; Fast Android Networking itself schedules requests on
            // its executor by priority.
            Request.Builder rb = new Request.Builder().url(url).headers(hb.build()).tag(Priority.class, priority);
            RequestBody body = body();
            if (body != null) {
                rb.post(progressListener == null ? body : new ProgressBody(body, progressListener));
            }
            request = rb.build();
        } catch (RuntimeException e) { // bad URL, header or empty multipart body
            deliverError(listener, new ANError(0, "", "connectionError", e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(0, "", "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text;
                try (ResponseBody rb = response.body()) {
                    text = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    deliverError(listener, new ANError(0, "", "connectionError", e));
                    return;
                }
                if (code < 200 || code >= 300) {
                    deliverError(listener, new ANError(code, text, "responseFromServerError", null));
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliverError(listener, new ANError(0, text, "parseError", e));
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }
        });
    }

    private RequestBody body() {
        if (kind == GET) {
            return null;
        }
        if (kind == FORM) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Object[] p : parts) {
                fb.add((String) p[0], (String) p[1]);
            }
            return fb.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : parts) {
            String name = (String) p[0];
            if (p[1] instanceof File) {
                File file = (File) p[1];
                mb.addFormDataPart(name, file.getName(), RequestBody.create(guessType(file.getName()), file));
            } else {
                mb.addFormDataPart(name, (String) p[1]);
            }
        }
        return mb.build();
    }

    private static MediaType guessType(String fileName) {
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromName(fileName);
        } catch (RuntimeException ignored) {
            // fall back to the extension table below
        }
        if (type == null) {
            String n = fileName.toLowerCase(Locale.ROOT);
            if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
                type = "image/jpeg";
            } else if (n.endsWith(".png")) {
                type = "image/png";
            } else if (n.endsWith(".mp4")) {
                type = "video/mp4";
            } else {
                type = "application/octet-stream";
            }
        }
        return MediaType.parse(type);
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static OkHttpClient buildClient() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, "AndroidNetworking");
                    t.setDaemon(true);
                    return t;
                });
        return new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(pool))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /** Wraps a body and reports the bytes written so far. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody inner;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody inner, UploadProgressListener listener) {
            this.inner = inner;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return inner.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return inner.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
            BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                long done;
                long reported;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    done += byteCount;
                    if (done - reported >= step || done == total) {
                        reported = done;
                        final long now = done;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(now, total);
                            }
                        });
                    }
                }
            });
            inner.writeTo(counted);
            counted.flush();
        }
    }

    /** Shared part of the builders: headers, priority, build. */
    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        final ANRequest request;

        RequestBuilder(String url, int kind) {
            request = new ANRequest(url, kind);
        }

        @SuppressWarnings("unchecked")
        public B addHeaders(String name, String value) {
            if (name != null && value != null) {
                request.headers.add(new String[]{name, value});
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setPriority(Priority priority) {
            if (priority != null) {
                request.priority = priority;
            }
            return (B) this;
        }

        public ANRequest build() {
            return request;
        }

        @SuppressWarnings("unchecked")
        B part(String name, Object value) {
            if (name != null) {
                request.parts.add(new Object[]{name, value == null ? "" : value});
            }
            return (B) this;
        }
    }

    /** GET: the URL's query is sent as given. */
    public static class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url, GET);
        }
    }

    /** POST with an application/x-www-form-urlencoded body. */
    public static class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url, FORM);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            return part(key, value);
        }
    }

    /** POST with a multipart/form-data body. */
    public static class MultiPartBuilder extends RequestBuilder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super(url, MULTIPART);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            return part(key, value);
        }

        /** A file part named after the file, its content type guessed from the name; a null file is skipped. */
        public MultiPartBuilder addMultipartFile(String key, File file) {
            return file == null ? this : part(key, file);
        }
    }
}
