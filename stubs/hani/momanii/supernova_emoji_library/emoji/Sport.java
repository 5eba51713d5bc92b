/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.emoji;

/** Sports and activities. */
public class Sport {

    public static final Emojicon[] DATA = Emojicon.range(0x1F3A3, 0x1F3CA);
}
