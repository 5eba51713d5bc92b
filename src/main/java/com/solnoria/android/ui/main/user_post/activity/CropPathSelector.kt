/*
 * Maps a ResourceData to its cropPath, for use as a selector function.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.data.model.user_post.ResourceData

internal object CropPathSelector : (ResourceData) -> String {
    override fun invoke(resource: ResourceData): String = resource.cropPath
}
