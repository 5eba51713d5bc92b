/*
 * Shows the top-level menu as a list of rows, picking each row's layout from the Menu's numeric
 * type. Type 0 becomes a divider. Type 15 gets the update-app layout only when
 * AppUtils.checkUpdateApp approves the app config read at construction, and the standard row
 * otherwise. Standard rows hold their own nested list of sub-menu entries. A tap on a row with
 * sub-entries expands or collapses that list. A tap on any other row goes to the shared
 * HomeMenuListener.
 */
package com.solnoria.android.ui.main.menu2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.firebase.AppConfig
import solnoria.com.core_app.data.model.menu.Menu
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.layout_item_home_menu.*

class HomeListMenuAdapter(inflater: LayoutInflater, val mListener: HomeMenuAdapter.HomeMenuListener) : BaseAdapter<Menu,BaseHolder<Menu>>(inflater) {
    // Read once when the adapter is built; it only affects holders created after it is set.
    var appConfig: AppConfig? = Solnoria.instance.getAppConfig()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Menu> {
        // For example, a type-15 item gets the update layout when checkUpdateApp returns true and
        // the standard row when it returns false; every other type except 0, such as 8 or -5, also
        // gets the standard row.
        return when(viewType){
            0 -> DividerVH(inflater.inflate(R.layout.layout_item_divider_menu,parent,false))
            15 ->{  //update app
                if (AppUtils.checkUpdateApp(appConfig)){
                    UpdateMenuVH(inflater.inflate(R.layout.layout_item_home_menu_update_app,parent,false), mListener)
                }else{ //no update app
                    HomeMenuVH(inflater.inflate(R.layout.layout_item_home_menu,parent,false), mListener)
                }
            }
            else -> HomeMenuVH(inflater.inflate(R.layout.layout_item_home_menu,parent,false), mListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The menu's own type is the view type, so the branches in onCreateViewHolder depend
        // directly on these numbers.
        return getItem(position).type.value()
    }

    open class HomeMenuVH(itemView: View, var mListener: HomeMenuAdapter.HomeMenuListener) : BaseHolder<Menu>(itemView) {
        private val tvName = itemView.findViewById<FontTextView>(R.id.tvNameHomeMenuItem)
        private val icon = itemView.findViewById<ImageView>(R.id.imgIconHomeMenuItem)
        private val iconShowSub = itemView.findViewById<ImageView>(R.id.imgSubHomeMenuItem)
        private val rvSubMenu = itemView.findViewById<RecyclerView>(R.id.rvSubMenu)
        /**
         * Expansion state belongs to the holder, not the item, and is reset only in bind's branch
         * for items without sub-entries.
         */
        private var isShowSub = false
        private val user = Solnoria.instance.user
        private var subMenuAdapter: HomeSubMenuAdapter? = null
        /**
         * Each holder builds its sub-menu adapter and vertical layout once; bind only replaces the
         * adapter's data.
         */
        init {
            subMenuAdapter = HomeSubMenuAdapter(LayoutInflater.from(itemView.context))
            rvSubMenu.layoutManager = LinearLayoutManager(itemView.context,RecyclerView.VERTICAL,false)
            rvSubMenu.adapter = subMenuAdapter
        }

        override fun bind(data: Menu, position: Int) {
            // Type -5 names are shown as given. Other names are treated as keys for
            // LanguageAppManager, and any solnoria_key_0 placeholder is replaced with the app_name
            // string.
            if (data.type != -5){
                var name = LanguageAppManager.instance.getTextWithKey(data.name.value()).value()
                if (name.contains(getString(R.string.solnoria_key_0))){
                    name = name.replaceKeyContent( Pair(getString(R.string.solnoria_key_0), String.format(getString(R.string.app_name))) )
                }
                tvName.text = name
            }else{
                tvName.text = data.name.value()
            }
            icon.setImageResource(data.icon.value())
            if (data.listSub?.isNotEmpty().value()){
                // onMenuItemClick checks this arrow's visibility to choose between expanding the
                // row and calling the listener.
                iconShowSub.visible()
                // This works on a copy, so data.listSub is unchanged. The second entry is never
                // shown when present.
                subMenuAdapter?.setDataSource(data.listSub?.toMutableList()?.apply { if (size > 1) removeAt(1) }.toValue())
            }else{
                iconShowSub.gone()
                isShowSub = false
                rvSubMenu.gone()
            }

            // Only type 8 rows show the info icon.
            if (data.type != 8){
                imgInfoMenu.gone()
            }else{ // show info
                imgInfoMenu.visible()
            }

            // Listeners are set again on every bind so they hold the item now shown, not the one
            // the holder was first bound to.
            itemView.setOnClickListener {
                onMenuItemClick(it,data)
            }
            itemView.findViewById<ImageView>(R.id.imgInfoMenu).setOnClickListener {
                onInfoClick(it)
            }
        }

        /**
         * For a row with sub-entries, the first tap shows rvSubMenu and the second hides it, and
         * the listener is never called. For a row without them, every tap calls onMenuClick.
         */
        private fun onMenuItemClick(view: View, menu: Menu){
            if (iconShowSub.isVisible()){
                isShowSub = !isShowSub
                if (isShowSub){
                    rvSubMenu.visible()
                }else{
                    rvSubMenu.gone()
                }
            }else{
                mListener.onMenuClick(menu)
            }
        }

        private fun onInfoClick(view: View){
            // This compares the displayed text, so it only matches when the name produced in bind
            // equals the menu_partner string.
            if (tvName.text == getString(R.string.menu_partner)){
                Navigator.openHelpPartner(itemView.context)
            }
        }
    }

    // Binds exactly like a standard row; only its layout differs, as chosen in onCreateViewHolder.
    class UpdateMenuVH(itemView: View, mListener: HomeMenuAdapter.HomeMenuListener): HomeMenuVH(itemView,mListener)

    // Adds no binding of its own.
    class DividerVH(itemView: View): BaseHolder<Menu>(itemView)
}
