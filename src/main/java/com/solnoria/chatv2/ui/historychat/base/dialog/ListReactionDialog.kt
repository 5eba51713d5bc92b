/*
 * Bottom dialog showing the reactions on one message. It has a horizontal row of emoji to react
 * with, a tab strip of reaction kinds and a ViewPager2 of users for each kind. newInstance stores
 * the message and thread IDs and the callback, and init then attaches three adapters before
 * requesting the reaction list. Tabs and pages are built from the same response, so tab n and page
 * n always match. Two listeners keep the tabs and the pager in step, and each detaches the other
 * while it moves. The request is cancelled on dismiss.
 */
package com.solnoria.chatv2.ui.historychat.base.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.OnSelectionChangedListener
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.UserEmoji
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.PageListReactionBinder
import com.solnoria.chatv2.ui.historychat.base.adapter.ReactionBinder
import com.solnoria.chatv2.ui.historychat.base.adapter.TabListReactionBinder
import com.solnoria.chatv2.ui.historychat.base.decoration.LinearHorizonSpaceDecorator
import com.solnoria.chatv2.utils.DataChatFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ListReactionDialog : BaseBottomDialog() {
    /**
     * One entry per reaction kind from the API, in the same order as the pages in
     * pageUserListSection.
     */
    private val tabListSection = ListSection<ReactEmoji>()
    private val pageUserListSection = ListSection<List<UserEmoji>>()
    /**
     * Emoji the user can pick from, filled locally from DataChatFactory rather than from the API.
     */
    private val reactionListSection = ListSection<ReactEmoji>()
    private var onReact: ((ReactEmoji) -> Unit)? = null
    /**
     * Set only through newInstance; if either ID is null, getData sends no request and the tabs
     * stay empty.
     */
    private var messageID: String? = null
    private var threadID: String? = null
    /**
     * Holds the reaction request so onDismiss can cancel it.
     */
    private var dispose: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_list_reaction
    }

    override fun init() {
        // Must run first, because it attaches the sections to their views; getData and the emoji
        // list only fill those sections.
        setupAdapter()
        event()
        getData()
        reactionListSection.set(DataChatFactory.getListEmoji())
    }

    private fun getData() {
        if (messageID != null && threadID != null) {
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where the views are touched. The error handler does nothing, so a failed call leaves
            // the count and the tabs unset.
            dispose = BaseDependencies.chatAPI.getListReaction(messageID!!, threadID!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    res.body()?.data?.let {
                        // The total comes from the first entry, so an empty list shows 0.
                        view?.findViewById<FontTextView>(R.id.tvCount)!!.text =
                            "${it.firstOrNull()?.total.value()} người đã bày tỏ cảm xúc"
                        tabListSection.set(it)
                        pageUserListSection.set(it.map { p -> p.listUser })
                        // The listeners are attached only after both sections are filled, so tab
                        // and page indexes already line up before any syncing happens.
                        view?.findViewById<ViewPager2>(R.id.vpUser)!!.registerOnPageChangeCallback(pageChangeListener)
                        tabListSection.setOnSelectionChangedListener(tabSelectedListener)
                    }
                }, {

                })
        }
    }

    private fun setupAdapter() {
        MultiViewAdapter().also {
            it.registerItemBinders(ReactionBinder(object :
                BaseListener.ItemClick<ReactEmoji> {
                override fun onItemClick(data: ReactEmoji, position: Int) {
                    onReact?.invoke(data)
                    // Picking an emoji hands it to the caller and closes the dialog.
                    dismiss()
                }
            }))
            it.addSection(reactionListSection)
            view?.findViewById<RecyclerView>(R.id.rvReact)!!
                .addItemDecoration(LinearHorizonSpaceDecorator(UIUtils.dpToPx(5)))
            view?.findViewById<RecyclerView>(R.id.rvReact)!!
                .layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.rvReact)!!
                .adapter = it

        }
        MultiViewAdapter().also {
            it.registerItemBinders(TabListReactionBinder())
            it.addSection(tabListSection)
            // Single mode keeps at most one tab highlighted, matching the current page.
            tabListSection.selectionMode = Mode.SINGLE
            view?.findViewById<RecyclerView>(R.id.rvTab)!!.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.rvTab)!!.adapter = it

        }
        MultiViewAdapter().also {
            it.registerItemBinders(PageListReactionBinder())
            // Each page holds one list of users, so page n belongs to tab n.
            it.addSection(pageUserListSection)
            view?.findViewById<ViewPager2>(R.id.vpUser)!!.adapter = it
        }
    }

    /**
     * When a tab is tapped, the pager moves to that tab's index. The page callback is removed
     * during the move so the move cannot toggle the tab selection again. indexOf uses equality, so
     * two equal entries would both lead to the first one's page.
     */
    private val tabSelectedListener = OnSelectionChangedListener<ReactEmoji> { data, isSelected, selectedItems ->
        if (isSelected) {
            view?.findViewById<ViewPager2>(R.id.vpUser)!!.unregisterOnPageChangeCallback(pageChangeListener)
            view?.findViewById<ViewPager2>(R.id.vpUser)!!
                .setCurrentItem(tabListSection.getData().indexOf(data), true)
            view?.findViewById<ViewPager2>(R.id.vpUser)!!.registerOnPageChangeCallback(pageChangeListener)
        }
    }

    /**
     * When the user swipes, the matching tab is highlighted. The tab listener is cleared around
     * toggleCurrentSelection so that this change does not move the pager back, and setListenerTab
     * restores it afterwards.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            tabListSection.setOnSelectionChangedListener(null)
            tabListSection.toggleCurrentSelection(position)
            setListenerTab()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels a pending request so its result does not reach the view after dismissal.
        dispose?.dispose()
    }

    private fun setListenerTab() {
        tabListSection.setOnSelectionChangedListener(tabSelectedListener)
    }

    override fun setWindow() {
        // Pins the dialog to the bottom of the screen at full width, with no window background.
        dialog?.window?.let { w ->
            w.setGravity(Gravity.BOTTOM)
            w.setBackgroundDrawable(null)
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun event() {

    }

    companion object {
        /**
         * The only shown way to set the IDs and callback; getData needs both IDs to send its
         * request.
         */
        fun newInstance(
            messageId: String,
            threadId: String,
            onReact: ((ReactEmoji) -> Unit)
        ): ListReactionDialog {
            return ListReactionDialog().also {
                it.messageID = messageId
                it.threadID = threadId
                it.onReact = onReact
            }
        }
    }

}
