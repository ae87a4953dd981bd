/*
 * Base for one blocking HTTP call. A subclass's loadData picks a verb helper, which expands the
 * path template, opens an HttpURLConnection to host plus path, sends the body as UTF-8 JSON and
 * parses the reply into modelType. Timeouts come from the static RestService settings, so those
 * must be set before any request is sent. The package's request manager sets the credentials
 * before loadData runs, and they become a Basic Authorization header. Every I/O problem, a non-2xx
 * status included, leaves as an UncheckedIOException.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest.protocol;

import android.util.Base64;

import com.google.common.io.ByteStreams;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import org.apache.http.auth.Credentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One call to a REST server: loadData builds the call from the helpers, which send JSON and parse
 * the JSON reply as the model type (null for Void). A reply other than 2xx fails the request.
 */
public abstract class RestRequest<T> {
    /**
     * send joins the host to the path by plain string concatenation, adding no separator between
     * them.
     */
    private final String host;
    private final Class<T> modelType;
    private Credentials credentials;

    public RestRequest(String host, Class<T> modelType) {
        this.host = host;
        this.modelType = modelType;
    }

    /**
     * Runs on the manager's worker thread and blocks until the reply is parsed; its return value
     * is the request's result and the value that gets cached.
     */
    public abstract T loadData();

    /**
     * A request with a key reuses its earlier result while it is younger than the expiry.
     */
    public String getCacheKey() {
        // Null, the default, turns caching off for this request.
        return null;
    }

    /**
     * Milliseconds; with the default of 0, a cached result is never young enough to be reused.
     */
    public long getCacheExpiryDuration() {
        return 0;
    }

    public String getHost() {
        return host;
    }

    /**
     * Package-private, so only code in this package sets it; null leaves the request without an
     * Authorization header.
     */
    void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    protected T get(String path) {
        return send("GET", path, null);
    }

    protected T get(String template, Map<String, ?> values) {
        return get(expand(template, values));
    }

    protected T post(String path, Object body) {
        return send("POST", path, body);
    }

    protected T post(String template, Map<String, ?> values, Object body) {
        return post(expand(template, values), body);
    }

    protected T put(String template, Map<String, ?> values, Object body) {
        return send("PUT", expand(template, values), body);
    }

    // Fills each {name} of the template with its URL-encoded value.
    private static String expand(String template, Map<String, ?> values) {
        String path = template;
        try {
            for (Map.Entry<String, ?> value : values.entrySet()) {
                // Each value is turned into a string and URL-encoded, so the value "a b/c" fills
                // {name} as "a+b%2Fc"; a placeholder with no entry in the map stays in the path as
                // written.
                path = path.replace("{" + value.getKey() + "}", URLEncoder.encode(String.valueOf(value.getValue()), "UTF-8"));
            }
        } catch (IOException exc) {
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, which
            // is an IOException; it is rethrown unchecked so the helpers need no throws clause.
            throw new UncheckedIOException(exc);
        }
        return path;
    }

    private T send(String method, String path, Object body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
            connection.setConnectTimeout(RestService.getRestServiceSettings().getConnectTimeout());
            connection.setReadTimeout(RestService.getRestServiceSettings().getReadTimeout());
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (credentials != null) {
                // The header carries Base64 of "name:password" in UTF-8 with no line breaks, the
                // form Basic authentication uses.
                String userAndPassword = credentials.getUserPrincipal().getName() + ":" + credentials.getPassword();
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString(userAndPassword.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream; a null body sends no body and no
                // Content-Type header.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JsonUtils.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 204 gives 2 and passes, while 304
            // gives 3 and fails.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + method + " " + host + path);
            }
            String reply;
            try (InputStream in = connection.getInputStream()) {
                // The whole reply is read into memory before it is parsed.
                reply = new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
            }
            // For Void the reply is read and then ignored, so the helpers return null without
            // parsing it.
            return modelType == Void.class ? null : JsonUtils.fromJson(reply, modelType);
        } catch (IOException exc) {
            throw new UncheckedIOException(exc);
        }
    }
}
