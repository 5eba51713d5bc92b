package solnoria.com.core_app.data.model.mentions;

import android.text.SpannableStringBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Text of a mentions field: editable text that knows its mentions.
 */
public class MentionsEditable extends SpannableStringBuilder {

    public MentionsEditable(CharSequence text) {
        super(text == null ? "" : text);
    }

    public List<MentionSpan> getMentionSpans() {
        return Arrays.asList(getSpans(0, length(), MentionSpan.class));
    }

    /**
     * The mention covering the offset (its start included, its end not), or null.
     */
    public MentionSpan getMentionSpanAtOffset(int offset) {
        for (MentionSpan span : getSpans(offset, offset, MentionSpan.class)) {
            if (getSpanStart(span) <= offset && offset < getSpanEnd(span)) return span;
        }
        return null;
    }
}
