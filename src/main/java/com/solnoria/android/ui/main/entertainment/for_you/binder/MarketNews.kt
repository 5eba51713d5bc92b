/*
 * Wraps an EntertainmentHomeData section as its own SectionWrapper subtype, adding no fields.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class MarketNews(data: EntertainmentHomeData) : SectionWrapper(data)
