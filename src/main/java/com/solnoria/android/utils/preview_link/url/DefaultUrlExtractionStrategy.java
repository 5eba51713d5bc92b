/*
 * Returns the URLs that SearchUrls.matches finds in a message, with only the first one passed
 * through LinkCrawler.extendedTrim; an empty match list is returned unchanged.
 */
package com.solnoria.android.utils.preview_link.url;

import com.solnoria.android.utils.preview_link.LinkCrawler;
import com.solnoria.android.utils.preview_link.SearchUrls;

import java.util.List;

public class DefaultUrlExtractionStrategy implements UrlExtractionStrategy {

    @Override
    public List<String> extractUrls(String message) {
        List<String> urls = SearchUrls.matches(message);
        if(urls.size() > 0 ){
            String urlTrim = LinkCrawler.extendedTrim(urls.get(0));
            urls.set(0,urlTrim);
        }
        return urls;
    }

}
