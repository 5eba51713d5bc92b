/*
 * Binds Permission items to rows that show a name, a description and a checkbox. A user tap on the
 * checkbox updates the item's invite flag and calls the optional listener with the item and its
 * adapter position. The binding flag mutes the checkbox listener while bind code sets isChecked,
 * so only real taps are reported. A non-empty payload list refreshes only the checkbox; otherwise
 * the full bind runs.
 */
package com.solnoria.android.ui.detai_business.admin.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.admin.Permission
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R

class PermissionBinder(var context: Context, var listener:((permission:Permission,position:Int)->Unit)?=null) : ItemBinder<Permission, ItemViewHolder<Permission>>() {

    /**
     * One flag is shared by every holder of this binder. It is true only around the programmatic
     * isChecked assignments, which run on the main thread like the listener.
     */
    private var binding = false

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<Permission> {
        val holder = ItemViewHolder<Permission>(LayoutInflater.from(parent?.context).inflate(R.layout.item_permission, parent, false))
        // The listener is attached once per holder and reads holder.item at tap time, so it acts
        // on whichever Permission is bound then.
        holder.containerView?.findViewById<CheckBox>(R.id.cbAssign)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding) return@setOnCheckedChangeListener
            val  item=holder.item
            // The Permission is changed in place, so the item already holds the new state before
            // listener is called.
            item.invite=isChecked
            listener?.invoke(item, holder.adapterPosition)
        }
        return holder
    }

    override fun canBindData(item: Any?)= item is Permission

    override fun bindViewHolder(holder: ItemViewHolder<Permission>?, item: Permission?) {
        if(holder!=null && item!=null){
            holder.containerView?.findViewById<TextView>(R.id.permissionName)!!.asyncText(item.name)
            holder.containerView?.findViewById<TextView>(R.id.permissionDescription)!!.asyncText(item.description)
            // Without this flag, assigning isChecked would fire the listener and report a change
            // the user did not make.
            binding = true
            holder.containerView?.findViewById<CheckBox>(R.id.cbAssign)!!.isChecked=item.invite
            binding = false
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<Permission>?, item: Permission?, payloads: MutableList<Any>?) {
        if(holder!=null && item!=null){
            // Any non-empty payload, whatever its content, triggers the checkbox-only update. For
            // example, notifying with payload "x" after invite changes leaves the name and
            // description untouched.
            if(payloads.isNotNullAndEmpty()){
                binding = true
                holder.containerView?.findViewById<CheckBox>(R.id.cbAssign)!!.isChecked=item.invite
                binding = false
            }
            else{
                bindViewHolder(holder,item)
            }
        }
    }

}
