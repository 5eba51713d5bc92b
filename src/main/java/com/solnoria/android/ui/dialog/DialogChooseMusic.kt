/*
 * Offers three music sources as a DialogOptionValue with ids 0, 1 and 2, and hands the chosen id
 * to MusicActivity as the "type" extra. The two overloads differ in how the labels are fetched:
 * the Activity one uses getStringFromAPI and the Fragment one uses getString with other resources.
 * They also differ in which component starts MusicActivity, and so which one receives the result
 * under request code 128.
 */
package com.solnoria.android.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.activity.MusicActivity

class DialogChooseMusic : DialogOptionValue() {
    companion object {
        fun newsInstance(context: Activity): DialogOptionValue {
            return newsInstance(
                listOf(
                    DialogOptionValue.Value(
                        0,
                        getStringFromAPI(R.string.post_news_personal_39)
                    ),
                    DialogOptionValue.Value(
                        1,
                        getStringFromAPI(R.string.post_news_personal_40)
                    ),
                    DialogOptionValue.Value(
                        2,
                        getStringFromAPI(R.string.post_news_personal_41)
                    )
                )
            ) {
                // The selected option's id is passed through unchanged; for example, the third
                // option sends type 2. The result comes back to the activity's onActivityResult
                // with code 128.
                context.startActivityForResult(
                    Intent(context, MusicActivity::class.java)
                        .putExtra("type", it.id),
                    128
                )
            }
        }

        fun newsInstance(context: Fragment): DialogOptionValue {
            return newsInstance(
                    listOf(
                            DialogOptionValue.Value(
                                    0,
                                    getString(R.string.music_from_system)
                            ),
                            DialogOptionValue.Value(
                                    1,
                                    getString(R.string.music_local)
                            ),
                            DialogOptionValue.Value(
                                    2,
                                    getString(R.string.music_link)
                            )
                    )
            ) {
                // Because the Fragment starts the activity itself, the result is routed to this
                // fragment rather than only to its host. The Intent is built from context.context,
                // the fragment's attached context.
                context.startActivityForResult(
                        Intent(context.context, MusicActivity::class.java)
                                .putExtra("type", it.id),
                        128
                )
            }
        }
    }
}
