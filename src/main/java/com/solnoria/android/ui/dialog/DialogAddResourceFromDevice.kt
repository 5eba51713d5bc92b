/*
 * Builds a two-option chooser, photo or video, on top of DialogOptionValue, using the string
 * resource ids as option ids so the callback can match on them. In the Fragment variant, picking
 * an option creates a HelperImage and passes the launch of ChoosePhotoActivity to
 * checkPermissionOpenPhotos. The two options differ only in the extras they send. Both use request
 * code 116, so the fragment that receives the result cannot tell the two options apart by request
 * code alone.
 */
package com.solnoria.android.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R

class DialogAddResourceFromDevice : DialogOptionValue() {
    companion object {
        /**
         * Activity overload: it offers the same two options, but its callback body is empty, so
         * selecting an option from here launches nothing.
         */
        fun newsInstance(context: Activity): DialogOptionValue {
            return newsInstance(
                listOf(
                    DialogOptionValue.Value(
                        R.string.post_news_business_6,
                        getStringFromAPI(R.string.post_news_business_6)
                    ),
                    DialogOptionValue.Value(
                        R.string.post_news_business_7,
                        getStringFromAPI(R.string.post_news_business_7)
                    ),

                    )
            ) {

            }
        }

        fun newsInstance(context: Fragment): DialogOptionValue {
            return newsInstance(
                listOf(
                    DialogOptionValue.Value(
                        R.string.post_news_business_6,
                        getStringFromAPI(R.string.post_news_business_6)
                    ),
                    DialogOptionValue.Value(
                        R.string.post_news_business_7,
                        getStringFromAPI(R.string.post_news_business_7)
                    ),
                    )
            ) {
                // The callback receives the chosen option, and its id is the first argument given
                // to DialogOptionValue.Value above.
                when (it.id) {
                    R.string.music -> {
                        DialogChooseMusic.newsInstance(context).showDialog(context.childFragmentManager)
                    }
                    R.string.post_news_business_6 -> {
                        val helperImage = HelperImage()
                        // The launch is wrapped in a lambda for checkPermissionOpenPhotos rather
                        // than run directly.
                        helperImage.checkPermissionOpenPhotos(context, {
                            // This calls Fragment.startActivityForResult, so the picked photo is
                            // delivered to this fragment's onActivityResult. It asks for one image
                            // only, with cropping turned on.
                            context.startActivityForResult(Intent(context.context, ChoosePhotoActivity::class.java)
                            .putExtra("single-choose", true)
                            .putExtra("only_image", true)
                            .putExtra("is_crop", true),
                                116)
                        })
                    }
                    R.string.post_news_business_7 -> {
                        val helperImage = HelperImage()
                        helperImage.checkPermissionOpenPhotos(context, {
                            // The video request sends only_video and target_size 200 in place of
                            // only_image and is_crop, so no crop is requested.
                            context.startActivityForResult(Intent(context.context, ChoosePhotoActivity::class.java)
                                .putExtra("single-choose", true)
                                .putExtra("only_video", true)
                                .putExtra("target_size", 200),
                                116)
                        })
                    }
                }
            }
        }
    }
}
