/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.emoji;

/** Plants and animals. */
public class Nature {

    public static final Emojicon[] DATA = Emojicon.concat(Emojicon.range(0x1F330, 0x1F344), Emojicon.range(0x1F400, 0x1F43E));
}
