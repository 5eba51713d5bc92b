/*
 * Renders each PermissionUser as a row with a name, an avatar and a line of manager names. Click
 * listeners are attached once, when the view holder is created. Because they read holder.item and
 * adapterPosition only at click time, they act on whatever item the holder shows at that moment.
 * The dropdown icon passes the item and its position to the optional listener. Tapping the name or
 * the avatar opens a page through Navigator using the user's ID. bindViewHolder only fills in the
 * views, so rebinding never stacks up extra listeners.
 */
package com.solnoria.android.ui.detai_business.admin.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import de.hdodenhof.circleimageview.CircleImageView

class UserRoleBinder(
    var context: Context,
    var listener: ((PermissionUser, Int) -> Unit)? = null
) : ItemBinder<PermissionUser, ItemViewHolder<PermissionUser>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<PermissionUser> {
        val holder  =
                ItemViewHolder<PermissionUser>(
                    LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_user_dropdown_menu, parent, false)
                )
        // Setting this here rather than in bindViewHolder means a recycled holder keeps one
        // listener; if listener is null, the tap does nothing.
        holder.containerView!!.findViewById<AppCompatImageView>(R.id.menuDropdown).setOnClickListener {
            listener?.invoke(holder.item, holder.adapterPosition)
        }
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setOnClickListener {
            // The name and the avatar open the same page with the same arguments, so a change to
            // one should be mirrored in the other.
            Navigator.openPage(context, holder.item.userID.toInt(), 2)
        }
        holder.containerView!!.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            Navigator.openPage(context, holder.item.userID.toInt(), 2)
        }
        return holder
    }


    override fun bindViewHolder(holder: ItemViewHolder<PermissionUser>?, item: PermissionUser?) {
        // A null holder or item skips binding, so the row keeps whatever it showed before.
        if (holder == null || item == null) return
        holder.containerView!!.findViewById<TextView>(R.id.tvName).asyncText(item.userFullName)
        ImageUtils.glideApp(
            context,
            item.avatar.value()
        )?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar))
        // Manager names are joined with a comma and a space, so managers "A" and "B" show as "A,
        // B"; an empty list shows an empty description.
        holder.containerView!!.findViewById<TextView>(R.id.tvDesc).asyncText(
            item.listNameManager.joinToString(
                ", "
            ) {
                it.name
            }
        )
    }

    /**
     * The adapter routes only PermissionUser items to this binder.
     */
    override fun canBindData(item: Any?) = item is PermissionUser
}
