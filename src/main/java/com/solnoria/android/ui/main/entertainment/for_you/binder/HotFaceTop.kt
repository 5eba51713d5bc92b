/*
 * Carries a section plus the header title and parent category id that HotFaceBinderTop reads in
 * jobBind.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class HotFaceTop(data: EntertainmentHomeData, var title: String, var idCate: Int) : SectionWrapper(data)
