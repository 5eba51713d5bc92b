/*
 * Supplies a two-page pager: position 0 is a new LoginFragment and every other position a new
 * RegisterFragment, each built when FragmentStatePagerAdapter asks for it.
 */
package com.solnoria.android.ui.welcome.login_register.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel

import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.login_register.LoginFragment
import com.solnoria.android.ui.welcome.login_register.RegisterFragment

class AdapterLoginRegister(fm : FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): BaseFragmentViewModel<AuthenticationViewModel> {
        return when (position) {
            0 -> {
                LoginFragment()
            }
            else -> {
                RegisterFragment()
            }
        }
    }

    /**
     * Must stay 2, so the else branch in getItem only ever covers position 1.
     */
    override fun getCount() = 2
}
