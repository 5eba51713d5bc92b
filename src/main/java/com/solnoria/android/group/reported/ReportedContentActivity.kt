/*
 * Hosts the reported-content screen for one group: init sets the toolbar title and back button,
 * then builds a FragmentHelper that shows the single ReportedNewsFragment inside containerId. The
 * FragmentAction overrides supply the fragment list, the container and the support FragmentManager
 * that the helper works with.
 */
package com.solnoria.android.group.reported

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import com.solnoria.android.group.R
import com.solnoria.android.group.reported.fragments.ReportedNewsFragment

class ReportedContentActivity : BaseActivity(), FragmentHelper.FragmentAction {
    private var fragmentHelper: FragmentHelper? = null
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    /**
     * Id of the view in activity_reported_content that holds the fragments the helper shows.
     */
    override var containerId: Int = R.id.container

    override fun getLayoutId(): Int {
        return R.layout.activity_reported_content
    }

    override fun init() {
        tv_title_menu.text = getString(com.solnoria.android.R.string.content_being_reported)
        img_back.setOnClickListener {
            onBackPressed()
        }
        fragmentHelper = FragmentHelper(this, true)
        // Index 0 matches the position of ReportedNewsFragment in the list that initFragment
        // returns.
        fragmentHelper?.showFragment(0)
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf<BaseFragment>(
            ReportedNewsFragment.newInstance(intent.getIntExtra("group_id", -1))
        )
    }

    override fun setFragmentManager(): FragmentManager = supportFragmentManager
}
