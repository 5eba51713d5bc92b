/*
 * Shows one page of reacting users: each page item is a list of UserEmoji drawn in a nested
 * vertical RecyclerView. Every PageVh builds its own MultiViewAdapter once in init, with
 * UserReactionBinder as the row binder and userListSection as its only section. After that, bind
 * just replaces that section's contents. Both bind overloads ignore payloads, so every rebind
 * resets the whole list.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.chatv2.UserEmoji
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_page_list_reaction.*

class PageListReactionBinder : ItemBinder<List<UserEmoji>, PageListReactionBinder.PageVh>() {
    override fun bindViewHolder(holder: PageVh, item: List<UserEmoji>?) {
        holder.bind(item)
    }

    override fun bindViewHolder(holder: PageVh, item: List<UserEmoji>?, payloads: List<Any?>?) {
        holder.bind(item)
    }

    override fun createViewHolder(parent: ViewGroup): PageVh {
        val view = inflate(parent, R.layout.layout_page_list_reaction)
        return PageVh(view)
    }

    override fun canBindData(item: Any?): Boolean {
        // Generic types are erased at runtime, so this accepts any List, not only a list of
        // UserEmoji.
        return item is List<*>
    }


    class PageVh(itemView: View) : ItemViewHolder<List<UserEmoji>>(itemView) {
        /**
         * Kept as a field so bind can swap the rows while the adapter built in init keeps pointing
         * at this same section.
         */
        private val userListSection = ListSection<UserEmoji>()

        init {
            val adapter = MultiViewAdapter().apply {
                registerItemBinders(
                    UserReactionBinder(),
                )
                addSection(userListSection)
                userListSection.setPayloadProvider(
                    object : PayloadProvider<UserEmoji> {
                        override fun areContentsTheSame(
                            oldItem: UserEmoji?,
                            newItem: UserEmoji?
                        ): Boolean {
                            return oldItem == newItem
                        }

                        override fun areItemsTheSame(
                            oldItem: UserEmoji?,
                            newItem: UserEmoji?
                        ): Boolean {
                            // Rows match only when both userId and isShop agree, so one userId
                            // with two different isShop values counts as two separate rows.
                            return oldItem?.userId == newItem?.userId && oldItem?.isShop == newItem?.isShop
                        }

                        override fun getChangePayload(
                            oldItem: UserEmoji?,
                            newItem: UserEmoji?
                        ): Any {
                            return ""
                        }
                    })
            }

            rvListUser.run {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                // The receiver is named explicitly because the local val adapter shadows the
                // RecyclerView property inside run; without this.adapter the line would assign the
                // local to itself.
                this.adapter = adapter
            }
        }

        fun bind(item: List<UserEmoji>?) {
            userListSection.set(item.value())
        }
    }
}
