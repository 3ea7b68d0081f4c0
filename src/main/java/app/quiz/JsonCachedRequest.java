package app.quiz;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request whose cache timing is fixed here rather than taken from the server:
 * parseCacheHeaders sets times 1 second and 12 hours from now.
 */
public class JsonCachedRequest extends amd<JSONObject> {
    private akx<JSONObject> listener;
    private boolean cacheHit;
    private String requestBody;
    private String url;
    private static final String TAG = JsonCachedRequest.class
            .getSimpleName();

    // Always sent as POST (1); the method argument is ignored
    public JsonCachedRequest(int method, String url, String requestBody, akx<JSONObject> listener, akw errorListener) {
        super(1, url, requestBody, listener, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
        this.url = url;
    }

    @Override
    protected akv<JSONObject> a(ako networkResponse) {

        akv<JSONObject> result = null;

        try {
            // Body bytes are decoded with the charset alp.a picks from the headers. An unsupported
            // charset or a non-JSON body becomes an error result instead of throwing.
            String jsonString = new String(networkResponse.b,
                    alp.a(networkResponse.c));

            result = akv.a(new JSONObject(jsonString),
                    parseCacheHeaders(networkResponse));

        } catch (UnsupportedEncodingException e) {
            result = akv.a(new akq(e));
        } catch (JSONException je) {
            result = akv.a(new akq(je));
        }


        return result;
    }

    @Override
    protected void a(JSONObject response) {
        listener.a(response);
    }

    public static ake parseCacheHeaders(ako response) {

        long now = System.currentTimeMillis();

        Map<String, String> headers = response.c;

        // Stays 0 when there is no Date header; the ETag may be null.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {

            serverDate = alp.a(headerValue);

        }

        serverEtag = headers.get("ETag");


        final long cacheHitButRefreshed = 1000;
        // 12 * 60 * 60 * 1000 = 43,200,000 ms. Both times are based on the local clock.
        final long cacheExpired = 12 * 60 * 60 * 1000;
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        ake entry = new ake();

        entry.a = response.b;
        entry.b = serverEtag;
        entry.e = softExpire;
        entry.d = ttl;
        entry.c = serverDate;
        entry.f = headers;

        return entry;
    }

    @Override
    public void a(String s) {
        super.a(s);

        // Only the "cache-hit" marker sets cacheHit; every string still goes to super first.
        if (s.equals("cache-hit")) {
            cacheHit = true;
            Log.d(TAG, "cachie hit");

        }

    }


}
