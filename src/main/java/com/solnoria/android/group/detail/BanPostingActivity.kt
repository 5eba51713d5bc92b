/*
 * Hosts BanPostingFragment in contentFrame. Once the fragment reports a ban length, it returns
 * RESULT_OK with that number of hours under the "time" extra and finishes.
 */
package com.solnoria.android.group.detail

import android.content.Intent

import solnoria.com.core_app.common.activity.BaseActivity

import com.solnoria.android.group.R

class BanPostingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_ban_posting

    override fun init() {
        val sheet = BanPostingFragment.newInstance().apply {
            listener = {
                setResult(RESULT_OK, Intent().putExtra("time", it))
                finish()
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, sheet).commit()
    }
}
