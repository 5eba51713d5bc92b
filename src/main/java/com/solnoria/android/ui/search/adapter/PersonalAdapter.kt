/*
 * Binds Personal search results into RecyclerView rows that show name, follower count, avatar, a
 * sponsor tag and a divider. A full bind goes through bind, and a non-empty payload goes through
 * baseBind, which only re-applies the status icon. Tapping a row opens PageActivity for that id
 * unless searchType is 2. Tapping the status icon while status is 0 runs a login check in the host
 * SearchActivity, marks the item as status 2, asks the activity to add the friend and posts a
 * payload refresh for that row.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.search.SearchActivity
import java.util.Locale

/**
 * searchType defaults to 1, and only the value 2 changes what a row tap does.
 */
class PersonalAdapter(inflater: LayoutInflater, private var searchType: Int = 1) : BaseAdapter<Personal, PersonalAdapter.PersonalVh>(inflater) {

    override fun onBindViewHolder(holder: PersonalVh, position: Int, payloads: MutableList<Any>) {
        // A payload only refreshes the status icon instead of rebinding the whole item
        if (payloads.isNotEmpty()) {
            holder.baseBind()
        } else {
            // An empty payload list means a full rebind, so it falls through to the two-argument
            // onBindViewHolder.
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalVh {
        return PersonalVh(inflater.inflate(R.layout.layout_item_personal, parent, false))
    }

    inner class PersonalVh(itemView: View) : BaseHolder<Personal>(itemView) {
        /**
         * This is set on each bind and read by the click listeners, so a tap before the first bind
         * would hit an uninitialized lateinit property.
         */
        private lateinit var data: Personal

        init {
            containerView?.findViewById<ViewGroup>(R.id.clRoot)?.setTextForViews()
            itemView.setOnClickListener {
                if (searchType == 2) {
                    data.id.value()
                    data.name
                } else
                    itemView.context.startActivity(
                        Intent(itemView.context, PageActivity::class.java).putExtra(
                            "id",
                            data.id
                        ).putExtra("post-type", 2)
                    )
            }
            containerView?.findViewById<ImageView>(R.id.imgStatus)?.setOnClickListener {
                if (data.status == 0) {
                    // In any host other than SearchActivity the safe cast yields null, so this tap
                    // does nothing.
                    val activity = itemView.context as? SearchActivity
                    if (activity != null) {
                        Solnoria.instance.checkLogin(activity) {
                            // The status changes locally before addFriend runs, so the payload
                            // refresh sees the new value; the payload only needs to be non-empty
                            // to route to baseBind.
                            data.status = 2
                            activity.addFriend(data.id.value())
                            notifyItemChanged(adapterPosition, "payload")
                        }
                    }
                }
            }
        }

        override fun bind(data: Personal, position: Int) {
            this.data = data
            containerView?.findViewById<FontTextView>(R.id.tvName)?.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvSumFollows)?.text = "${data.sumFollow.toTextThousand()} " + R.string.search_bar_5.getStringFromAPI().lowercase(Locale.getDefault())
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView?.findViewById(R.id.imgAvatar))
            if (data.isSponsor) containerView?.findViewById<View>(R.id.tvSponsor)?.visible() else containerView?.findViewById<View>(R.id.tvSponsor)?.gone()
            // The row at position 0 shows no divider, and every later row shows one.
            if (position == 0) containerView?.findViewById<View>(R.id.divider)?.gone() else containerView?.findViewById<View>(R.id.divider)?.visible()
            updateStatus()
        }

        private fun updateStatus() {
            // This hides the status icon on every full bind and payload refresh, whatever the
            // status value is.
            containerView?.findViewById<View>(R.id.imgStatus)?.gone()
        }

        internal fun baseBind() {
            updateStatus()
        }
    }
}
