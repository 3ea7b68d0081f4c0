/*
 * A Volley request that parses the reply body as a JSONObject and builds its own cache entry,
 * ignoring the server's cache-control headers. An entry counts as fresh for one second and expires
 * after twelve hours. Between those two times Volley delivers the cached reply and also refreshes
 * it from the network. The cache key is the bare URL, and a "cache-hit" marker sets a flag.
 */
package app.quiz;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCachedRequest extends JsonRequest<JSONObject> {
    /**
     * Kept so deliverResponse can hand parsed objects to the caller.
     */
    private Response.Listener<JSONObject> listener;
    private boolean cacheHit;
    private String requestBody;
    private String url;
    private static final String TAG = JsonCachedRequest.class
            .getSimpleName();

    // Always sent as POST (1); the method argument is ignored
    public JsonCachedRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, requestBody, listener, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
        this.url = url;
    }

    // Volley 1.2.1 keys a POST as "1-" + url; EditCache reads and rewrites the entry under the url.
    @Override
    public String getCacheKey() {
        return url;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {

        Response<JSONObject> result = null;

        try {
            // Body bytes are decoded with the charset HttpHeaderParser.parseCharset picks from the headers. An unsupported
            // charset or a non-JSON body becomes an error result instead of throwing.
            String jsonString = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));

            // The entry from parseCacheHeaders decides how long Volley keeps this reply, not the
            // server's own headers.
            result = Response.success(new JSONObject(jsonString),
                    parseCacheHeaders(networkResponse));

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }


        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {

        // Both expiry times are counted from when the reply is parsed, not from the server's Date
        // header.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {

            // serverDate stays 0 when the reply has no Date header.
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);

        }

        // Null when the reply has no ETag header.
        serverEtag = headers.get("ETag");


        final long cacheHitButRefreshed = 1000;
        // 12*60*60*1000 = 43,200,000 ms. For a reply parsed at time t, softTtl is t+1000 and ttl
        // is t+43,200,000.
        final long cacheExpired = 12 * 60 * 60 * 1000;
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();

        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);

        // Volley adds the "cache-hit" marker when it serves the reply from its cache.
        if (tag.equals("cache-hit")) {
            cacheHit = true;
            Log.d(TAG, "cachie hit");

        }

    }


}
