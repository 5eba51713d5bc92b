/*
 * Mutable holder for one friend and a selected-friends list, both initially null.
 */
package solnoria.com.core_app.event.chatv2.group

import solnoria.com.core_app.data.model.personal.FriendsData

class CreateGroupEvent {
  var friendData: FriendsData? = null
  var listFriendSelected: List<FriendsData>? = null
}
