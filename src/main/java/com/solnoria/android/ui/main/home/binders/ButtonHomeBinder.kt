/*
 * Wires the home-list row for the marker string "button_home" to the register, tips, about and
 * update buttons. All setup happens once in createViewHolder, and there is no per-item binding.
 * Tips and about first fetch app info through a Solnoria callback, then open the terms screen with
 * a title and URL. Register and update act on the hosting MainActivity.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.ViewGroup

import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.utils.AppUtils
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.MainActivity

class ButtonHomeBinder : ItemBinder<String, ItemViewHolder<String>>() {
    /**
     * Reassigned on every createViewHolder call. The click handlers read this field when tapped,
     * so they use the context of the most recently created holder.
     */
    lateinit var context: Context
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        context = parent.context
        // Null when the context chain holds no MainActivity, in which case register opens the
        // welcome screen but finishes nothing.
        val activity = ContextUtils.scanForActivity(context) as? MainActivity
        val holder =  ItemViewHolder<String>(inflate(parent,R.layout.item_home_button_register))

        setTextForViews(holder.containerView!!.findViewById(R.id.clRoot))

        holder.containerView!!.findViewById<FontButton>(R.id.btnRegister).setOnClickListener {
            Navigator.openWelcome(context,true)
            activity?.finish()
        }

        // The label comes from getStringFromAPI with the solnoria_key_0 placeholder replaced by
        // the app name. The about button repeats this pattern with menu_33.
        holder.containerView!!.findViewById<FontButton>(R.id.btnTips).text = getStringFromAPI(R.string.menu_32, R.string.tips_solnoria).replaceKeyContent(getString(R.string.solnoria_key_0) to getString(R.string.app_name))

        holder.containerView!!.findViewById<FontButton>(R.id.btnTips).setOnClickListener {
            // The title is rebuilt at click time, and the URL is read from the fetched info
            // through value(), since the response may be null.
            Solnoria.getInstance().getInfoApp { appInfoResponse ->
                Navigator.openTOSActivity(
                    context,
                    getStringFromAPI(R.string.menu_32).value().replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name))),
                    appInfoResponse?.urlTips.value()
                )
            }
        }

        holder.containerView!!.findViewById<FontButton>(R.id.aboutSolnoria).text = getStringFromAPI(R.string.menu_33, R.string.about_solnoria).replaceKeyContent(getString(R.string.solnoria_key_0) to getString(R.string.app_name))

        holder.containerView!!.findViewById<FontButton>(R.id.aboutSolnoria).setOnClickListener {
            Solnoria.getInstance().getInfoApp { appInfoResponse ->
                Navigator.openTOSActivity(
                    context,
                    getStringFromAPI(R.string.menu_33).value().replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name))),
                    appInfoResponse?.urlUse.value()
                )
            }
        }

        holder.containerView!!.findViewById<FontButton>(R.id.btnUpdate).setOnClickListener {
            activity?.apply {
                // Each click stores a new dialog on the activity and hands it to updateApp
                // together with the app config.
                progressDialog = ProgressBarDialog(this)
            }
            AppUtils.updateApp(activity!!,activity.progressDialog, Solnoria.getInstance().getAppConfig(), "main")
        }

        return holder
    }
    override fun canBindData(item: Any?): Boolean {
        // Accepts only this exact string, so every other item is rejected, including other
        // strings.
        return (item as? String) == "button_home"
    }

}
