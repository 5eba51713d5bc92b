/*
 * Wraps entertainment home data so a sport section is told apart by type.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData

import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class SportData(data: EntertainmentHomeData) : SectionWrapper(data)
