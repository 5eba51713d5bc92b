/*
 * Adds nothing to EntertainmentBaseViewModel; it only gives the video fragment its own view model
 * type.
 */
package com.solnoria.android.ui.main.entertainment.youtube_video

import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel

class YoutubeVideoViewModel : EntertainmentBaseViewModel() {

}
