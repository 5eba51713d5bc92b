/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.ArrayList;

/**
 * The recently used emoji, most recent first, kept for the life of the process; the last shown
 * page is kept in preferences.
 */
public class EmojiconRecentsManager extends ArrayList<Emojicon> {

    private static final String PREFERENCE_NAME = "emojicon";
    private static final String PREF_PAGE = "recent_page";

    private static EmojiconRecentsManager sInstance;

    private final Context mContext;

    private EmojiconRecentsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized EmojiconRecentsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiconRecentsManager(context);
        }
        return sInstance;
    }

    public int getRecentPage() {
        return getPreferences().getInt(PREF_PAGE, 0);
    }

    public void setRecentPage(int page) {
        getPreferences().edit().putInt(PREF_PAGE, page).apply();
    }

    /** Moves the emoji to the front, without a second copy. */
    public void push(Emojicon emojicon) {
        remove(emojicon);
        add(0, emojicon);
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
