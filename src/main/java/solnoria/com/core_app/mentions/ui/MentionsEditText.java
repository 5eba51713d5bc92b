/*
 * Turns an AppCompatEditText into a field whose text is a MentionsEditable, so MentionSpans can be
 * placed and tracked in it. On each user edit the inner watcher first repairs any mention that the
 * edit cut into, then asks the tokenizer for the word at the cursor: a query goes to the query
 * token receiver, and with no query the suggestions are hidden. insertMention turns the current
 * query into a span through insertMentionInternal, and updateSpan rewrites a span's text in place.
 * isChangingText is set around these edits so the watcher ignores them, and watchers hear of each
 * mention that is added, shortened or removed.
 */
package solnoria.com.core_app.mentions.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import solnoria.com.core_app.data.model.mentions.MentionSpan;
import solnoria.com.core_app.data.model.mentions.MentionSpanConfig;
import solnoria.com.core_app.data.model.mentions.Mentionable;
import solnoria.com.core_app.data.model.mentions.MentionsEditable;
import solnoria.com.core_app.mentions.suggestions.interfaces.SuggestionsVisibilityManager;
import solnoria.com.core_app.mentions.tokenization.QueryToken;
import solnoria.com.core_app.mentions.tokenization.interfaces.Tokenizer;

/**
 * Edit text in which "@name" and "#tag" become mentions. While the cursor is in a word that its
 * tokenizer takes for a query, the query goes to the query token receiver and the suggestions
 * show; a picked suggestion replaces the word as a MentionSpan. Editing inside a mention removes
 * it whole (FULL_DELETE) or leaves its partial name (PARTIAL_NAME_DELETE).
 */
public class MentionsEditText extends AppCompatEditText {

    /**
     * Told when mentions come and go.
     */
    public interface MentionWatcher {
        void onMentionAdded(@NonNull Mentionable mention, @NonNull String text, int start, int end);

        /**
         * start and end are the mention's bounds before it was deleted; the text passed in no
         * longer holds those characters.
         */
        void onMentionDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end);

        /**
         * Called when a full mention with PARTIAL_NAME_DELETE shrinks to its partial name; start
         * and end bound the new, shorter text.
         */
        void onMentionPartiallyDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end);
    }

    /**
     * Stays null until setTokenizer is called; until then getQueryTokenIfValid returns null and
     * insertMention does nothing.
     */
    private Tokenizer tokenizer;
    private MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder().build();
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    /**
     * Gets each query found after an edit; while it is null, queries are dropped, but suggestions
     * are still hidden when no query stands.
     */
    private Observer<QueryToken> queryTokenReceiver;
    /**
     * addMentionWatcher keeps duplicates out; notifications loop over a copy, so a watcher may add
     * or remove watchers from its callback.
     */
    private final List<MentionWatcher> mentionWatchers = new ArrayList<>();
    /**
     * Token text of the last query the watcher found; it is reset to empty after an insert and
     * whenever no query stands at the cursor.
     */
    private String currentTokenString = "";
    private boolean getDataInputSpecialChar = false;
    /**
     * True while this class edits the text itself, so that MentionTextWatcher skips those changes
     * rather than treating them as user edits inside a mention.
     */
    private boolean isChangingText = false;

    public MentionsEditText(@NonNull Context context) {
        this(context, null);
    }

    public MentionsEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every Editable that this view creates is made a MentionsEditable.
        setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                return new MentionsEditable(source);
            }
        });
        // Setting the text again rebuilds whatever the parent constructor set through the new
        // factory.
        setText(getText());
        // LinkMovementMethod passes taps to clickable spans in the text.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Added after the setText above, so the watcher sees only later edits.
        addTextChangedListener(new MentionTextWatcher());
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setMentionSpanConfig(MentionSpanConfig config) {
        this.mentionSpanConfig = config;
    }

    public SuggestionsVisibilityManager getSuggestionsVisibilityManager() {
        return suggestionsVisibilityManager;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager manager) {
        this.suggestionsVisibilityManager = manager;
    }

    public void setQueryTokenReceiver(Observer<QueryToken> receiver) {
        this.queryTokenReceiver = receiver;
    }

    /**
     * With this on, a lone explicit char ("@") is already a query, for all suggestions.
     */
    public void isGetDataInputSpecialChar(boolean enabled) {
        this.getDataInputSpecialChar = enabled;
    }

    public void addMentionWatcher(MentionWatcher watcher) {
        if (!mentionWatchers.contains(watcher)) mentionWatchers.add(watcher);
    }

    public void removeMentionWatcher(MentionWatcher watcher) {
        mentionWatchers.remove(watcher);
    }

    public MentionsEditable getMentionsText() {
        Editable text = getText();
        // When the view's text is of another type, a new MentionsEditable is built from it.
        return text instanceof MentionsEditable ? (MentionsEditable) text : new MentionsEditable(text);
    }

    public String getCurrentTokenString() {
        return currentTokenString;
    }

    /**
     * The query at the cursor, or null when the cursor is in no query.
     */
    @Nullable
    public QueryToken getQueryTokenIfValid() {
        Editable text = getText();
        int cursor = getSelectionStart();
        // A query needs a tokenizer and a single cursor; a selected range or no selection gives
        // null.
        if (tokenizer == null || text == null || cursor < 0 || cursor != getSelectionEnd()) return null;
        // With WordTokenizer and the default config, in "hi @an" with the cursor at 6 the start is
        // 3 (the '@' after a space) and the end is 6, so the token is "@an".
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        // The tokenizer decides whether [start, end) is a query; WordTokenizer wants an explicit
        // first char and no MentionSpan in that range.
        if (!tokenizer.isValidMention(text, start, end)) return null;
        String token = text.subSequence(start, end).toString();
        // A lone "@" has length 1 and is dropped unless isGetDataInputSpecialChar(true) was
        // called.
        if (token.length() < 2 && !getDataInputSpecialChar) return null;
        // The first char becomes the explicit char, so the keywords of "@an" are "an".
        return new QueryToken(token, token.charAt(0));
    }

    /**
     * Whether the cursor stands in a query that suggestions may answer.
     */
    public boolean isSuggestionValidate() {
        return getQueryTokenIfValid() != null;
    }

    /**
     * Puts the mention in place of the query at the cursor, followed by a space.
     */
    public void insertMention(@NonNull Mentionable mention) {
        Editable text = getText();
        int cursor = getSelectionStart();
        if (tokenizer == null || text == null || cursor < 0) return;
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        // An empty word (start == end), such as right after a space, gets no mention.
        if (start < 0 || start >= end || end > text.length()) return;
        insertMentionInternal(mention, text, start, end);
        // The watcher skips the insert's own change, so the token and the suggestions are reset
        // here instead.
        currentTokenString = "";
        if (suggestionsVisibilityManager != null) suggestionsVisibilityManager.displaySuggestions(false);
    }

    /**
     * Replaces [start, end) of the text with the mention's full name as a MentionSpan and a space.
     */
    public void insertMentionInternal(@NonNull Mentionable mention, @NonNull Editable text, int start, int end) {
        MentionSpan span = new MentionSpan(mention, mentionSpanConfig);
        String name = span.getDisplayString();
        // Keeps MentionTextWatcher from reading this replace as an edit inside a mention.
        isChangingText = true;
        // If the display string is "Anna", replacing "@an" at [3, 6) of "hi @an" gives "hi Anna "
        // with the span over [3, 7), which leaves the space outside it.
        text.replace(start, end, name + " ");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        text.setSpan(span, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        isChangingText = false;
        // The cursor moves past the space only when the text is the view's own; Math.min keeps it
        // within the length.
        if (text == getText()) Selection.setSelection(text, Math.min(start + name.length() + 1, text.length()));
        // Looping over a copy lets a watcher add or remove watchers from its callback.
        for (MentionWatcher watcher : new ArrayList<>(mentionWatchers)) {
            watcher.onMentionAdded(mention, text.toString(), start, start + name.length());
        }
    }

    /**
     * Redraws the mention's text after its display mode or mention changed.
     */
    public void updateSpan(MentionSpan span) {
        Editable text = getText();
        if (text == null) return;
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // A span that is not in the text gives -1, and the text is left as it is.
        if (start < 0 || end < start) return;
        // Neither watchers nor the cursor are updated by this rewrite.
        isChangingText = true;
        // The span is removed first and set again over exactly the new display text, whatever its
        // length.
        text.removeSpan(span);
        String display = span.getDisplayString();
        text.replace(start, end, display);
        text.setSpan(span, start, start + display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        isChangingText = false;
    }

    public void deselectAllSpans() {
        Editable text = getText();
        if (text == null) return;
        // Clears the selected state of every mention, and invalidate redraws the view so the
        // change shows.
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) span.setSelected(false);
        invalidate();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The suggestions manager sees each key before the IME does; when it returns true, the key
        // is consumed here.
        if (suggestionsVisibilityManager != null && suggestionsVisibilityManager.onKeyPreImeEditText(keyCode, event)) return true;
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The manager also gets key-ups first; when it returns true, the view's own handling is
        // skipped.
        if (suggestionsVisibilityManager != null && suggestionsVisibilityManager.onKeyUpEditText(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Keeps mentions whole and the suggestions in step with the query at the cursor.
     */
    private class MentionTextWatcher implements TextWatcher {
        /**
         * Mentions that the coming edit cuts into, gathered in beforeTextChanged and repaired in
         * afterTextChanged.
         */
        private final List<MentionSpan> touched = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (isChangingText) return;
            touched.clear();
            if (!(s instanceof Spanned)) return;
            Spanned spanned = (Spanned) s;
            // Example: with a mention at [3, 7), deleting the char at 6 (start 6, count 1) passes
            // both checks and touches it, while typing at 7 (count 0) fails 7 < 7 and does not.
            for (MentionSpan span : spanned.getSpans(start, start + count, MentionSpan.class)) {
                int spanStart = spanned.getSpanStart(span);
                int spanEnd = spanned.getSpanEnd(span);
                // Only a change inside the mention's text touches it, not one at its edge.
                if (spanStart < start + count && start < spanEnd) touched.add(span);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (isChangingText) return;
            if (!touched.isEmpty()) {
                // Set while repairing, because the replace and delete below would otherwise
                // re-enter beforeTextChanged and clear touched during this loop.
                isChangingText = true;
                for (MentionSpan span : touched) {
                    // The bounds are read after the user's edit, so they cover whatever of the
                    // mention the edit left.
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // A span no longer in the text gives -1 and is skipped.
                    if (spanStart < 0) continue;
                    Mentionable mention = span.getMention();
                    text.removeSpan(span);
                    // Only a mention in full mode with PARTIAL_NAME_DELETE shrinks to its partial
                    // name; a partial one, or one with any other style, is deleted whole.
                    if (mention.getDeleteStyle() == Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE
                            && span.getDisplayMode() == Mentionable.MentionDisplayMode.FULL) {
                        span.setDisplayMode(Mentionable.MentionDisplayMode.PARTIAL);
                        String partial = span.getDisplayString();
                        // The partial name replaces the mention's whole current range, and with it
                        // anything typed inside that range.
                        text.replace(spanStart, spanEnd, partial);
                        text.setSpan(span, spanStart, spanStart + partial.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        for (MentionWatcher watcher : new ArrayList<>(mentionWatchers)) {
                            watcher.onMentionPartiallyDeleted(mention, text.toString(), spanStart, spanStart + partial.length());
                        }
                    } else {
                        // Example: backspace at the end of "Anna" at [3, 7) leaves "Ann" at [3,
                        // 6), and that whole range is deleted, so one key removes the mention.
                        text.delete(spanStart, spanEnd);
                        for (MentionWatcher watcher : new ArrayList<>(mentionWatchers)) {
                            // spanStart and spanEnd are the bounds from before this delete.
                            watcher.onMentionDeleted(mention, text.toString(), spanStart, spanEnd);
                        }
                    }
                }
                touched.clear();
                isChangingText = false;
            }
            // Read after any repair, so the query comes from the repaired text.
            QueryToken token = getQueryTokenIfValid();
            if (token != null) {
                currentTokenString = token.getTokenString();
                // Each edit that leaves a query sends it again, even when the token has not
                // changed.
                if (queryTokenReceiver != null) queryTokenReceiver.onNext(token);
            } else {
                currentTokenString = "";
                // Hiding is requested on every edit without a query, whether or not the
                // suggestions are showing.
                if (suggestionsVisibilityManager != null) suggestionsVisibilityManager.displaySuggestions(false);
            }
        }
    }
}
