/*
 * Shared base address for sticker content, exposed as an interface constant.
 */
package com.solnoria.stickerlibrary;

public interface StickerConstaint {
    String baseUrl = "https://cdn1.stickers.example";
}
