/*
 * Binds Personal results into compact autocomplete rows that show name, follower count and avatar,
 * with no payload handling and no status icon. What a row tap does depends on searchType. With 2,
 * it copies the id, name and avatar into fields of the hosting ElasticSearchChatActivity, which it
 * finds by scanning the context for an activity. Otherwise it opens PageActivity with the id and
 * post-type 2. bind stores the item, so the tap listener set up once in init always reads the row
 * currently bound.
 */
package com.solnoria.android.ui.search.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.chatoptimize.ElasticSearchChatActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.utils.ContextUtils
import java.util.Locale

class PersonalAutoAdapter(inflater: LayoutInflater, private var searchType: Int= 1) : BaseAdapter<Personal, PersonalAutoAdapter.PersonalVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalVh {
        return PersonalVh(inflater.inflate(R.layout.layout_item_auto_personal, parent, false))
    }

    inner class PersonalVh(itemView: View) : BaseHolder<Personal>(itemView) {
        private lateinit var data: Personal

        init {
            itemView.setOnClickListener {
                if (searchType == 2) {
                    val groupID = data.id.value()
                    val groupName = data.name
                    // If scanForActivity returns anything other than an ElasticSearchChatActivity,
                    // the safe cast yields null, apply is skipped and the tap has no effect.
                    val activity = ContextUtils.scanForActivity(itemView.context) as? ElasticSearchChatActivity
                    activity?.apply {
                        userIDChat = groupID.toLong()
                        nameGroup = groupName
                        avatar = data.avatar.value()
                    }
                } else itemView.context.startActivity(
                    Intent(itemView.context, PageActivity::class.java).putExtra(
                        "id", data.id
                    ).putExtra("post-type", 2)
                )
            }
        }

        override fun bind(data: Personal, position: Int) {
            this.data = data
            containerView?.findViewById<FontTextView>(R.id.tvName)?.text = data.name
            // The count is formatted by toTextThousand, then followed by a space and the label
            // from getStringFromAPI, lowercased with the default locale.
            containerView?.findViewById<FontTextView>(R.id.tvFollows)?.text = "${data.sumFollow.toTextThousand()} " + R.string.search_bar_5.getStringFromAPI().lowercase(Locale.getDefault())
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView?.findViewById(R.id.imgAvatar))
        }

    }
}
