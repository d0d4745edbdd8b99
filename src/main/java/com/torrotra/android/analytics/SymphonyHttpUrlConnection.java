/*
 * Emulates an HttpURLConnection on top of a Client. Request headers and body bytes are buffered in
 * fields, and the first call that needs a response builds a Request from them and performs it
 * synchronously through the client. The Response is cached, and every later response getter reads
 * from that cache. Headers and body must therefore be set before the first call to connect,
 * execute or any response getter; anything written afterwards is never sent.
 */
package com.torrotra.android.analytics;

import android.net.Uri;
import android.util.Pair;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    A proxy over a provided Client that can be used as a replacement to the HttpURLConnection default implementation
*/
public class SymphonyHttpUrlConnection extends HttpURLConnection {
    /**
     * Set only after performSyncRequest returns, so a thrown exception leaves it false and the
     * next call sends the request again.
     */
    public boolean executed;
    /**
     * Handed out by getOutputStream and read back as the request body in buildRequest.
     */
    public ByteArrayOutputStream requestBody = new ByteArrayOutputStream();
    /**
     * Keyed by the exact field string in a HashMap, so "Accept" and "accept" are separate entries.
     */
    public Map<String, List<String>> requestHeaders = new HashMap<>();
    public Response response;
    public Client client;

    public SymphonyHttpUrlConnection(URL url, Client client) {
        super(url);
        this.client = client;
    }

    public final Request buildRequest() throws ProtocolException {
        Request.RawBody payload = null;
        String method = getRequestMethod();
        // With output enabled, GET is turned into POST, and a HEAD request throws
        // ProtocolException.
        if (getDoOutput()) {
            if (method.equals("GET")) {
                method = "POST";
            } else if (method.equals("GET") || method.equals("HEAD")) {
                throw new ProtocolException(method + " does not support writing");
            }

            // When no Content-Type was set, "application/json" is used and also added to the
            // headers, so getRequestProperties below includes it in the request.
            String contentType = getRequestProperty("Content-Type");
            if (contentType == null) {
                contentType = "application/json";

                addRequestProperty("Content-Type", contentType);
            }

            // The buffered bytes are decoded as UTF-8, so the body must be text.
            String payloadString = new String(requestBody.toByteArray(), Charsets.UTF_8);
            payload = new Request.RawBody(payloadString, contentType);
        }

        return new Request(
                method,
                getRequestProperties(),
                Uri.parse(getURL().toString()),
                null,
                payload
        );
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        // Appends rather than replaces. Adding "Accept: a" and then "Accept: b" stores [a, b],
        // which getRequestProperty returns as "a, b".
        List<String> value = requestHeaders.get(field);
        if (value == null) {
            value = new ArrayList<>();
            requestHeaders.put(field, value);
        }
        value.add(newValue);
    }

    /**
     * Synchronized together with connect, so concurrent getters on one instance send at most one
     * request while it succeeds.
     */
    public final synchronized Response execute() throws IOException {
        if (executed) {
            return response;
        } else {
            response = client.performSyncRequest(buildRequest());
            executed = true;
            return response;
        }
    }

    /**
     * Flattens the response headers into one pair per value, in the map's iteration order. For
     * example, {A:[x, y], B:[z]} gives (A,x), (A,y), (B,z).
     */
    public final ArrayList<Pair<String, String>> getHeaderPairs() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : getHeaderFields().entrySet()) {
            for (String value : entry.getValue()) {
                pairs.add(new Pair<>(entry.getKey(), value));
            }
        }
        return pairs;
    }

    @Override
    public synchronized void connect() throws IOException {
        // Returns early once the request has run. Otherwise execute sends it and the inherited
        // connected flag is set.
        if (executed) {
            return;
        }
        response = execute();
        connected = true;
        executed = true;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public InputStream getErrorStream() {
        try {
            // Gives a body only for unsuccessful responses that have one. A failed request is
            // logged and yields null.
            response = execute();
            if (!response.isSuccessful() && response.getBody() != null) {
                return new ByteArrayInputStream(response.getBody());
            }
        } catch (IOException e) {
            Log.e(e);
        }
        return null;
    }

    @Override
    public String getHeaderField(int i) {
        // The index counts flattened pairs. In the example above, index 2 gives "z", and an index
        // of 3 or a negative index gives null.
        ArrayList<Pair<String, String>> headerPairs = getHeaderPairs();
        String str = null;
        if (!(i < 0 || i >= headerPairs.size())) {
            str = getHeaderPairs().get(i).second;
        }
        return str;
    }

    @Override
    public String getHeaderField(String str) {
        // Looks up the exact key and returns the last value stored under it.
        List list = (List) getHeaderFields().get(str);
        String str2 = null;
        if (list != null) {
            // The last value wins.
            str2 = (String) list.get(list.size() - 1);
        }
        return str2;
    }

    @Override
    public String getHeaderFieldKey(int i) {
        ArrayList<Pair<String, String>> headerPairs = getHeaderPairs();
        String str = null;
        if (!(i < 0 || i >= headerPairs.size())) {
            str = getHeaderPairs().get(i).first;
        }
        return str;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            // A failed request is logged and reported as no headers, so the header getters return
            // null instead of throwing.
            return this.execute().getHeaders();
        } catch (IOException e) {
            Log.e(e);
        }
        return Collections.emptyMap();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (doInput) {
            response = execute();
            return new ByteArrayInputStream(response.getBody());
        }
        throw new ProtocolException("This protocol does not support input");
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // The live buffer is returned, not a copy. Bytes written after the request has run are not
        // sent.
        return requestBody;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return ImmutableMap.copyOf(requestHeaders);
    }

    @Override
    public String getRequestProperty(String str) {
        List<String> propertyValues = requestHeaders.get(str);
        if (propertyValues != null) {
            return Joiner.on(", ").join(propertyValues);
        }
        return null;
    }

    @Override
    public int getResponseCode() throws IOException {
        return execute().getStatusCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return execute().getMessage();
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public void setRequestProperty(String str, String str2) {
        // Replaces any earlier values. The value is split on ", ", so "a, b" is stored as [a, b].
        requestHeaders.put(str, new ArrayList<>(Arrays.asList(str2.split(", "))));
    }
}
