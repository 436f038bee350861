package com.drasalix.romanblack.ImagesPlugin;

import java.io.Serializable;

/**
 * This class describes one gallery picture: its address, title, description and the local file
 * that caches it ("" until it is downloaded).
 */
public class ImageItem implements Serializable {

    private String url = "";
    private String title = "";
    private String description = "";
    private String imagePath = "";

    public ImageItem(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
