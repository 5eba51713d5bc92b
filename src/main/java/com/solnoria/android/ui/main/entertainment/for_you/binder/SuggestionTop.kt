/*
 * Section item that pairs an EntertainmentHomeData with a mutable display title and category id,
 * built on SectionWrapper.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData

import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class SuggestionTop(data: EntertainmentHomeData, var title: String, var idCate: Int) :
    SectionWrapper(data)
