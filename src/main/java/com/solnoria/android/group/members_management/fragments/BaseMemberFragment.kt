/*
 * Shared base for the member-list tabs. It stays registered on the default EventBus from onCreate
 * to onDestroy, so events can mark a hidden tab stale. A stale tab reloads when it resumes or
 * becomes visible. Subclasses supply the RecyclerView, whose idle scroll state fires onStopScroll.
 */
package com.solnoria.android.group.members_management.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.group.members_management.MembersManagementActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseMemberFragment<T : BaseViewModel> : BaseFragmentViewModel<T>() {

    /**
     * Set by subclasses when an event makes the shown data stale; reload clears it.
     */
    var shouldReloadOnVisible = false
    override fun onResume() {
        super.onResume()
        if (shouldReloadOnVisible)
            reload()
    }

    /**
     * Covers pager tabs that are already resumed, where onResume does not run again when the user
     * switches to them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && shouldReloadOnVisible)
            reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When getRecyclerView returns null here, no listener is attached and onStopScroll never
        // fires.
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onStopScroll?.invoke()
                }
            }
        })
    }

    var onStopScroll: (() -> Unit)? = null

    open fun reload() {
        shouldReloadOnVisible = false
    }

    abstract fun setRecyclerView(recyclerView: RecyclerView?)

    abstract fun getRecyclerView(): RecyclerView?

    abstract fun onTop(): Boolean

    /**
     * Does nothing under any other host activity, because the as? cast yields null.
     */
    override fun showLoading() {
        (activity as? MembersManagementActivity)?.showRefresh()
    }

    override fun hideLoading() {
        (activity as? MembersManagementActivity)?.hideRefresh()
    }

    abstract fun search(key: String)
}
