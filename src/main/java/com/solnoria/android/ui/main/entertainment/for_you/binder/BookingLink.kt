package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

/**
 * Marker wrapper so BookingBinder.canBindData can pick out this section by type.
 */
class BookingLink(data: EntertainmentHomeData) : SectionWrapper(data)
