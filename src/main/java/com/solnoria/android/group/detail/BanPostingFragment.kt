/*
 * Lets the user pick a posting-ban length from the rgTime radio group and reports it in hours
 * through listener. The back button's handler then closes the screen. That handler adapts to its
 * host: it restores the toolbar of a MainActivity, triggers back navigation, and also finishes a
 * BanPostingActivity host.
 */
package com.solnoria.android.group.detail

import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.lazyUnsychronized
import solnoria.com.core_app.utils.visible

import com.solnoria.android.group.R
import com.solnoria.android.ui.main.MainActivity

class BanPostingFragment : BaseFragmentViewModel<EmptyViewModel>() {

    companion object {
        fun newInstance() = BanPostingFragment()
    }

    /**
     * Receives the ban length in hours. It must be set before the ban button is tapped, or the
     * choice is dropped.
     */
    var listener: ((Int) -> Unit)? = null

    //region Declare properties

    private val tvTitleMenu by lazyUnsychronized { view?.findViewById<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu) }
    private val imgBack by lazyUnsychronized { view?.findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back) }

    //endregion

    override fun getLayoutId(): Int = R.layout.fragment_ban_posting

    override fun initEventAndData(view: View) {
        imgBack?.setOnClickListener {
            (activityMe as? MainActivity)?.toolbar?.visible()
            activity?.onBackPressed()
            if (activity is BanPostingActivity) {
                activity?.finish()
            }
        }
        tvTitleMenu?.asyncText(getString(com.solnoria.android.R.string.ban_member_post))
        requireView().findViewById<AppCompatTextView>(R.id.tvBan).setOnClickListener {
            // Maps the checked button to hours: 24, 72, 7 * 24 = 168 or 30 * 24 = 720. If no
            // button is checked, no case matches and nothing is reported.
            when (requireView().findViewById<RadioGroup>(R.id.rgTime).checkedRadioButtonId) {
                R.id.rb24hrs -> listener?.invoke(24)
                R.id.rb3days -> listener?.invoke(72)
                R.id.rb7days -> listener?.invoke(7 * 24)
                R.id.rb30days -> listener?.invoke(30 * 24)
            }
            // Leaves the screen through the back button's handler, whether or not a length was
            // reported.
            imgBack?.performClick()
        }
    }

    override fun getClassViewModel() = EmptyViewModel::class.java
}
