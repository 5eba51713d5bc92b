/*
 * Lists a person's JobMe entries as rows from item_personal_job and reports taps on each row's
 * edit control to the OnClickPersonalJob callback given to the adapter. Each holder sets its click
 * listener once, when it is created, and bind stores the item it shows, so a click passes the
 * row's adapter position together with that item.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.update_info.JobMe
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class PersonalJobAdapter(inflater: LayoutInflater, private var onClickPersonalJob: OnClickPersonalJob) : BaseAdapter<JobMe, BaseHolder<JobMe>>(inflater) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseHolder<JobMe> {
        val view = inflater.inflate(
            R.layout.item_personal_job, viewGroup,
            false
        )
        return InfoViewHolder(view, onClickPersonalJob)
    }

    class InfoViewHolder(
        itemView: View,
        onClickPersonalJob: OnClickPersonalJob?
    ) : BaseHolder<JobMe>(itemView) {
        /**
         * Null until the first bind and replaced on every later bind, so a click reports whatever
         * item the holder shows at that moment.
         */
        private var data: JobMe? = null

        init {
            // The listener is attached once per holder, not on each bind, and reads
            // adapterPosition and data only when the click happens.
            containerView?.findViewById<FontTextView>(R.id.tvEditWork)!!.also {
                it.setOnClickListener {
                    onClickPersonalJob?.onClickPersonalJob(adapterPosition, data)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: JobMe, position: Int) {
            this.data = data
            containerView!!.findViewById<TextView>(R.id.tvCompanyName).asyncText(data.companyName.value()!!)
            containerView!!.findViewById<TextView>(R.id.tvPosition).asyncText(data.position.value())
            // toPresent equal to 1 swaps the end month for the "hiện tại" label: from 3 with
            // toPresent 1 gives "Tháng 3 đến hiện tại", and any other toPresent puts the to value
            // after "đến".
            containerView!!.findViewById<TextView>(R.id.tvTimeWork)
                .asyncText(
                    "Tháng ${data.from.value()} đến ${if (data.toPresent == 1) "hiện tại" else data.to.value()}")
            containerView!!.findViewById<TextView>(R.id.tvCompanyLocation).asyncText(data.provinceId.value().toString())
        }
    }

    interface OnClickPersonalJob {
        fun onClickPersonalJob(position: Int, data: JobMe?)
    }
}
