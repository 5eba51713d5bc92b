/*
 * Lists the members of one collection. init hands a DataListManager to the RecyclerAdapter,
 * registers a MemberBinder that reports taps back to this activity, observes the view model's
 * member data and then requests it. The collection id read from the intent is used both for the
 * request and for opening a member's detail.
 */
package com.solnoria.android.ui.detail_collection.member

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_collection.member.binders.MemberBinder

import kotlinx.android.synthetic.main.member_collection_activity.*

/**
 * The members who joined a collection; tapping one opens that member's links in the collection.
 */
class MemberActivity : BaseActivityViewModel<MemberViewModel>(), ItemViewHolder.OnItemClickListener<InviteUser> {
    private val adapterMember = RecyclerAdapter()
    private var members: DataListManager<InviteUser>? = null
    // Stays 0 when the intent carries no "collection-id", and that 0 goes to both the request and
    // the navigation.
    private var collectionId = 0

    override fun getLayoutId(): Int = R.layout.member_collection_activity

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel() = MemberViewModel::class.java

    override fun init() {
        collectionId = intent.getIntExtra("collection-id", 0)
        members = DataListManager(adapterMember)
        adapterMember.registerBinder(MemberBinder(this))
        adapterMember.addDataManager(members)
        rvMember.layoutManager = LinearLayoutManager(this)
        rvMember.adapter = adapterMember
        ivBack.setOnClickListener { onBackPressed() }
        // Each response replaces the whole list through set; pages are not added together.
        viewModel.members().observe(this) { members?.set(it?.data.value()) }
        viewModel.members(collectionId)
    }

    override fun onItemClick(view: View?, item: InviteUser?) {
        // The tapped item is passed on as it comes, even if it is null.
        Navigator.openDetailMemberCollection(this, collectionId, item)
    }
}
