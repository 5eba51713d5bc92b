package com.solnoria.android.utils.preview_link;

import java.util.ArrayList;
import java.util.List;

/**
 * What a link preview read from a page: the address asked for, the page's canonical address,
 * its title and its pictures (the page's own preview picture first).
 */
public class SourceContent {

    private String url = "";
    private String cannonicalUrl = "";
    private String title = "";
    private final List<String> images = new ArrayList<>();
    private boolean success;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCannonicalUrl() {
        return cannonicalUrl;
    }

    public void setCannonicalUrl(String cannonicalUrl) {
        this.cannonicalUrl = cannonicalUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
