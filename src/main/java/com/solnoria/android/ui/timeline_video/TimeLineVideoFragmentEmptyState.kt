/*
 * Infinite-list empty state that uses the R.string.empty_data text resource.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty

import com.solnoria.android.R

class TimeLineVideoFragmentEmptyState : InfiniteEmpty(R.string.empty_data)
