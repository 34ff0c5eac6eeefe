// Stand-in for Cronet's Java fallback provider (cronet-fallback is not served): a CronetEngine that
// runs each UrlRequest over the JDK's HTTP client and calls back on the executor the caller passes.
package org.chromium.net.impl;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.chromium.net.ApiVersion;
import org.chromium.net.BidirectionalStream;
import org.chromium.net.CallbackException;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.CronetProvider;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.NetworkException;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class JavaCronetProvider extends CronetProvider {
    public JavaCronetProvider(Context context) {
        super(context);
    }

    @Override
    public CronetEngine.Builder createBuilder() {
        return new CronetEngine.Builder(new EngineBuilder());
    }

    @Override
    public String getName() {
        return PROVIDER_NAME_FALLBACK;
    }

    @Override
    public String getVersion() {
        return ApiVersion.getCronetVersion();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    static final class EngineBuilder extends ICronetEngineBuilder {
        private String userAgent = "Cronet/" + ApiVersion.getCronetVersion();

        @Override public ICronetEngineBuilder addPublicKeyPins(String host, Set<byte[]> pins, boolean sub, Date exp) { return this; }
        @Override public ICronetEngineBuilder addQuicHint(String host, int port, int altPort) { return this; }
        @Override public ICronetEngineBuilder enableHttp2(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableHttpCache(int mode, long maxSize) { return this; }
        @Override public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableQuic(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableSdch(boolean value) { return this; }
        @Override public ICronetEngineBuilder setExperimentalOptions(String options) { return this; }
        @Override public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) { return this; }
        @Override public ICronetEngineBuilder setStoragePath(String path) { return this; }
        @Override public ICronetEngineBuilder setUserAgent(String value) { userAgent = value; return this; }
        /**
         * The default here is only "Cronet/" plus the version, whereas Cronet's default user agent
         * also names the app's package and version and the Android build.
         */
        @Override public String getDefaultUserAgent() { return userAgent; }
        @Override public ExperimentalCronetEngine build() { return new Engine(userAgent); }
    }

    static final class Engine extends ExperimentalCronetEngine {
        final String userAgent;
        /** Redirects are reported to the callback, which decides whether to follow them. */
        final HttpClient client = HttpClient.newBuilder()
                .version(HttpClient.Version.HTTP_1_1)
                .followRedirects(HttpClient.Redirect.NEVER)
                .connectTimeout(Duration.ofSeconds(20))
                .build();
        final ExecutorService network = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cronet-java");
            t.setDaemon(true);
            return t;
        });

        Engine(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            return new RequestBuilder(this, url, callback, executor);
        }

        @Override
        public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, BidirectionalStream.Callback callback, Executor executor) {
            throw new UnsupportedOperationException("Bidirectional streams are not supported");
        }

        @Override public String getVersionString() { return "Cronet/" + ApiVersion.getCronetVersion(); }
        @Override public void shutdown() { network.shutdown(); }
        @Override public void startNetLogToFile(String fileName, boolean logAll) {}
        @Override public void stopNetLog() {}
        @Override public byte[] getGlobalMetricsDeltas() { return new byte[0]; }
        @Override public URLConnection openConnection(URL url) throws IOException { return url.openConnection(); }
        @Override public URLStreamHandlerFactory createURLStreamHandlerFactory() { return protocol -> null; }
    }

    static final class RequestBuilder extends ExperimentalUrlRequest.Builder {
        private final Engine engine;
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final List<String[]> headers = new ArrayList<>();
        private String method;
        private UploadDataProvider upload;
        private Executor uploadExecutor;

        RequestBuilder(Engine engine, String url, UrlRequest.Callback callback, Executor executor) {
            this.engine = engine;
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        @Override public ExperimentalUrlRequest.Builder setHttpMethod(String method) { this.method = method; return this; }
        @Override public ExperimentalUrlRequest.Builder addHeader(String name, String value) { headers.add(new String[] {name, value}); return this; }
        @Override public ExperimentalUrlRequest.Builder disableCache() { return this; }
        @Override public ExperimentalUrlRequest.Builder setPriority(int priority) { return this; }
        @Override public ExperimentalUrlRequest.Builder allowDirectExecutor() { return this; }

        @Override
        public ExperimentalUrlRequest.Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            upload = provider;
            uploadExecutor = executor;
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            String m = method != null ? method : upload != null ? "POST" : "GET";
            return new Request(this, m);
        }
    }

    /**
     * One request: the network work runs on the engine's threads, every callback on the caller's
     * executor. Once a final callback is due (succeeded, failed or canceled) the request is done, and
     * a later cancel() does nothing.
     */
    static final class Request extends ExperimentalUrlRequest {
        private final RequestBuilder b;
        private final List<String> urlChain = new ArrayList<>();
        private String method;
        private String url;
        private byte[] body;
        private boolean started;
        private boolean done;
        private String redirect;
        private InputStream in;
        private Info info;

        Request(RequestBuilder builder, String method) {
            this.b = builder;
            this.method = method;
            this.url = builder.url;
        }

        @Override
        public void start() {
            synchronized (this) {
                if (started) throw new IllegalStateException("Request is already started.");
                started = true;
            }
            b.engine.network.execute(() -> {
                try {
                    if (b.upload != null) body = readUpload();
                    send();
                } catch (IOException e) {
                    fail(new NetError(e));
                }
            });
        }

        private void send() {
            urlChain.add(url);
            try {
                HttpRequest.BodyPublisher publisher = body == null
                        ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body);
                HttpRequest.Builder rb = HttpRequest.newBuilder(URI.create(escape(url))).method(method, publisher)
                        .header("User-Agent", b.engine.userAgent);
                for (String[] h : b.headers) {
                    try {
                        rb.setHeader(h[0], h[1]);
                    } catch (IllegalArgumentException restricted) {
                        // headers the JDK client sets itself (Host, Content-Length, ...)
                    }
                }
                HttpResponse<InputStream> response = b.engine.client.send(rb.build(), HttpResponse.BodyHandlers.ofInputStream());
                info = new Info(urlChain, response.statusCode(), response.headers().map());
                String location = response.headers().firstValue("location").orElse(null);
                if (response.statusCode() / 100 == 3 && location != null) {
                    response.body().close();
                    synchronized (this) {
                        redirect = URI.create(escape(url)).resolve(escape(location)).toString();
                    }
                    call(() -> b.callback.onRedirectReceived(this, info, redirect));
                } else {
                    in = response.body();
                    call(() -> b.callback.onResponseStarted(this, info));
                }
            } catch (IOException | InterruptedException | IllegalArgumentException e) {
                fail(new NetError(e));
            }
        }

        /** Escapes what java.net.URI refuses ([, ], spaces, non-ASCII, a lone %); Chromium sends these on. */
        private static String escape(String url) {
            byte[] b = url.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                int c = b[i] & 0xff;
                boolean escaped = c == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0;
                if (c < 0x21 || c > 0x7e || " \"<>[\\]^`{|}".indexOf(c) >= 0 || c == '%' && !escaped) out.append(String.format("%%%02X", c));
                else out.append((char) c);
            }
            return out.toString();
        }

        /** Reads the whole upload through the provider on the upload executor, chunk by chunk. */
        private byte[] readUpload() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteBuffer buffer = ByteBuffer.allocateDirect(16384);
            long length = b.upload.getLength();
            while (length < 0 || out.size() < length) {
                CompletableFuture<Boolean> next = new CompletableFuture<>();
                UploadDataSink sink = new UploadDataSink() {
                    @Override public void onReadSucceeded(boolean finalChunk) { next.complete(finalChunk); }
                    @Override public void onReadError(Exception e) { next.completeExceptionally(e); }
                    @Override public void onRewindSucceeded() {}
                    @Override public void onRewindError(Exception e) {}
                };
                b.uploadExecutor.execute(() -> {
                    try {
                        b.upload.read(sink, buffer);
                    } catch (Exception e) {
                        next.completeExceptionally(e);
                    }
                });
                boolean last;
                try {
                    last = next.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new IOException("Upload failed", e.getCause() != null ? e.getCause() : e);
                }
                buffer.flip();
                byte[] chunk = new byte[buffer.remaining()];
                buffer.get(chunk);
                out.write(chunk);
                buffer.clear();
                if (last) break;
            }
            b.upload.close();
            return out.toByteArray();
        }

        @Override
        public void followRedirect() {
            synchronized (this) {
                if (redirect == null) throw new IllegalStateException("No redirect to follow.");
                url = redirect;
                redirect = null;
            }
            int status = info.getHttpStatusCode();
            // A HEAD request answered with 303 is turned into GET here, whereas Chromium keeps
            // HEAD on a 303 redirect and switches only other methods to GET.
            if (status == 303 || ((status == 301 || status == 302) && method.equals("POST"))) {
                method = "GET";
                body = null;
            }
            b.engine.network.execute(this::send);
        }

        /**
         * Reads are not checked against the request's state: a read before onResponseStarted or
         * during another read is not refused, and a full buffer completes with zero bytes, whereas
         * Cronet throws IllegalStateException or IllegalArgumentException for these.
         */
        @Override
        public void read(ByteBuffer buffer) {
            b.engine.network.execute(() -> {
                try {
                    byte[] chunk = new byte[buffer.remaining()];
                    int n = in.read(chunk);
                    if (n < 0) {
                        in.close();
                        finish(() -> b.callback.onSucceeded(this, info));
                        return;
                    }
                    buffer.put(chunk, 0, n);
                    // Only body bytes of the final response are counted, whereas Cronet's count
                    // also includes headers and the data of earlier redirects.
                    info.received += n;
                    call(() -> b.callback.onReadCompleted(this, info, buffer));
                } catch (IOException e) {
                    fail(new NetError(e));
                }
            });
        }

        @Override
        public void cancel() {
            synchronized (this) {
                if (done || !started) return;
                done = true;
            }
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
                // the request ends anyway
            }
            b.executor.execute(() -> b.callback.onCanceled(this, info));
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        /**
         * A request that has not started reports IDLE here, whereas Cronet reports INVALID for it;
         * a running request always reports IDLE here, where Cronet reports its actual load state.
         */
        @Override
        public void getStatus(UrlRequest.StatusListener listener) {
            int status = isDone() ? UrlRequest.Status.INVALID : UrlRequest.Status.IDLE;
            b.executor.execute(() -> listener.onStatus(status));
        }

        private interface Step {
            void run() throws Exception;
        }

        /** Calls a non-final callback unless the request ended; a throwing callback fails it. */
        private void call(Step step) {
            b.executor.execute(() -> {
                if (isDone()) return;
                try {
                    step.run();
                } catch (Exception e) {
                    fail(new CallbackError(e));
                }
            });
        }

        private void finish(Runnable last) {
            synchronized (this) {
                if (done) return;
                done = true;
            }
            b.executor.execute(last);
        }

        private void fail(CronetException e) {
            finish(() -> b.callback.onFailed(this, info, e));
        }
    }

    static final class Info extends UrlResponseInfo {
        private final List<String> urlChain;
        private final int status;
        private final Map<String, List<String>> headers;
        long received;

        Info(List<String> urlChain, int status, Map<String, List<String>> headers) {
            this.urlChain = new ArrayList<>(urlChain);
            this.status = status;
            this.headers = headers;
        }

        @Override public String getUrl() { return urlChain.get(urlChain.size() - 1); }
        @Override public List<String> getUrlChain() { return Collections.unmodifiableList(urlChain); }
        @Override public int getHttpStatusCode() { return status; }
        /**
         * Any status but 200 gets an empty text, and 200 gets "OK" whatever the server sent,
         * whereas Cronet returns the response's own reason phrase.
         */
        @Override public String getHttpStatusText() { return status == HttpURLConnection.HTTP_OK ? "OK" : ""; }
        @Override public Map<String, List<String>> getAllHeaders() { return headers; }
        @Override public boolean wasCached() { return false; }
        @Override public String getNegotiatedProtocol() { return "http/1.1"; }
        @Override public String getProxyServer() { return ""; }
        @Override public long getReceivedByteCount() { return received; }

        @Override
        public List<Map.Entry<String, String>> getAllHeadersAsList() {
            List<Map.Entry<String, String>> list = new ArrayList<>();
            headers.forEach((k, vs) -> vs.forEach(v -> list.add(new AbstractMap.SimpleImmutableEntry<>(k, v))));
            return list;
        }
    }

    static final class NetError extends NetworkException {
        private final int code;

        NetError(Exception cause) {
            super("Exception in the network stack: " + cause, cause);
            code = cause instanceof ConnectException ? ERROR_CONNECTION_REFUSED
                    : cause instanceof UnknownHostException ? ERROR_HOSTNAME_NOT_RESOLVED
                    : cause instanceof HttpTimeoutException || cause instanceof SocketTimeoutException ? ERROR_TIMED_OUT
                    : ERROR_OTHER;
        }

        @Override public int getErrorCode() { return code; }
        @Override public int getCronetInternalErrorCode() { return 0; }
        /**
         * Always false, even for ERROR_TIMED_OUT, which Cronet reports as immediately retryable.
         */
        @Override public boolean immediatelyRetryable() { return false; }
    }

    static final class CallbackError extends CallbackException {
        CallbackError(Exception cause) {
            super("Exception received from UrlRequest.Callback", cause);
        }
    }
}
