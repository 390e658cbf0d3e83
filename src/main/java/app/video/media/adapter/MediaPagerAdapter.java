/*
 * Builds one list page per MediaType constant, in declaration order. Each page lists the files in
 * StoragePaths.basePath whose MIME type, guessed from the name, falls under that constant. The
 * folder is read each time a page is created, so a page shows the files present at that moment.
 */
package app.video.media.adapter;

import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norverio.fast.videodownloader.utility.StoragePaths;

import downloader.core.base.api.file.model.MediaType;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One page per MediaType, in tab order, listing the names of the saved files of that kind.
 */
public class MediaPagerAdapter extends FragmentStateAdapter {
    private final FragmentActivity activity;

    public MediaPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        // VIDEO gives "video/", so "a.mp4" (video/mp4) goes on page 0 and "c.jpg" (image/jpeg) on
        // page 2.
        String kind = MediaType.values()[position].name().toLowerCase(Locale.ROOT) + "/";
        ArrayList<String> names = new ArrayList<>();
        String[] files = new File(StoragePaths.basePath).list();
        // list() gives null when the folder is missing or not a directory, which leaves the page
        // empty. A name whose extension has no known type gets a null type and appears on no page.
        if (files != null) {
            for (String name : files) {
                String type = URLConnection.guessContentTypeFromName(name);
                if (type != null && type.startsWith(kind)) {
                    names.add(name);
                }
            }
        }
        ListFragment page = new ListFragment();
        page.setListAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        return page;
    }

    @Override
    public int getItemCount() {
        return MediaType.values().length;
    }
}
