/*
 * Pairs an EntertainmentHomeData section with a mutable category id and adds nothing else to
 * SectionWrapper.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class HotFaceMiddle(data: EntertainmentHomeData, var idCate: Int) : SectionWrapper(data)
