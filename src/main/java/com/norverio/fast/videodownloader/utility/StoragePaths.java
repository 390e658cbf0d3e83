/*
 * Holds the download folder's absolute path, read once from DownloadUtils.instaProFolder when the
 * class is initialized.
 */
package com.norverio.fast.videodownloader.utility;

public class StoragePaths {

    public static String basePath = DownloadUtils.instaProFolder.getAbsolutePath();
}
