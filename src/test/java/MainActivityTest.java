/*
 * Robolectric tests drive MainActivity against a local VideoApiServer that serves files from a
 * temporary folder. They check the media tabs, the video sheet's pages and downloads, and the
 * behaviour with no match or no server. ApiManager and FileDownloadHelper work on background
 * threads that post to the paused main looper. For that reason the idle helper alternates real
 * sleeps with running the looper until a condition holds.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import all.video.downloader.viddownload.R;
import app.video.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.norverio.fast.videodownloader.utility.DownloadUtils;
import com.norverio.fast.videodownloader.utility.StoragePaths;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    /**
     * This is the app's real download folder, shared by all tests, which is why each test starts
     * by emptying it.
     */
    private final File downloads = new File(StoragePaths.basePath);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The two cat files carry bytes so a download can be compared. dog.mp4 stays empty and
        // never matches the query "cat".
        Files.write(served.newFile("cat one.mp4").toPath(), new byte[]{1, 2, 3});
        Files.write(served.newFile("cat two.mp4").toPath(), new byte[]{4, 5});
        served.newFile("dog.mp4");
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = VideoApiServer.start(0, served.getRoot());
        // ApiManager reads this property on every fetch, so all requests go to this server.
        System.setProperty("api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        downloads.mkdirs();
        for (File file : downloads.listFiles()) {
            file.delete();
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void mediaTabsListSavedFilesByKind() throws Exception {
        // a.mp4 and b.mp4 are guessed as video and c.jpg as image, so the audio page stays empty.
        for (String name : List.of("a.mp4", "b.mp4", "c.jpg")) {
            new File(downloads, name).createNewFile();
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(2).getText());
        assertEquals(Set.of("a.mp4", "b.mp4"), pageItems(activity, 0));
        assertEquals(Set.of(), pageItems(activity, 1));
        assertEquals(Set.of("c.jpg"), pageItems(activity, 2));
    }

    @Test
    public void sheetShowsMatchingVideosAndDownloadsPickedAndSaved() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog sheet = openSheet(activity, "cat");
        // Waits up to 100 rounds, about five seconds of sleep, for the fetch to finish and the
        // sheet to show its content.
        idle(() -> sheet.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 100);
        assertEquals(View.GONE, sheet.findViewById(R.id.progressloading).getVisibility());
        ViewPager pages = sheet.findViewById(R.id.multiViewPager);
        // Two pages, because "cat" matches the two cat files but not dog.mp4.
        assertEquals(2, pages.getAdapter().getCount());
        TextView name = pages.getChildAt(0).findViewById(R.id.videoName);
        // The server lists the folder in no fixed order, so either name may come first.
        assertTrue(Set.of("cat one.mp4", "cat two.mp4").contains(name.getText().toString()));

        // A url that the server does not have writes no file.
        DownloadUtils.startDownload(System.getProperty("api.url") + "files/bird.mp4", activity, "bird.mp4", "saved");
        // One video is saved and the other picked, so both cat files download whichever page shows
        // which.
        pages.getChildAt(0).findViewById(R.id.save).performClick();
        pages.getChildAt(1).findViewById(R.id.pick).performClick();
        // Waits for exactly two scans. The bird download fails when opening the stream and is
        // never scanned.
        idle(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2, 100);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(downloads, "instagram.com_cat one.mp4").toPath()));
        // Runs all five rounds so that the failed bird thread can finish before the folder is
        // checked.
        idle(() -> false, 5);
        assertEquals(Set.of("instagram.com_cat one.mp4", "instagram.com_cat two.mp4"),
                pageItems(Robolectric.setupActivity(MainActivity.class), 0));

        sheet.findViewById(R.id.ivCloseBottomSheet).performClick();
        // One round lets the dismissal run on the looper.
        idle(() -> false, 1);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void sheetWithNoMatchOrNoServerShowsNoPages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog sheet = openSheet(activity, "bird");
        idle(() -> sheet.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 100);
        // Expects the sheet to leave the pager without an adapter when the list is empty.
        assertNull(((ViewPager) sheet.findViewById(R.id.multiViewPager)).getAdapter());

        // With the server stopped, the next fetch fails to connect and ApiManager reports
        // onFailure.
        server.stop(0);
        Dialog offline = openSheet(activity, "cat");
        idle(() -> offline.findViewById(R.id.progressloading).getVisibility() == View.GONE, 100);
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the query, taps search, runs the looper so the sheet is shown, and returns the most
     * recent dialog.
     */
    private static Dialog openSheet(MainActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.query)).setText(query);
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Set<String> pageItems(MainActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment page = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        Set<String> items = new HashSet<>();
        for (int i = 0; i < page.getListAdapter().getCount(); i++) {
            items.add((String) page.getListAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Runs at most the given number of rounds and stops early once the condition holds. Each round
     * sleeps 50 ms of real time for background threads, then advances the looper 100 ms. It never
     * fails by itself, so callers assert afterwards.
     */
    private static void idle(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
