/*
 * Wraps an EntertainmentHomeData as a distinct section type, which WhetherBinder's canBindData
 * checks for.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class WhetherData(data: EntertainmentHomeData) : SectionWrapper(data)
