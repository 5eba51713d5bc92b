/*
 * Lists sub-menu entries as cards that show each entry's name and turns a tap on a name into
 * navigation. Binding only sets the label text. The click handler, set once per holder in init,
 * reads that label back and compares it with each localized menu string in turn, so the label text
 * alone decides which screen opens. A label that matches none of the branches does nothing when
 * tapped. Some targets need the app info from Solnoria, fetched through getInfoApp, and open only
 * when its callback runs, using the URL the callback supplies.
 */
package com.solnoria.android.ui.main.menu2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.menu2.MenuFragment
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardActivity
import com.google.android.material.card.MaterialCardView

class HomeSubMenuAdapter(layoutInflater: LayoutInflater) :
    BaseAdapter<SubMenu, HomeSubMenuAdapter.SubMenuVH>(layoutInflater) {

    /**
     * There is a single view type, so every entry uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubMenuVH {
        val v = inflater.inflate(R.layout.layout_item_sub_menu, parent, false)
        return SubMenuVH(v)
    }

    inner class SubMenuVH(itemView: View) : BaseHolder<SubMenu>(itemView) {
        private var tvName: FontTextView = itemView.findViewById(R.id.tvNameHomeSubMenu)
        private var layout: MaterialCardView = itemView.findViewById(R.id.layoutRoot)
        private var languageManager = LanguageAppManager.getInstance()

        init {
            // The action is chosen by matching the shown label against each menu entry's text
            tvName.setOnClickListener {
                // The text is read at click time, so it reflects the entry last bound to this
                // holder. Branches are tried in order and the first match wins, so entries with
                // the same label always open the same target.
                val name = tvName.text.toString()
                when {
                    name == R.string.menu_22.getStringFromAPI(R.string.sub_menu_personal_info) -> {
                        // The personal info screen opens only when the host is MainActivity and it
                        // has a current fragment; in any other case the tap has no effect.
                        itemView.context?.let {
                            if (it is MainActivity) {
                                it.getManagerFragment()?.currentFragment?.let { fragment ->
                                    Navigator.openUpdateInfoPersonal(
                                        fragment, 7
                                    )
                                }
                            }
                        }
                    }

                    name == R.string.menu_27.getStringFromAPI(R.string.point_reward) -> {
                        ManagerPointRewardActivity.openActivity(itemView.context)
                    }

                    // The solnoria_key_0 placeholder is replaced by the app name before comparing,
                    // so this matches only a label built with the same substitution.
                    name == R.string.menu_26.getStringFromAPI(R.string.tos_solnoria).replaceKeyContent(
                        R.string.solnoria_key_0.getString() to R.string.app_name.getString())
                            -> {
                        // Navigation waits for the app info callback. The title is rebuilt with
                        // the same placeholder substitution used for matching, and the URL comes
                        // from urlTops.
                        Solnoria.getInstance().getInfoApp{
                            Navigator.openTOSActivity(itemView.context,
                                R.string.menu_26.getStringFromAPI(R.string.tos_solnoria).replaceKeyContent(
                                    R.string.solnoria_key_0.getString() to R.string.app_name.getString()),
                                it?.urlTops.value())
                        }

                    }
                    name == R.string.menu_33.getStringFromAPI(R.string.about_solnoria).replaceKeyContent(
                        R.string.solnoria_key_0.getString() to R.string.app_name.getString()) -> {
                        // This follows the same flow as the branch above, but takes its URL from
                        // urlUse.
                        Solnoria.getInstance().getInfoApp{
                            Navigator.openTOSActivity(itemView.context,
                               R.string.menu_33.getStringFromAPI(R.string.about_solnoria).replaceKeyContent(
                                   R.string.solnoria_key_0.getString() to R.string.app_name.getString())
                                ,
                                it?.urlUse.value())
                        }
                    }
                    // This entry opens its page directly, without waiting for app info.
                    name == R.string.menu_73.getStringFromAPI(R.string.policy_google_play) -> {
                        Navigator.openTOSActivity(
                            itemView.context,
                            R.string.menu_73.getStringFromAPI(R.string.policy_google_play),
                            ""
                        )
                    }

                    name == R.string.menu_32.getStringFromAPI(R.string.tips_solnoria).replaceKeyContent(
                        R.string.solnoria_key_0.getString() to R.string.app_name.getString()) -> {
                        // This follows the same callback pattern, but takes its URL from urlTips.
                        Solnoria.getInstance().getInfoApp{
                            Navigator.openTOSActivity(itemView.context,
                                R.string.menu_32.getStringFromAPI(R.string.tips_solnoria).replaceKeyContent(
                                    R.string.solnoria_key_0.getString() to R.string.app_name.getString())
                                ,
                                it?.urlTips.value())
                        }
                    }
                    name == R.string.menu_28.getStringFromAPI(R.string.setting) -> {
                        // The settings entry needs no app info, so it opens at once.
                        Navigator.openSettingActivity(itemView.context)
                    }
                }
            }
        }

        /**
         * Returns the current fragment only when the host is MainActivity and that fragment is a
         * MenuFragment; any other host or fragment gives null.
         */
        fun getCurrentFragment(): MenuFragment? {
            val parentActivity = itemView.context
            if (parentActivity is MainActivity) {
                return parentActivity.getManagerFragment()?.currentFragment as? MenuFragment
            }
            return null
        }

        override fun bind(data: SubMenu, position: Int) {
            // Only the name is bound, and the tap target is derived from it, so this text must
            // equal one of the strings compared in init for a tap to do anything.
            tvName.text = data.name.value()
        }
    }
}
