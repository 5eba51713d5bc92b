/*
 * Strategy contract for pulling a list of URL strings out of a message text.
 */
package com.solnoria.android.utils.preview_link.url;

import java.util.List;

public interface UrlExtractionStrategy {

    List<String> extractUrls(String message);

}
