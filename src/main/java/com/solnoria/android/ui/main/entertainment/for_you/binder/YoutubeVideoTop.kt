/*
 * Wraps an EntertainmentHomeData as its own section type, adding a mutable title string and a
 * mutable category id.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class YoutubeVideoTop(data: EntertainmentHomeData, var title: String, var idCate: Int) :
    SectionWrapper(data)
