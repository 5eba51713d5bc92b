/*
 * Builds a two-tab login and register screen on the shared authentication view model. Setup resets
 * the pending registration data, attaches the pager adapter and tab strip with custom text tabs,
 * and opens the second tab when the hosting welcome activity reports registration mode. Selecting
 * a tab then sets the top margin of the social sign-in block. The two social buttons pass the
 * activity a flag that is true while the second tab is selected.
 */
package com.solnoria.android.ui.welcome.login_register

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.solnoria.android.ui.welcome.login_register.adapter.AdapterLoginRegister
import com.google.android.material.tabs.TabLayout

@ShareViewModel
class LoginAndRegisterFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_login_register

    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java

    override fun initEventAndData(view: View) {
        RegisterRequest.clear()
        viewModel.urlAvatar = ""
        requireView().findViewById<ViewPager>(R.id.vpLoginRegister)?.let { viewPager ->
            viewPager.adapter = AdapterLoginRegister(childFragmentManager)

            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLoginRegister) as TabLayout
            tabLayout.setupWithViewPager(viewPager)

            // Runs after setupWithViewPager, which creates the tabs, and replaces their titles
            // with inflated text views: index 0 gets the login label and index 1 the register
            // label. getTabAt returns null for a missing index, so the safe call skips that tab.
            for (i in 0..1) {
                val customView = LayoutInflater.from(context)
                        .inflate(R.layout.custome_tab_login_register, null) as TextView
                customView.text = if (i==0) "Đăng nhập" else "Đăng kí"

                tabLayout.getTabAt(i)?.customView = customView
            }

            // Open the register tab when the activity was started for registration
            if ((activity is WelcomeActivity) ){
                if ((activity as WelcomeActivity).isRegister())
                    requireView().findViewById<ViewPager>(R.id.vpLoginRegister).setCurrentItem(1,false)

            }
        }

        requireView().findViewById<TabLayout>(R.id.tabLoginRegister).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setLayoutMargin(tab?.position.value())
            }
        })

        // Sets the margin for the starting tab, because the listener above does not fire for a
        // selection made before it was added. selectedTabPosition is -1 when no tab is selected,
        // so it is coerced to 0 and the login margin is used.
        setLayoutMargin(requireView().findViewById<TabLayout>(R.id.tabLoginRegister).selectedTabPosition.coerceAtLeast(0))

        // The flag is true whenever any tab other than the first is selected.
        requireView().findViewById<RelativeLayout>(R.id.llFacebook).setOnClickListener{
            (activity as? WelcomeActivity)?.loginFacebook(requireView().findViewById<TabLayout>(R.id.tabLoginRegister).selectedTabPosition != 0)
        }

        requireView().findViewById<RelativeLayout>(R.id.llGoogle).setOnClickListener{
            (activity as? WelcomeActivity)?.loginGoogle(requireView().findViewById<TabLayout>(R.id.tabLoginRegister).selectedTabPosition != 0)
        }
    }

    private fun setLayoutMargin(pos: Int) {
        val params = requireView().findViewById<View>(R.id.layoutSocial).layoutParams as ConstraintLayout.LayoutParams

        // Other positions leave the margins unchanged; for example, position 1 sets a top margin
        // of the _320dp dimension converted to whole pixels.
        when (pos) {
            0 -> {
                params.setMargins(0, resources.getDimension(R.dimen._350dp).toInt(), 0, 0)
            }
            1 -> {
                params.setMargins(0, resources.getDimension(R.dimen._320dp).toInt(), 0, 0)
            }
        }

        // Assigning the params back makes the view request a new layout with the changed margin.
        requireView().findViewById<View>(R.id.layoutSocial).layoutParams = params
    }
}
