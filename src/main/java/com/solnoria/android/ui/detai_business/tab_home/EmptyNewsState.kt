/*
 * An InfiniteEmpty state fixed to the string resource link_detail_19.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty

import com.solnoria.android.R

                internal class EmptyNewsState : InfiniteEmpty(R.string.link_detail_19)
