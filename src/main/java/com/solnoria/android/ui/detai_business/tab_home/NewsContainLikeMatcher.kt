/*
 * Matches a news item whose id equals the first entry's key in NewsAdapter's shared containLike
 * map.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

                        internal object NewsContainLikeMatcher : (NewsItem) -> Boolean{
                            override fun invoke(item: NewsItem): Boolean {
                                // Holds no state, so containLike is read afresh on each call.
                                return NewsAdapter.containLike?.firstEntry()?.key.value() == item.id
                            }
                        }
