/*
 * Shows a bottom dialog with a horizontal list of ratio choices and reports the pick through
 * Listener. newInstance keeps the list and the listener in plain fields and puts only the starting
 * ratio into the arguments. init must run setupAdapter before setData, because setData writes into
 * ratioAdapter. Next and Skip both dismiss the dialog first and then call the listener after
 * delay(200).
 */
package com.solnoria.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.user_post.adapter.RatioAdapter
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.dialog_choose_ratio.*

class DialogChooseRatio : BaseBottomDialog() {

    // This is assigned in setupAdapter; setData and the Next click read it, so neither may run
    // earlier.
    lateinit var ratioAdapter: RatioAdapter
    var mListener: DialogChooseRatio.Listener? = null
    // Replaced in setData by the ratio from the arguments.
    private var mRatio = "1:1"

    private lateinit var listRatio: List<CheckItem>

    override fun getLayoutId(): Int = R.layout.dialog_choose_ratio

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rebuilt by the system, it has neither the ratios to show nor the listener to answer to,
        // so it closes.
        if (savedInstanceState != null) dismiss() else super.onViewCreated(view, savedInstanceState)
    }

    // The order matters: the adapter must exist before setData selects an item in it and hands it
    // the list.
    override fun init() {
        setupAdapter()
        event()
        setData()
    }

    private fun setData() {
        tvTitle.text = getStringFromAPI(R.string.post_news_personal_44)
        // This reads the starting ratio stored by newInstance under RATIO, with "1:1" passed to
        // value().
        mRatio = arguments?.getString(RATIO).value("1:1")
        // The ratio must equal some item's value; if none match, indexOfFirst gives -1 and the
        // indexing below throws. For example, with values "1:1", "4:3", "16:9" and ratio "4:3",
        // lastPosition becomes 1.
        ratioAdapter.lastPosition = listRatio.indexOfFirst {
            it.value == mRatio
        }
        // This sets check on the caller's own CheckItem object, and other items are not cleared
        // here.
        listRatio[ratioAdapter.lastPosition].check = true
        ratioAdapter.setDataSource(listRatio)
    }

    private fun event() {
        tvCancel.setTouchableOpacity()
        tvNext.setTouchableOpacity()
        tvSkip.setTouchableOpacity()

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvNext.setOnClickListener {
            dismiss()
            delay(200) {
                // The selection is read from the adapter when the delayed block runs, not at the
                // moment of the click.
                mListener?.onNext(ratioAdapter.getCurrentRatio().value.value())
            }
        }
        tvSkip.setOnClickListener {
            dismiss()
            delay(200) {
                mListener?.onSkip()
            }
        }
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(context)
        ratioAdapter = RatioAdapter(inflater)
        rvRatio.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Items are spaced by the _30dp dimension, converted to an Int.
        rvRatio.addItemDecoration(SpacingDecoration(getDimen(R.dimen._30dp).toInt(), 0))
        rvRatio.adapter = ratioAdapter
    }

    companion object {
        /**
         * Only ratio and tittle are saved in the arguments; listRatio and listener live only in
         * this instance.
         */
        fun newInstance(
            listRatio: List<CheckItem>,
            listener: Listener,
            tittle: String = getString(R.string.choose_ratio),
            ratio: String = "1:1"
        ): DialogChooseRatio {
            val dialog = DialogChooseRatio()
            dialog.listRatio = listRatio
            dialog.mListener = listener
            dialog.arguments = bundleOf(
                "title" to tittle,
                RATIO to ratio
            )
            return dialog
        }

        /**
         * This key is shared by newInstance when writing and setData when reading.
         */
        private const val RATIO = "ratio"
    }

    // onNext receives the selected item's value string, while onSkip carries no ratio.
    interface Listener {
        fun onNext(ratio: String)
        fun onSkip()
    }
}
