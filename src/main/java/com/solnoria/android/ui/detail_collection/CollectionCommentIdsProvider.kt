/*
 * Builds the comment ids for the collection the activity holds at call time: the collection id
 * first, an empty second id, and the COLLECTION header type.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

class CollectionCommentIdsProvider(private val activity: DetailCollectionActivity) : () -> IDsComment {
    override fun invoke(): IDsComment {
        return IDsComment(activity.collection?.id.value().toString(),"").apply {
            this.type = TypeHeader.COLLECTION
        }
    }

}
