package com.solnoria.stickerlibrary.items;

/**
 * A sticker fetched from the CDN: a row of LabelTable, under the category it is listed in.
 */
public class LabelGlobalIcon extends LabelIcon {

    private long id;
    private String categoryId;
    private String imageUrl;
    private byte[] imageData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }
}
