/*
 * Plain getters and setters with no checks: a row id, a status, the category's id, and its tab
 * image both as an address and as stored bytes.
 */
package com.solnoria.stickerlibrary.items;

/**
 * A sticker tab: a row of LabelCategoryTable, with the image its tab button shows.
 */
public class LabelCategory {

    private long id;
    private int status;
    private String categoryId;
    private String imageUrl;
    /**
     * The getter and setter hand over this same array, without copying it.
     */
    private byte[] imageData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
