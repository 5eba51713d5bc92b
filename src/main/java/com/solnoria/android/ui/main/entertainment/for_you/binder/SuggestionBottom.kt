/*
 * Section item that pairs an EntertainmentHomeData with a mutable category id, built on
 * SectionWrapper.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData

import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class SuggestionBottom(data: EntertainmentHomeData, var idCate: Int) :
    SectionWrapper(data)
