package com.solnoria.chatv2.ui.dialog

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.chatv2.TimeShareLocation
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.adapter.TimeLocationAdapter
import com.solnoria.chatv2.utils.DataChatFactory

/**
 * Bottom dialog listing the durations in DataChatFactory.timeShareLocation and reporting the one
 * tapped.
 */
class DialogChooseTimeLiveLocation : BaseBottomDialog() {
    companion object {
        fun newInstance(onSelected: (TimeShareLocation) -> Unit): DialogChooseTimeLiveLocation {
            val dialog = DialogChooseTimeLiveLocation()
            dialog.onItemSelected = onSelected
            return dialog
        }
    }

    /**
     * The callback is held only in a field, so after recreation a tap just dismisses the dialog.
     */
    private var onItemSelected: ((TimeShareLocation) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_choose_time_live_location

    override fun init() {
        val layoutInflater = LayoutInflater.from(requireContext())
        val adapter = TimeLocationAdapter(layoutInflater)
        view!!.findViewById<RecyclerView>(R.id.rvTimeLocation).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rvTimeLocation).adapter = adapter
        adapter.setListener(object : BaseListener.ItemClick<TimeShareLocation> {
            override fun onItemClick(data: TimeShareLocation, position: Int) {
                // The callback runs before dismiss(), while the dialog is still attached.
                onItemSelected?.invoke(data)
                dismiss()
            }
        })
        adapter.setDataSource(DataChatFactory.getTimeShareLocation())
    }
}
