/*
 * The constructor takes a Context and keeps nothing, and the class has no other members.
 */
package com.norverio.fast.videodownloader.utility;

import android.content.Context;

public class Downloader {

    public Downloader(Context context) {
    }
}
