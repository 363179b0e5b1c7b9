// Stand-in for the Facebook SDK (not the vendor's code): the "me" request answers, on the main looper, with the fields asked for of the signed-in
// account as the run names it (system properties rido.fb.id, rido.fb.name, rido.fb.email, rido.fb.gender).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes no network call; the account comes from system properties, and the picture URL is built
 * from the user id.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, unlike the SDK's executeAsync, which returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            JSONObject account = new JSONObject();
            account.put("id", accessToken.getUserId());
            account.put("name", System.getProperty("rido.fb.name"));
            account.put("email", System.getProperty("rido.fb.email"));
            account.put("gender", System.getProperty("rido.fb.gender"));
            account.put("picture", new JSONObject().put("data", new JSONObject()
                    .put("url", "https://graph.facebook.com/" + accessToken.getUserId() + "/picture")));
            // Fields the stub account lacks are dropped silently. For example, "id,birthday" gives
            // only id.
            String fields = parameters.getString("fields", "id,name");
            for (String field : fields.split(",")) {
                if (account.has(field.trim())) {
                    me.put(field.trim(), account.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
