/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.emoji;

/** Hearts, arrows and other symbols. */
public class Symbols {

    public static final Emojicon[] DATA = Emojicon.concat(Emojicon.range(0x1F493, 0x1F49F), Emojicon.range(0x1F500, 0x1F53D));
}
