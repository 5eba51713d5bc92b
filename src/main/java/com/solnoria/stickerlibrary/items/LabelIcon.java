package com.solnoria.stickerlibrary.items;

/**
 * One sticker of the keyboard. Recents are saved and found again by its global id.
 */
public abstract class LabelIcon {

    private String globalId;

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }
}
