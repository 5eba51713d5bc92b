/*
 * Keeps one process-wide list of recently used label icons, most recent first, and persists it in
 * SharedPreferences as '~'-joined global ids. getInstance builds the instance once and fills it
 * from storage. push reorders in memory only, so saveRecents must be called for changes to survive
 * a restart. A separate integer page value is stored alongside.
 */
package com.solnoria.stickerlibrary.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnoria.stickerlibrary.data.Hellboy;
import com.solnoria.stickerlibrary.items.LabelIcon;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Manager class for maintaining recent labels list
 *
 */

public class LabelRecentsManager extends ArrayList<LabelIcon> {

    private static final Object LOCK = new Object();

    private static final String PREFERENCE_NAME = "emojicon_label";

    private static final String PREF_RECENTS = "recent_emojis_label";

    private static final String PREF_PAGE = "recent_page_label";

    private static LabelRecentsManager sInstance;

    private Context mContext;



    private LabelRecentsManager(Context context) {
        // Keeping the application context rather than the caller's lets the static instance
        // outlive any activity.
        mContext = context.getApplicationContext();
        loadRecents();
    }

    public static LabelRecentsManager getInstance(Context context){
        if (sInstance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance; the context from the winning call is the one kept.
            synchronized(LOCK) {
                if (sInstance == null) {
                    sInstance = new LabelRecentsManager(context);
                }
            }
        }
        return sInstance;
    }

    public int getRecentPage(){
        // Returns 0 until a page has been saved.
        return getPreferences().getInt(PREF_PAGE, 0);
    }

    public void setRecentPage(int page){
        getPreferences().edit().putInt(PREF_PAGE, page).commit();
    }

    /**
     * Moves an existing entry to the front instead of duplicating it, e.g. [A, B, C] push C gives
     * [C, A, B]; a new icon goes in at index 0. Matching follows LabelIcon.equals, and the list
     * has no size limit.
     */
    public void push(LabelIcon emojicon){
        if(this.contains(emojicon)){
            super.remove(emojicon);
        }
        this.add(0, emojicon);
    }

    @Override
    public boolean add(LabelIcon object) {
        return super.add(object);
    }

    @Override
    public void add(int index, LabelIcon element) {
        super.add(index, element);
    }

    @Override
    public boolean remove(Object object) {
        return super.remove(object);
    }

    private SharedPreferences getPreferences(){
        return mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private void loadRecents(){
        SharedPreferences prefs = getPreferences();
        String str = prefs.getString(PREF_RECENTS,"");
        // StringTokenizer skips empty tokens, so a missing or empty preference yields an empty
        // list; ids with no Hellboy match are dropped, and appending keeps the saved order.
        StringTokenizer st_token = new StringTokenizer(str,"~");
        while (st_token.hasMoreTokens()){
            try {
                LabelIcon l =  Hellboy.getIcon(st_token.nextToken());
                if (l != null)
                    add(l);
            } catch (NumberFormatException e) {
            }
        }
    }

    public void saveRecents(){


        StringBuilder str= new StringBuilder();
        int size = this.size();
        // Example: icons with ids 3 then 1 are written as "3~1", with no trailing separator.
        for (int i = 0; i < size; i++) {
            str.append(this.get(i).getGlobalId());
            if (i<size-1)
                str.append('~');
        }
        SharedPreferences prefs = getPreferences();
        prefs.edit().putString(PREF_RECENTS, str.toString()).commit();
    }

}
