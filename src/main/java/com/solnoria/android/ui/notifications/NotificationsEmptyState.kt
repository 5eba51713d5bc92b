/*
 * Empty-state placeholder for the infinite notification list, showing the empty-data notification
 * text.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.common.multiviewadapter.util.InfiniteEmpty
import com.solnoria.android.R

class NotificationsEmptyState : InfiniteEmpty(R.string.empty_data_notification)
