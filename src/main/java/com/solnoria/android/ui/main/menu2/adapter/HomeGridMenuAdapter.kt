/*
 * Binds SubMenu items into grid cells, each showing a name and an icon and reporting taps to the
 * HomeMenuListener it is given. An item with an icon gets it loaded by ImageUtils at 70 by 70. An
 * item without one shows the layout's own drawable tinted pink. Because cells are reused, each
 * bind sets both the drawable and the tint so nothing carries over from the item shown before.
 */
package com.solnoria.android.ui.main.menu2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.layout_item_grid_menu.*

class HomeGridMenuAdapter(layoutInflater: LayoutInflater, var listener:HomeMenuAdapter.HomeMenuListener): BaseAdapter<SubMenu, HomeGridMenuAdapter.MenuGridVH>(layoutInflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuGridVH {
        return MenuGridVH(inflater.inflate(R.layout.layout_item_grid_menu,parent,false))
    }

    inner class MenuGridVH(itemView: View):BaseHolder<SubMenu>(itemView){
        private val tvName = itemView.findViewById<FontTextView>(R.id.tvTitleMenu)
        /**
         * Captured when the holder is created, before any bind loads an icon, so it keeps the
         * layout's drawable and can be put back for items that have no icon.
         */
        private val defaultIcon = iconMenu.drawable

        override fun bind(data: SubMenu, position: Int) {
            tvName.text = data.name.value()
            itemView.setSafeOnClickListener {
                listener.onSubMenuClick(data)
            }
            if (data.icon != null){
                // Holders are reused, so one last bound to an icon-less item still has the pink
                // filter; without clearing it, the loaded icon would be tinted.
                iconMenu.clearColorFilter()
                ImageUtils.loadIconMenu(itemView.context,data.icon.value(),
                    iconMenu,
                    70,70)
            }else{
                // Putting the saved drawable back replaces an icon loaded for an earlier item in
                // this reused holder.
                iconMenu.setImageDrawable(defaultIcon)
                iconMenu.setColorFilter(ContextCompat.getColor(itemView.context,R.color.pink))
            }
        }
    }
}
