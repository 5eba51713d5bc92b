/*
 * Shows users who share a live location, each with a circular avatar, a name and the sharing time
 * left. Every bind compares infoLive.endTime with the current clock. While at least one whole
 * minute remains, a progress ring and a minute count are shown. Otherwise both are hidden and a
 * stopped label is shown instead.
 */
package com.solnoria.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chatv2.ShareLocationItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.views.CircularProgressBar

import java.util.Date

class UserSharingAdapter(inflater: LayoutInflater) : BaseAdapter<ShareLocationItem, UserSharingAdapter.UserVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserVh {
        val view = inflater.inflate(R.layout.layout_item_user_live_location, parent, false)
        return UserVh(view)
    }

    class UserVh(itemView: View) : BaseHolder<ShareLocationItem>(itemView) {

        override fun bind(data: ShareLocationItem, position: Int) {
            // The avatar is requested as a 30dp by 30dp circle, converted to pixels.
            ImageUtils.loadCircleImage(
                itemView.context,
                data.avatar.value(),
                containerView?.findViewById(R.id.imgAvt),
                UIUtils.dpToPx(30),
                UIUtils.dpToPx(30)
            )

            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.fullName

            // remaining minutes until the live location sharing ends, rounded
            val distanceMin =
                (data.infoLive?.endTime.value() - Date().time + 500) / 1000 / 60

            // Worked numbers: 90,000 ms left gives (90,000 + 500) / 1000 / 60 = 1, so the
            // countdown shows. 59,000 ms left gives 59,500 / 1000 = 59, then 0 minutes, so the
            // last minute already takes the stopped branch.
            if (distanceMin > 0) {
                containerView?.findViewById<View>(R.id.pbTime)!!.visible()
                containerView?.findViewById<View>(R.id.tvTime)!!.visible()
                containerView?.findViewById<View>(R.id.tvStopped)!!.gone()

                // The ring's maximum is turnOffTime and its progress is the milliseconds left
                // until endTime, so progress shrinks toward zero as endTime nears. The clock is
                // read again here, slightly later than for distanceMin.
                containerView?.findViewById<CircularProgressBar>(R.id.pbTime)!!
                    .setProgressMax(
                        data.infoLive?.turnOffTime.value()
                    )
                containerView?.findViewById<CircularProgressBar>(R.id.pbTime)!!
                    .setProgress(
                        (data.infoLive?.endTime.value() - Date().time)
                            .toFloat()
                    )
                containerView?.findViewById<FontTextView>(R.id.tvTime)!!.text =
                    distanceMin.toInt().toString()
            } else {
                // Visibility is set in both branches because holders are recycled; a row that last
                // showed the countdown must hide it again when rebound.
                containerView?.findViewById<View>(R.id.tvStopped)!!.visible()
                containerView?.findViewById<View>(R.id.pbTime)!!.gone()
                containerView?.findViewById<View>(R.id.tvTime)!!.gone()
            }
        }
    }
}
