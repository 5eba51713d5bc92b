/*
 * Empty state for the infinite list, showing the no_post_in_group string.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty

import com.solnoria.android.R

class NoPostInGroupEmpty : InfiniteEmpty(R.string.no_post_in_group)
