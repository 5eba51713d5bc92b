/*
 * Wraps an EntertainmentHomeData as an online-TV section, a distinct type that type-checking
 * binders can tell apart.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class OnlineTV(data: EntertainmentHomeData) : SectionWrapper(data)
