/*
 * Bottom dialog that lists pinned messages and turns taps into calls on its Listener. newInstance
 * stores the list and the listener in fields. init then builds the adapter, wires the unpin-all
 * button and fills the list, and showData relies on the section already being attached. The dialog
 * serves as its own StickyBinder.Listener. Row taps call moveToSticky right away, while unpinning
 * one message or all of them first asks for confirmation in a ConfirmDialog. Every completed
 * action then dismisses this dialog.
 */
package com.solnoria.chatv2.ui.historychat.sticky

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.ConfirmDialog
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatUtils

import kotlinx.android.synthetic.main.dialog_sticky_message.*

@Suppress("UNCHECKED_CAST")
class StickyMessageDialog : BaseBottomDialog(), StickyBinder.Listener {

    override fun getLayoutId(): Int = R.layout.dialog_sticky_message

    // The section is the adapter's data source, so setting it fills the RecyclerView.
    private val stickyListSection = ListSection<ChatMessage>()
    private var listSticky: List<ChatMessage>? = null
    var mListener: Listener? = null

    override fun init() {
        setupAdapter()
        event()
        showData()
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(StickyBinder(this))
        adapter.addSection(stickyListSection)
        rvSticky.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvSticky.adapter = adapter
    }

    private fun event() {
        tvUnPinAll.setOnClickListener {
            ConfirmDialog
                .create()
                .setTitle("Bỏ ghim tất cả tin nhắn")
                .setContent("Bạn có chắc chắn muốn bỏ tất cả ghim tin nhắn")
                .isContentHTML(true)
                .setPositiveText("Bỏ ghim")
                .setPositiveClick {
                    // With no listener set, confirming only closes the dialog.
                    mListener?.unPinAll()
                    // dismiss here closes this bottom dialog, not only the confirmation.
                    dismiss()
                }
                .showDialog(childFragmentManager)
        }
    }

    private fun showData() {
        if (isNotNullAndEmpty(listSticky)) {
            // A list of 3 gives the title "3 tin nhắn đã ghim". A null or empty list leaves both
            // the title and the section at their defaults.
            tvTitle.setText(listSticky!!.size.toString() + " tin nhắn đã ghim")
            stickyListSection.set(listSticky)
        }
    }

    override fun onUnpinClick(item: ChatMessage) {
        ConfirmDialog
            .create()
            .setTitle("Bỏ ghim tin nhắn")
            .setContent("Bạn có chắc chắn muốn bỏ ghim tin nhắn <b>“" + ChatUtils.getTextForNotifySticky(item.text.value()) + "”</b>")
            .isContentHTML(true)
            .setPositiveText("Bỏ ghim")
            .setPositiveClick {
                mListener?.unPin(item)
                dismiss()
            }
            .showDialog(childFragmentManager)
    }

    override fun onItemClick(item: ChatMessage) {
        mListener?.moveToSticky(item)
        dismiss()
    }

    companion object {
        /**
         * The state is set directly on the new instance's fields rather than through a Bundle.
         */
        fun newInstance(listSticky: List<ChatMessage>?, listener: Listener): StickyMessageDialog {
            val args = StickyMessageDialog()
            args.listSticky = listSticky
            args.mListener = listener
            return args
        }
    }

    // The host implements this to unpin one message, unpin all of them, or scroll to the chosen
    // pinned message.
    interface Listener {
        fun unPin(data: ChatMessage)
        fun unPinAll()
        fun moveToSticky(data: ChatMessage)
    }
}
