/*
 * Holds one EntertainmentHomeData in a mutable property, in an open class that allows subclassing.
 */
package com.solnoria.android.ui.main.entertainment.for_you

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData

open class SectionWrapper(var data: EntertainmentHomeData)
