/*
 * When the infinite-loading base asks for the next page, it advances the fragment's currentPage
 * and requests news from its viewModel using the "id" argument and newsID.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.ul.PlayerViewContainer

            class NewsLoadingHelper(
                private val fragment: BusinessHomeFragment,
                container: PlayerViewContainer,
                binder: InfiniteLoadingShimmerBinder
            ) : InfiniteLoadingHelper(container, binder) {
                override fun onLoadNextPage(page: Int) {
                    // The increment comes before the call, so a currentPage of 1 requests page 2.
                    fragment.currentPage++
                    fragment.viewModel.getDataNews(fragment.arguments?.getLong("id").value(), fragment.currentPage,  fragment.newsID)
                }

                override fun onTryAgain(className: String) {
                }
            }
