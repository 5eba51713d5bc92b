/*
 * Empty-state placeholder for the personal home news list, showing R.string.empty_data.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import com.solnoria.android.R

class PersonalHomeNewsEmpty : InfiniteEmpty(R.string.empty_data)
