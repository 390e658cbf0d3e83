/*
 * Copies the bytes at a URL into a file on a new thread, then has the media scanner index the file
 * under a MIME pattern built from the MediaType. The call returns before any network work starts.
 * Failures are only logged, so the caller never learns the outcome.
 */
package downloader.core.base.api.file.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.norverio.fast.videodownloader.utility.StoragePaths;

import downloader.core.base.api.file.model.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public class FileDownloadHelper {

    // Saves url as fileName into folder (or the download folder) in the background, then scans it.
    public static void download(String url, String folder, Context context, String fileName, MediaType type) {
        // An empty folder string selects StoragePaths.basePath; folder must not be null.
        File dir = new File(folder.isEmpty() ? StoragePaths.basePath : folder);
        new Thread(() -> {
            File file = new File(dir, fileName);
            // openStream throws when the server answers with an error status such as 404. In that
            // case no folder or file is made and nothing is scanned.
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                // REPLACE_EXISTING overwrites a file of the same name instead of failing.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()},
                        new String[]{type.name().toLowerCase(Locale.ROOT) + "/*"}, null);
            } catch (IOException e) {
                Log.e("FileDownloadHelper", "download failed: " + url, e);
            }
        }).start();
    }
}
