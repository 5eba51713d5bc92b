package com.solnoria.android.ui.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The home feed's header (item_header_home): the tabs, the topic strip and the 24h story strip,
 * stacked; HomeFragment looks its views up by id.
 */
class HeaderHomeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
