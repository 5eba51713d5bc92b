/*
 * Stand-in for the Zalo SDK (com.zing.zalo.zalosdk), which the registries don't serve; it is no
 * defect. Zalo is not reached: sharing reports a clean failure.
 */
package com.zing.zalo.zalosdk.oauth;

/** What to share on a Zalo feed. */
public class FeedData {

    private String link;

    public void setLink(String link) {
        this.link = link;
    }
}
