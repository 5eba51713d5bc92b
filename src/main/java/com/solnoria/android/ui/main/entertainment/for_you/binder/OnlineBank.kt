/*
 * Wraps an EntertainmentHomeData as an online-bank section so that OnlineBankBinder's type check
 * accepts it.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import com.solnoria.android.ui.main.entertainment.for_you.SectionWrapper

class OnlineBank(data: EntertainmentHomeData) : SectionWrapper(data)
