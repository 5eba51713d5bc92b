/*
 * Renders one group member row for the multi-view adapter. createViewHolder inflates the row and
 * hands the listener and the showDescription flag to MemberVH. bindViewHolder runs the base
 * binding, then MemberVH.bind fills the avatar, name, role text, role icon and menu button. Click
 * handlers are wired once per holder and report the holder's current item when tapped. The
 * Listener interface lets the hosting screen react to row taps and menu taps.
 */
package com.solnoria.chatv2.ui.member.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.DataChatFactory

class MemberBinder(
  private val listener: Listener? = null,
  private val showDescription: Boolean = true
) : ItemBinder<SimpleUser, MemberBinder.MemberVH>() {

  /**
   * Only SimpleUser items are claimed by this binder; any other type, and null, gives false.
   */
  override fun canBindData(item: Any?): Boolean = item is SimpleUser

  override fun createViewHolder(parent: ViewGroup): MemberVH {
    val view = inflate(parent, R.layout.layout_item_group_member)

    return MemberVH(view, listener, showDescription)
  }

  override fun bindViewHolder(holder: MemberVH?, item: SimpleUser) {
    // The base call runs before bind; a null holder is skipped through the safe call, so nothing
    // is drawn for it.
    super.bindViewHolder(holder, item)

    holder?.bind(item)
  }

  class MemberVH(
    itemView: View,
    private val listener: Listener?,
    private val showDescription: Boolean = true
  ) : ItemViewHolder<SimpleUser>(itemView) {

    /**
     * Listeners are attached once per holder; the lambdas read item at tap time, so a recycled
     * holder reports the row it currently shows. The !! throws if the layout has no iconMenu view.
     */
    init {
      containerView?.findViewById<AppCompatImageView>(R.id.iconMenu)!!.setOnClickListener {
        listener?.onMenuClick(item)
      }

      itemView.setOnClickListener {
        listener?.onItemClick(item)
      }
    }

    fun bind(item: SimpleUser) {
      val context = itemView.context

      ImageUtils.loadImage(
        context,
        item.avatar.value(),
        containerView?.findViewById(R.id.imgAvt)
      )

      containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.fullName

      // Stays empty when showDescription is false, so tvRole is given an empty string in that
      // case.
      var description = ""

      if (showDescription) {
        val roleMember = DataChatFactory.getTextRoleMember(item.role)
        // The invite line is built only when the inviter has a non-empty name; the name replaces
        // the solnoria_key_0 placeholder.
        if (item.inviteUser != null && item.inviteUser!!.name.isNotNullAndEmpty()) {
          description =
            getStringFromAPI(R.string.chat_group_room_config_43).replaceKeyContent(
              getString(R.string.solnoria_key_0) to item.inviteUser?.name.value()
            )
        }

        // The role text and the invite line are merged through check; if there is no inviter name,
        // description is still empty at this point.
        description = roleMember.check(description)
      }

      containerView?.findViewById<FontTextView>(R.id.tvRole)!!.showTextView(description)

      // Role 1 shows the admin icon and role 2 the vice-admin icon; any other value hides the
      // icon, so a recycled row never keeps a stale badge.
      when (item.role) {
        1 -> {
          containerView?.findViewById<View>(R.id.iconRole)!!.visible()
          containerView?.findViewById<AppCompatImageView>(R.id.iconRole)!!
            .setImageResource(R.drawable.icon_admin_group)
        }

        2 -> {
          containerView?.findViewById<View>(R.id.iconRole)!!.visible()
          containerView?.findViewById<AppCompatImageView>(R.id.iconRole)!!
            .setImageResource(R.drawable.icon_vice_admin_group)
        }

        else -> {
          containerView?.findViewById<View>(R.id.iconRole)!!.gone()
        }
      }

      // The menu is hidden only on the row whose userId matches the logged-in user's use_id. For
      // example, a user with id 42 sees the menu on every row except the one with userId 42.
      containerView?.findViewById<View>(R.id.iconMenu)!!
        .setVisibility(item.userId != BaseApplication.getInstance().user?.use_id.value().toLong())
    }
  }

  /**
   * Implemented by the hosting screen; both callbacks receive the SimpleUser bound to the tapped
   * row at the moment of the tap.
   */
  interface Listener {
    fun onItemClick(item: SimpleUser)

    fun onMenuClick(item: SimpleUser)
  }

}
