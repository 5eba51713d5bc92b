/*
 * Binds a (title, checked) pair to a row with a label and a switch. User toggles are reported
 * through onSwitch. The pair's first value is the title, and its second is the switch state.
 */
package com.solnoria.android.group.setting.manage_goods.manage.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_setting_switch.*

class SettingSwitchBinder(var onSwitch: (Boolean) -> Unit) :
    ItemBinder<Pair<String, Boolean>, ItemHolder<Pair<String, Boolean>>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<Pair<String, Boolean>> {
        return object : ItemHolder<Pair<String, Boolean>>(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_setting_switch, parent, false)
        ) {
            init {
                // Setting isChecked in bind also fires this listener. The isPressed check forwards
                // only changes made by touch, so rebinding a row does not call onSwitch.
                switchButton.setOnCheckedChangeListener { compoundButton, b ->
                    if (compoundButton.isPressed) {
                        onSwitch(b)
                    }
                }
            }

            override fun bind(data: Pair<String, Boolean>) {
                tvTitle.asyncText(data.first)
                switchButton.isChecked = data.second
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<Pair<String, Boolean>>?, item: Pair<String, Boolean>?) {
        // A null holder or item leaves the row unchanged.
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Generic types are erased at runtime, so this matches any Pair, whatever its element
        // types.
        return item is Pair<*, *>
    }
}
