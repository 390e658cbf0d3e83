/*
 * Shows one video's name with Pick and Save buttons, and each tap wraps the video in a one-element
 * list for the listener's matching callback. Instances must come from newInstance, since only it
 * sets the video and listener that onCreateView reads.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import all.video.downloader.viddownload.R;

import com.norverio.fast.videodownloader.model.CommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One video's page: its name, and Pick and Save buttons that pass it on to the listener.
 */
public class VideoFetcher extends Fragment {
    private CommonModel video;
    private VideoActionListener listener;

    public interface VideoActionListener {
        void onVideosPicked(ArrayList<CommonModel> pickedVideos);

        void onVideosSaved(ArrayList<CommonModel> savedVideos);
    }

    public static VideoFetcher newInstance(CommonModel video, VideoActionListener listener) {
        VideoFetcher fetcher = new VideoFetcher();
        fetcher.video = video;
        fetcher.listener = listener;
        return fetcher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_fetcher, container, false);
        ((TextView) root.findViewById(R.id.videoName)).setText(video.name);
        // Each tap builds a new list, so the listener may keep or change it without affecting
        // later taps.
        root.findViewById(R.id.pick).setOnClickListener(view -> listener.onVideosPicked(videos()));
        root.findViewById(R.id.save).setOnClickListener(view -> listener.onVideosSaved(videos()));
        return root;
    }

    private ArrayList<CommonModel> videos() {
        // List.of throws on a null element, and the copy into an ArrayList makes the list mutable.
        return new ArrayList<>(List.of(video));
    }
}
