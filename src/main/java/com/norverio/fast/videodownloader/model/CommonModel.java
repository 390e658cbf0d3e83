/*
 * Pairs a video's display name with the URL it is downloaded from.
 */
package com.norverio.fast.videodownloader.model;

public class CommonModel {
    public String name;
    public String url;

    public CommonModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
