/*
 * Fetches a page with a shared OkHttpClient on a new background thread and fills a SourceContent
 * from its HTML, using regular expressions rather than an HTML parser. makePreview cancels any
 * earlier call and reports onPre. The thread then reads the body, runs read() and posts onPos to
 * the main thread through mainHandler. read prefers Open Graph meta tags and falls back to the
 * canonical link, the title tag and img tags, marking the content successful when a title or a
 * picture was found. The call field is the state that makePreview and cancel share.
 */
package com.solnoria.android.utils.preview_link;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes the preview of a link: fetches the page and reads its title, canonical address and
 * pictures (Open Graph tags first, then the title tag and img tags). One crawl at a time per
 * crawler; cancel() drops the one running, and its callback is not called.
 */
public class LinkCrawler {

    /**
     * A single client for all crawlers, so they share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * These match whole tags only; attribute() then reads values from the matched text.
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("<link\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * DOTALL lets a title that spans several lines match, and the lazy group stops at the first
     * closing tag.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The call in flight; makePreview sets it and cancel clears it.
     */
    private Call call;

    /** Trims the text and any blanks (including non-breaking spaces) around it. */
    public static String extendedTrim(String text) {
        return text.replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        // Cancelling first means only the newest request can reach its callback.
        cancel();
        // onPre runs on the caller's thread, before any network work.
        callback.onPre();
        final SourceContent content = new SourceContent();
        content.setUrl(url);
        String address = extendedTrim(url);
        if (!address.matches("(?i)^https?://.*")) address = "http://" + address;
        final Call current;
        try {
            // Request.Builder.url throws IllegalArgumentException for an address OkHttp cannot
            // parse.
            current = CLIENT.newCall(new Request.Builder().url(address).build());
        } catch (IllegalArgumentException e) {
            // An unparsable address reports at once, on the caller's thread, with isNull true and
            // only the url set.
            callback.onPos(content, true);
            return;
        }
        call = current;
        // Kept so that the host fallback below uses the address that was actually requested.
        final String base = address;
        new Thread(() -> {
            // execute blocks, which is why it runs on its own thread. Try-with-resources closes
            // the response.
            try (Response response = current.execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // The final request URL is passed, so after redirects the relative links
                    // resolve against the page that was actually served.
                    read(content, body.string(), response.request().url().toString());
                }
            } catch (Exception ignored) {
                // An unreachable page gives an empty, unsuccessful preview.
            }
            // read() always sets this when it runs, so this fallback covers failed fetches, which
            // still show the requested host.
            if (content.getCannonicalUrl().isEmpty()) content.setCannonicalUrl(Uri.parse(base).getHost());
            mainHandler.post(() -> {
                // A call cancelled before this runs is dropped, so a superseded crawl never
                // reports.
                if (current.isCanceled()) return;
                // isNull is true when neither a title nor a picture was found, including every
                // failed fetch.
                callback.onPos(content, !content.isSuccess());
            });
        }).start();
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private static void read(SourceContent content, String html, String pageUrl) {
        String title = null;
        String canonical = null;
        Matcher meta = META.matcher(html);
        // The first og:title and og:url win, while every og:image is kept in page order.
        while (meta.find()) {
            String tag = meta.group();
            String property = attribute(tag, "property");
            // Falls back to the name attribute, so meta tags that use name instead of property are
            // read too.
            if (property == null) property = attribute(tag, "name");
            String value = attribute(tag, "content");
            if (property == null || value == null) continue;
            switch (property.toLowerCase()) {
                case "og:title":
                    if (title == null) title = value;
                    break;
                case "og:url":
                    if (canonical == null) canonical = value;
                    break;
                case "og:image":
                    content.getImages().add(resolve(pageUrl, value));
                    break;
            }
        }
        // The canonical link tag is used only when no og:url was found.
        if (canonical == null) {
            Matcher link = LINK.matcher(html);
            while (link.find()) {
                if ("canonical".equalsIgnoreCase(attribute(link.group(), "rel"))) {
                    canonical = attribute(link.group(), "href");
                    break;
                }
            }
        }
        if (title == null) {
            Matcher matcher = TITLE.matcher(html);
            if (matcher.find()) title = matcher.group(1);
        }
        // img tags are scanned only when no og:image was found. data: sources are skipped, since
        // they hold inline picture data rather than an address.
        if (content.getImages().isEmpty()) {
            Matcher img = IMG.matcher(html);
            while (img.find()) {
                String src = attribute(img.group(), "src");
                if (src != null && !src.startsWith("data:")) content.getImages().add(resolve(pageUrl, src));
            }
        }
        // Html.fromHtml decodes entities such as &amp; before the title is trimmed.
        if (title != null) content.setTitle(extendedTrim(Html.fromHtml(title).toString()));
        String shown = canonical != null ? canonical : pageUrl;
        // The shown address is reduced to its host, after a relative canonical is resolved against
        // the page. When no host can be read, the address is shown whole.
        String host = Uri.parse(resolve(pageUrl, shown)).getHost();
        content.setCannonicalUrl(host != null ? host : shown);
        // Success needs a title or at least one picture; a page with neither is reported as empty.
        content.setSuccess(!content.getTitle().isEmpty() || !content.getImages().isEmpty());
    }

    private static String attribute(String tag, String name) {
        // The name must follow whitespace, so "name" does not match inside "data-name". Only
        // quoted values match, so an unquoted value yields null.
        Matcher matcher = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')",
                Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!matcher.find()) return null;
        // Group 2 holds a double-quoted value and group 3 a single-quoted one.
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
    }

    private static String resolve(String pageUrl, String href) {
        okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(pageUrl);
        // HttpUrl.resolve gives null for a link it cannot resolve. The raw href is kept in that
        // case, just as when the page URL fails to parse.
        okhttp3.HttpUrl resolved = base != null ? base.resolve(href) : null;
        return resolved != null ? resolved.toString() : href;
    }
}
