/*
 * Presents the results of a video query in a bottom-sheet dialog, with one pager page per returned
 * item. The constructor stores the query and listener, onCreateView shows a spinner, onViewCreated
 * starts the fetch, and onStart sizes and styles the sheet after layout. The fetch callback fades
 * the content in and, when items arrive, fills the pager with VideoFetcher pages whose pick and
 * save events go to the listener.
 */
package app.video.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import all.video.downloader.viddownload.R;

import com.norverio.fast.videodownloader.model.CommonModel;
import com.norverio.fast.videodownloader.utility.ApiManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import app.video.adapter.VideoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoBottomSheet extends BottomSheetDialogFragment {
    public String query = "";
    ViewPager viewPager;
    ProgressBar progressBar;
    NestedScrollView scrollView;
    TabLayout tabLayout;
    /**
     * Receives pick and save events from every page; when it is null, those events are dropped.
     */
    public VideoSheetListener listener;
    /**
     * Set in onStart from the dialog's design_bottom_sheet container and read later by styleSheet.
     */
    public View bottomSheet;

    public VideoBottomSheet(String query, VideoSheetListener listener) {
        this.query = query;
        this.listener = listener;
    }

    public interface VideoSheetListener {
        public void onVideosPicked(ArrayList<CommonModel> pickedVideos);

        public void onVideosSaved(ArrayList<CommonModel> savedVideos);
    }

    private void initViews(View view) {

        viewPager = view.findViewById(R.id.multiViewPager);
        progressBar = view.findViewById(R.id.progressloading);
        scrollView = view.findViewById(R.id.scrollView);
        view.findViewById(R.id.ivCloseBottomSheet).setOnClickListener(this::onCloseClick);


        // The spinner shows and the content stays hidden until the fetch callback calls
        // revealContent.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        tabLayout = view.findViewById(R.id.tab_layout);
        // With autoRefresh true, the tabs are rebuilt whenever the pager's adapter is set or
        // changes, so they follow the pages built in showVideos.
        tabLayout.setupWithViewPager(viewPager, true);

    }


    /**
     * Only leaves are returned, never a group itself, in depth-first child order; a group with no
     * children yields an empty list.
     */
    private List<View> collectViews(View view) {
        // 1) If this view is NOT a group, it's a leaf view like TextView, ImageView, etc.
        //    Return a list with just this one view.

        if (!(view instanceof ViewGroup)) {
            List<View> base = new ArrayList<>();
            base.add(view);
            return base;
        }

        // 2) If this view IS a group (e.g., LinearLayout, ScrollView),
        //    we need to also collect all the views INSIDE it.
        List<View> collected = new ArrayList<>();

        // Example: a ScrollView holding a LinearLayout with a TextView and an ImageView returns
        // [TextView, ImageView].
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            collected.addAll(collectViews(child));  // <-- RECURSION
            // We add the results of the recursion to our list.
        }

        return collected;
    }

    private void loadVideos() {

        ApiManager.getInstance().fetchVideos(query, new ApiManager.VideoListCallback() {
            @Override
            public void onSuccess(ArrayList<CommonModel> commonModelArrayList) {
                revealContent();
                // A null or empty result still reveals the content but builds no pages; the
                // spinner is hidden only inside showVideos.
                if (commonModelArrayList != null && !commonModelArrayList.isEmpty()) {
                    showVideos(commonModelArrayList);
                }
            }

            @Override
            public void onFailure(String msg) {
                revealContent();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(progressBar.getContext(), R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void styleSheet(View root, Dialog dialog) {
        // Size the sheet from the measured root view height
        BottomSheetBehavior<?> myBehavior = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) ((View) root.getParent())
                .getLayoutParams()).getBehavior();
        // The peek height equals the laid-out content height, so the sheet opens fully; before
        // layout the measured height is 0, which is why onStart posts this call.
        myBehavior.setPeekHeight(root.getMeasuredHeight());

        // Not hideable, so dragging down cannot hide the sheet; the close icon calls dismiss().
        myBehavior.setHideable(false);


        ((View) bottomSheet.getParent()).setBackgroundColor(Color.parseColor("#4D7E7E7E"));

        // Sets the window dim to none, leaving only the tint set just above.
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.dimAmount = 0f;  // No dim behind the dialog
        dialog.getWindow().setAttributes(wlp);
    }

    private void showVideos(ArrayList<CommonModel> commonModelArrayList) {
        progressBar.setVisibility(View.GONE);
        Log.e("BottomSheetDialog", "loadVideos: musicallyModel:" + commonModelArrayList.size());

        VideoPagerAdapter showVideoAdapter = new VideoPagerAdapter(getChildFragmentManager());
        for (CommonModel musicallyModel : commonModelArrayList) {
            // One page per model, in list order; each page's callbacks relay to listener, checking
            // it for null at call time.
            showVideoAdapter.addFragment(VideoFetcher.newInstance(musicallyModel, new VideoFetcher.VideoActionListener() {
                @Override
                public void onVideosPicked(ArrayList<CommonModel> pickedVideos) {
                    if (listener != null) {
                        listener.onVideosPicked(pickedVideos);
                    }
                }

                @Override
                public void onVideosSaved(ArrayList<CommonModel> savedVideos) {
                    if (listener != null) {
                        listener.onVideosSaved(savedVideos);
                    }
                }
            }));
        }

        viewPager.setPadding(15, 15, 15, 15);
        viewPager.setAdapter(showVideoAdapter);


    }

    private void revealContent() {
        // INVISIBLE keeps the scroll view in the layout while its leaves fade; it becomes VISIBLE
        // from an end action.
        scrollView.setAlpha(1f);
        scrollView.setVisibility(View.INVISIBLE);
        // Fade in every leaf view, then show the scroll view
        for (final View child : collectViews(scrollView)) {
            if (child != null) {
                ViewPropertyAnimator animator = child.animate();
                if (animator != null) {
                    animator = animator.alpha(1f);
                }
                if (animator != null) {
                    animator = animator.setDuration(200);
                }
                if (animator != null) {
                    animator.withEndAction(() -> {
                        child.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        viewPager.requestFocus();
                    });
                }
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.multiple_sheet_layout, container, false);
        // Views are bound here, before onViewCreated starts the fetch whose callback uses them.
        initViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();


        if (dialog != null) {
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // WRAP_CONTENT lets the sheet size itself to its content.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bottomsheetbg));
        }

        final View root = getView();
        if (root != null) {
            // Posting defers styling until after the first layout pass, so measured heights are
            // available.
            root.post(() -> styleSheet(root, dialog));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideos();
    }


}
