/*
 * Loads the video list for a search query from an HTTP JSON API and reports it through a callback.
 * Each fetchVideos call reads on its own new thread and posts the outcome to the main looper. As a
 * result, onSuccess and onFailure run on the UI thread whichever thread made the call.
 */
package com.norverio.fast.videodownloader.utility;

import android.os.Handler;
import android.os.Looper;

import com.norverio.fast.videodownloader.model.CommonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ApiManager {
    private static final ApiManager instance = new ApiManager();

    public interface VideoListCallback {
        void onSuccess(ArrayList<CommonModel> commonModelArrayList);

        void onFailure(String msg);
    }

    public static ApiManager getInstance() {
        return instance;
    }

    // Asks GET <api.url>videos?q=query in a background thread and answers on the main thread.
    public void fetchVideos(String query, VideoListCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The base URL comes from the api.url system property, read on every call. The query
            // is form-encoded, so "cat one" is sent as q=cat+one.
            try (InputStream in = new URL(System.getProperty("api.url", "http://localhost:8080/")
                    + "videos?q=" + URLEncoder.encode(query, "UTF-8")).openStream()) {
                // The body must be a top-level JSON array; any other body throws JSONException and
                // ends in onFailure.
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                ArrayList<CommonModel> videos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject video = array.getJSONObject(i);
                    // An element without a string name or url fails the whole fetch, so no partial
                    // list is delivered.
                    videos.add(new CommonModel(video.getString("name"), video.getString("url")));
                }
                mainHandler.post(() -> callback.onSuccess(videos));
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> callback.onFailure(e.getMessage()));
            }
        }).start();
    }
}
