package solnoria.com.core_app.data.model

import solnoria.com.core_app.data.model.user_post.ImagePostNews

/**
 * An image of a post as the post services handle it: the same object as ImagePostNews.
 */
typealias Image = ImagePostNews
