/*
 * Stand-in for the Talkfun live SDK's live room (the real SDK is not available here). It does not
 * stream anything: joining asks the stand-in server which room the access token belongs to and
 * reports the course name and the nickname the token was issued for, or the reason the token was
 * refused. Results are delivered on the main thread.
 */
package com.talkfun.sdk.live;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveRoom {

    public interface Callback {
        void onSuccess(String courseName, String nickname);

        void onFail(String message);
    }

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param baseUrl the server base, e.g. "http://127.0.0.1:8080/app"
     */
    public static void join(Context ctx, String baseUrl, String accessToken, final Callback cb) {
        final Handler handler = new Handler(ctx.getMainLooper());
        Request request = new Request.Builder()
                .url(baseUrl + "/web/mtcloud/roomInfo?access_token=" + accessToken).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, cb, "连接直播间失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject obj = new JSONObject(body);
                    if (obj.optBoolean("status")) {
                        JSONObject data = obj.getJSONObject("data");
                        final String courseName = data.optString("course_name");
                        final String nickname = data.optString("nickname");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onSuccess(courseName, nickname);
                            }
                        });
                    } else {
                        fail(handler, cb, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    fail(handler, cb, "连接直播间失败");
                }
            }
        });
    }

    private static void fail(Handler handler, final Callback cb, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onFail(message);
            }
        });
    }
}
