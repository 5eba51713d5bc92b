/*
 * Stand-in for Textoo (org.bluecabin.textoo), which the registries don't serve; it is no defect.
 * It links web URLs with android.text.util.Linkify.
 */
package org.bluecabin.textoo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;

public final class Textoo {

    private final SpannableString text;
    private int linkMask;

    private Textoo(CharSequence text) {
        this.text = new SpannableString(text);
    }

    public static Textoo config(CharSequence text) {
        return new Textoo(text);
    }

    public Textoo linkifyWebUrls() {
        linkMask |= Linkify.WEB_URLS;
        return this;
    }

    /** The text with a URLSpan on every link asked for. */
    public Spanned apply() {
        Linkify.addLinks(text, linkMask);
        return text;
    }
}
