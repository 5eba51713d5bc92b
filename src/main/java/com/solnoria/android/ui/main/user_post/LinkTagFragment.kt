/*
 * Lets the user collect links in a horizontal list, open an in-app browser, and close itself
 * through the host activity. Links handed in before the view exists are kept in listLink.
 * initEventAndData builds the adapter and copies those links into it. Reads through getListLink
 * come from the adapter's live data, not from listLink, so they return null until the view has
 * been initialised.
 */
package com.solnoria.android.ui.main.user_post

import android.content.Intent
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.getDimen

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.user_post.adapter.LinkAdapter

import kotlinx.android.synthetic.main.fragment_link_tag.*

class LinkTagFragment : BaseFragmentViewModel<LinkTagViewModel>() {
    private var linksAdapter: LinkAdapter?=null
    // The property's accessors would have the same JVM signatures as the explicit getListLink and
    // setListLink functions, so they are renamed to avoid the clash.
    @get:JvmName("getListLinkValue") @set:JvmName("setListLinkValue")
    var listLink: List<CustomLink>? = null
    fun getListLink() = linksAdapter?.getDataSource()
    // Takes a copy, so later changes to the caller's mutable list do not reach this fragment.
    fun setListLink(list: MutableList<CustomLink>) { listLink = list.toList() }
    override fun initEventAndData(view: View) {
        linksAdapter = LinkAdapter(layoutInflater)
        // The fragment must be attached here, or the !! throws.
        val layoutManager = SmoothLinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
        rvLinks.setHasFixedSize(true)
        rvLinks.layoutManager = layoutManager
        rvLinks.addItemDecoration(SpacingDecoration(getDimen(R.dimen._8dp).toInt(), 0))
        rvLinks.adapter = linksAdapter

        edtPutLink.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvAddlink.setOnClickListener { linksAdapter?.hasUrl(edtPutLink.text.toString()) }
        // Does nothing if the host is not a ListTagProductsActivity, because the safe cast yields
        // null.
        tvDone.setOnClickListener { (activity as? ListTagProductsActivity)?.hideFragment(this@LinkTagFragment) }
        imgBrowse.setOnClickListener {
            startActivity(Intent(context, ChatWebviewActivity::class.java))
        }
        // Consume clicks so they don't reach the views underneath this fragment
        this.view?.setOnClickListener { }
        // A null or empty list leaves the adapter's own data untouched; otherwise the adapter gets
        // a fresh ArrayList copy.
        if (!listLink.isNullOrEmpty()){ linksAdapter!!.dataSource = ArrayList(listLink!!) }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_link_tag
    }

    override fun getClassViewModel(): Class<LinkTagViewModel> {
        return LinkTagViewModel::class.java
    }
}
