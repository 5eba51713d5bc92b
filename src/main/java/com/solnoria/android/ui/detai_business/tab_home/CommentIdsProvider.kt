/*
 * When invoked, it builds an IDsComment from the held comment's newId and mediaId, read at call
 * time rather than at construction.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment

                internal class CommentIdsProvider(private val comment: Comment) : () -> IDsComment {
                    override fun invoke(): IDsComment {
                        return IDsComment(comment.newId, comment.mediaId)
                    }

                }
