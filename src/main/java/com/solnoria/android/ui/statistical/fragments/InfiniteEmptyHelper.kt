package com.solnoria.android.ui.statistical.fragments

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty

/** The empty-data row of the revenue and order lists (default message and layout). */
class InfiniteEmptyHelper : InfiniteEmpty()
