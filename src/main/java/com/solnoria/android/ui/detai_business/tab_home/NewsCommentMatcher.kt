/*
 * Matches a news item whose id equals the newId of the fragment's current comment, converted to
 * Int.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

                        internal class NewsCommentMatcher(private val fragment: BusinessHomeFragment) : (NewsItem) -> Boolean {
                            override fun invoke(item: NewsItem): Boolean {
                                // The comment is read on every call, not stored.
                                return fragment.comment?.newId.value().toInt() == item.id
                            }
                        }
