package com.solnoria.stickerlibrary.items;

/**
 * A sticker drawn from a drawable of the app (the default labels of Hellboy).
 */
public class LabelResourceIcon extends LabelIcon {

    private int resourceId;

    public static LabelResourceIcon fromResourceId(String globalId, int resourceId) {
        LabelResourceIcon icon = new LabelResourceIcon();
        icon.setGlobalId(globalId);
        icon.resourceId = resourceId;
        return icon;
    }

    public int getResourceId() {
        return resourceId;
    }
}
