/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.emoji;

public class Emojicon {

    private final String emoji;

    Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    /** One emoji for each code point from first to last, both included. */
    static Emojicon[] range(int first, int last) {
        Emojicon[] emojis = new Emojicon[last - first + 1];
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = new Emojicon(new String(Character.toChars(first + i)));
        }
        return emojis;
    }

    static Emojicon[] concat(Emojicon[] a, Emojicon[] b) {
        Emojicon[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
