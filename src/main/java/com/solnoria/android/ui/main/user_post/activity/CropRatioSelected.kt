/*
 * Writes a received crop path into the first CropImage, then opens CropImageSlideActivity for
 * result with request code 130. The list goes as an array under "list-cropped", along with the
 * ratio and, when present, the activity's music.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.content.Intent

import solnoria.com.core_app.data.model.user_post.CropImage

internal class CropRatioSelected(
    private val list: ArrayList<CropImage>,
    private val activity: InputContentActivity,
    private val ratio: String
) : (String) -> Unit {
    override fun invoke(path: String) {
        // This changes the caller's list in place. An empty list makes first() throw
        // NoSuchElementException.
        list.first().path = path
        activity.startActivityForResult(Intent(activity, CropImageSlideActivity::class.java)
            .putExtra("list-cropped", list.toTypedArray())
            .let {
                if (activity.music != null) {
                    it.putExtra("music", activity.music)
                    return@let it
                }

                return@let it
            }
            .putExtra("ratio", ratio)
            , 130)
    }
}
