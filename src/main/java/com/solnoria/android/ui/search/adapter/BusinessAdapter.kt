/*
 * Renders business search results as list rows. A tap on a row opens either a one-to-one chat or a
 * business page, depending on searchType. Each holder sets its click listeners once, when it is
 * created, and those listeners read the Business that bind last stored. A tap on the status icon
 * of an unfollowed row, after login is confirmed, marks the row followed, asks the hosting
 * SearchActivity to follow it and sends a payload update. The payload-aware onBindViewHolder turns
 * that update into a light rebind.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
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
import java.io.Serializable

class BusinessAdapter(inflater: LayoutInflater, var searchType: Int = 1) : BaseAdapter<Business, BusinessAdapter.BusinessVh>(inflater) {

    /**
     * Any non-empty payload, such as the "payload" sent after a follow, skips rebinding the text
     * and image and only refreshes the status icon. An empty payload list falls back to the
     * two-argument onBindViewHolder for a full rebind.
     */
    override fun onBindViewHolder(holder: BusinessVh, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.baseBind()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessVh {
        val view = inflater.inflate(R.layout.layout_item_business, parent, false)
        return BusinessVh(view)
    }

    inner class BusinessVh(itemView: View) : BaseHolder<Business>(itemView) {
        /**
         * Set by bind and read by the listeners created in init. A tap before the first bind would
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var data: Business

        init {
            containerView!!.findViewById<ViewGroup>(R.id.clRoot).setTextForViews()

            itemView.setOnClickListener {
                // A searchType of 2 opens a chat using the owner's user id, name and image. Any
                // other value opens PageActivity with post-type 1 and that user id.
                if (searchType == 2) {
                    val userID = data.userId.value().toLong()
                    val nameGroup = data.name
                    val avatar = data.image.value()

                    DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(itemView.context, userID, nameGroup, avatar, null, 1)
                } else {
                    itemView.context.startActivity(Intent(itemView.context, PageActivity::class.java).putExtra("post-type", 1).putExtra("id", data.userId as Serializable?))
                }
            }
            containerView!!.findViewById<ImageView>(R.id.imgStatus).setOnClickListener {
                // Only an unfollowed row reacts, and only when the context is a SearchActivity.
                // The status is set to 1 inside the login callback, before followShop runs, so a
                // repeat tap after login does nothing.
                if (data.status == 0) {
                    (itemView.context as? SearchActivity)?.let { activity ->
                        Solnoria.instance.checkLogin(activity) {
                            data.status = 1
                            activity.followShop(data.id.value())
                            notifyItemChanged(adapterPosition, "payload")
                        }
                    }
                }
            }
        }

        override fun bind(data: Business, position: Int) {
            this.data = data
            containerView!!.findViewById<FontTextView>(R.id.tvName).text = data.name
            containerView!!.findViewById<FontTextView>(R.id.tvCategory).text = data.categoryName
            containerView!!.findViewById<FontTextView>(R.id.tvSumFollows).text = "${data.sumFollow.toTextThousand()} ${getStringFromAPI(R.string.search_bar_5).toLowerCase()}"
            ImageUtils.loadImage(itemView.context, data.image.value(), containerView?.findViewById(R.id.imgAvatar))
            if (data.isSponsor) containerView!!.findViewById<View>(R.id.tvSponsor).visible() else containerView!!.findViewById<View>(R.id.tvSponsor).gone()
            // The first row shows no divider and every later row shows one. Both branches set the
            // visibility, so a recycled holder never keeps the state of its previous row.
            if (position == 0) containerView!!.findViewById<View>(R.id.divider).gone() else containerView!!.findViewById<View>(R.id.divider).visible()
            updateStatus()
        }

        // The follow button is always hidden
        private fun updateStatus() {
            containerView!!.findViewById<View>(R.id.imgStatus).gone()
        }

        internal fun baseBind() {
            updateStatus()
        }
    }

}
