/*
 * A bottom-sheet dialog that lists the secret-time options from DataChatFactory and returns the
 * chosen time value to a callback. newInstance stores the current time and the callback. init
 * builds the adapter and RecyclerView first, then loads the options and preselects the one whose
 * time matches the stored value. Done passes the time of the adapter's selected option to onDone
 * and dismisses.
 */
package com.solnoria.chatv2.ui.dialog

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.adapter.TimeSecretAdapter
import com.solnoria.chatv2.utils.DataChatFactory
import kotlinx.android.synthetic.main.dialog_set_time_secret.*

class DialogSetTimeSecret : BaseBottomDialog() {
    private var adapter: TimeSecretAdapter? = null
    private var time = 0L
    private var onDone: ((Long) -> Unit)? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_set_time_secret
    }

    override fun init() {
        tvDone.setTouchableOpacity()
        // setupAdapter must run before dataSource is assigned below, because that is where the
        // adapter is created; otherwise adapter is still null at that point.
        setupAdapter()
        event()
        adapter?.dataSource = ArrayList(DataChatFactory.getTimeSecret())
        // indexOfFirst yields -1 when no option's time equals the stored time, and in that case
        // the third option (index 2) is selected.
        val indexTime = adapter?.dataSource?.indexOfFirst { it.time == time }.value(2)
        if (indexTime != -1) {
            adapter!!.toPosition(indexTime)
        } else {
            adapter!!.toPosition(2)
        }
        tvTitle.text = R.string.chat_secret_12.getStringFromAPI()
        tvDone.text = R.string.common_14.getStringFromAPI()
    }

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(requireContext())
        adapter = TimeSecretAdapter(layoutInflater)
        rvTime.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvTime.adapter = adapter
    }

    private fun event() {
        tvDone.setOnClickListener {
            onDone?.invoke(adapter!!.getSelectedTime().time)
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            time: Long,
            onDone: ((Long) -> Unit)
        ): DialogSetTimeSecret {
            return DialogSetTimeSecret().apply {
                this.time = time
                this.onDone = onDone
            }
        }
    }

}
