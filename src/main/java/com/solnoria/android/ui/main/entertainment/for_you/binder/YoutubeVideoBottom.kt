/*
 * Wraps an EntertainmentHomeData as its own section type and adds a mutable category id, idCate.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class YoutubeVideoBottom(data: EntertainmentHomeData, var idCate: Int) : SectionWrapper(data)
