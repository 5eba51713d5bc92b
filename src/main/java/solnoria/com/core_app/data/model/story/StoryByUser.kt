/*
 * Holds one user's stories along with the previous and next users, all of them nullable.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.UserShop

class StoryByUser {
    var nextUser: UserShop? = null
    var prevUser: UserShop? = null
    var listStory: List<StoryDetail>? = null
}
