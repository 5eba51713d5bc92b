/*
 * Shows an active-code page whose copy icon puts a code string on the clipboard and confirms it
 * with a toast. newInstance is the only place that sets the activity and the callback. The copy
 * handler reads that activity, so the fragment must come from newInstance before the icon is
 * tapped.
 */
package com.solnoria.android.ui.order_details.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel

class ActiveCodeFragment : BaseFragmentViewModel<OrderDetailViewModel>() {
    private lateinit var activity: BaseActivity

    private lateinit var callback: () -> Unit

    override fun initEventAndData(view: View) {
        val activeCode = "#SPX09788574835"
        this.view?.findViewById<ImageView>(R.id.ivCopy)!!.setOnClickListener {
            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("ship_code", activeCode)
            cm.setPrimaryClip(clip)
            // The toast text is the copied-code string resource, then a space, then the same code
            // that went to the clipboard.
            getString(R.string.copied_ship_code).value().plus(" $activeCode").toast()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_active_code

    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    companion object {

        fun newInstance(activity: BaseActivity, callback: () -> Unit): ActiveCodeFragment {
            val fragment = ActiveCodeFragment()
            fragment.callback = callback
            fragment.activity = activity
            return fragment
        }
    }
}
