/*
 * Adds the media tabs fragment and wires the search button to open a VideoBottomSheet for the
 * typed text, with this activity as listener. The sheet's picked or saved videos come back through
 * the two callbacks. Each callback passes every video's URL and name to
 * DownloadUtils.startDownload, tagged "picked" or "saved".
 */
package app.video.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import all.video.downloader.viddownload.R;

import com.norverio.fast.videodownloader.model.CommonModel;
import com.norverio.fast.videodownloader.utility.DownloadUtils;

import java.util.ArrayList;

/**
 * Launcher: a query field, a button that opens the video sheet for it, and the saved media tabs.
 */
public class MainActivity extends AppCompatActivity implements VideoBottomSheet.VideoSheetListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment already in the container, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MediaTabsFragment()).commit();
        }
        EditText query = findViewById(R.id.query);
        // The text is read when the button is tapped, not when the listener is set.
        findViewById(R.id.search).setOnClickListener(view ->
                new VideoBottomSheet(query.getText().toString(), this).show(getSupportFragmentManager(), null));
    }

    @Override
    public void onVideosPicked(ArrayList<CommonModel> pickedVideos) {
        download(pickedVideos, "picked");
    }

    @Override
    public void onVideosSaved(ArrayList<CommonModel> savedVideos) {
        download(savedVideos, "saved");
    }

    private void download(ArrayList<CommonModel> videos, String source) {
        // An empty list starts no download.
        for (CommonModel video : videos) {
            DownloadUtils.startDownload(video.url, this, video.name, source);
        }
    }
}
