/*
 * Wraps a section with no extra fields; LotteryBinder accepts only this type in canBindData.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class LotteryFirm(data: EntertainmentHomeData) : SectionWrapper(data)
