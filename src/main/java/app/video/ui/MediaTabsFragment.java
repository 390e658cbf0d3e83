/*
 * Shows a three-page media browser: a tab strip bound to a swipeable pager whose pages come from
 * MediaPagerAdapter. Arguments are read in onCreate, the layout is inflated in onCreateView, and
 * onViewCreated wires the tabs to the pager once the views exist.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import all.video.downloader.viddownload.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.video.media.adapter.MediaPagerAdapter;

public class MediaTabsFragment extends Fragment {

    private String paramOne;
    private String paramTwo;
    TabLayout tabLayout;
    ViewPager2 viewPager2;

    public MediaTabsFragment() {

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_saved, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager2 = view.findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Videos)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Audios)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Audios)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter is built from the host activity, so its pages use the activity's fragment
        // manager and lifecycle rather than this fragment's.
        viewPager2.setAdapter(new MediaPagerAdapter(requireActivity()));

        // attach() rebuilds the tab strip from the adapter's page count and names each tab by
        // position through this strategy: 0 is Videos, 1 is Audios and 2 is Images; any later
        // position keeps an empty title.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if (position == 0) {
                    tab.setText(getString(R.string.Videos));
                } else if (position == 1) {
                    tab.setText(getString(R.string.Audios));
                } else if (position == 2) {
                    tab.setText(getString(R.string.Images));
                }
            }
        }).attach();
    }


}
