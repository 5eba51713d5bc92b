/*
 * Wraps entertainment home data so the shopping section is told apart by type.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData

import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class ShoppingData(data: EntertainmentHomeData) : SectionWrapper(data)
