/*
 * Shows a reusable confirmation dialog for unfollowing a topic. The layout is inflated once in
 * init, and showDialog displays it again on each call. The AlertDialog itself is created on the
 * first showDialog call and kept for later calls. The icon, message and confirm action are
 * refreshed on every call. Confirming dismisses the dialog and passes the topic and position to
 * the registered IHandleEvent, while cancelling only dismisses it.
 */
package com.solnoria.android.ui.main.category_home

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import solnoria.com.splitapp.ktshanoi.R

class DialogUnfollow(
    var context: Context,
    var layoutId: Int

) {
    var dialogBuilder: AlertDialog.Builder? = null
    var dialog: AlertDialog? = null
    var iconCategory: ImageView?=null
    var messageDialog: FontTextView? = null
    var btnPositive: FontTextView? = null
    var btnDismiss: FontTextView? = null
    var lWindowParams: WindowManager.LayoutParams? = null
    var interfaceHandleEvent : IHandleEvent? =null

    init {
        // The context must be an AppCompatActivity, because its layout inflater is used here; any
        // other Context fails this cast.
        val li = (context as AppCompatActivity).layoutInflater
        val v: View = li.inflate(layoutId, null)
        dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder?.setView(v)
        iconCategory = v.findViewById(R.id.iconCategory)
        messageDialog = v.findViewById(com.solnoria.android.R.id.msgUnfollow)
        btnPositive = v.findViewById(com.solnoria.android.R.id.tvUnfollow)
        btnDismiss = v.findViewById(R.id.tvCancel)
        lWindowParams = WindowManager.LayoutParams()

    }

    fun showDialog(topic:Topic, position: Int) {

        ImageUtils.loadImage(context,topic.catImage.value(), iconCategory!!)

        messageDialog?.let {
            it.text = String.format(context.getString(com.solnoria.android.R.string.msg_unfollow_dialog), topic.catName)
        }

        // the dialog is created on first show
        if (dialog == null) {
            dialog = dialogBuilder?.create()
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.window?.decorView
                ?.setBackgroundResource(android.R.color.transparent)
            // Copying the window's current attributes first keeps its other settings, so only
            // width and height change, giving a full-width dialog whose height fits its content.
            lWindowParams?.copyFrom(dialog?.window?.attributes)
            lWindowParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            lWindowParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = lWindowParams


            // Set only once, since dismissing does not depend on which topic is shown.
            btnDismiss!!.setOnClickListener {
                dialog?.dismiss()
            }
        }
        // Reassigned on every call so the click captures this call's topic and position;
        // interfaceHandleEvent must be set before a confirm, or the !! throws.
        btnPositive!!.setOnClickListener {
            dialog?.dismiss()
            interfaceHandleEvent!!.reloadData(topic, position)
        }
        dialog?.show()

    }
    interface IHandleEvent {
        /**
         * The body is empty by default, so an implementer may leave it out.
         */
        fun reloadData(data: Topic,position:Int) {}
    }
}
