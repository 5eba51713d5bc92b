/*
 * Provides the search-bar row, which the adapter shows only for the string item "search". All
 * wiring happens once in the holder's init, so bind has nothing to do. Pressing the search button
 * calls SearchListener.search with the current text. Every text change also posts a
 * SearchMemberEvent on the default EventBus, so subscribers see live input while the listener sees
 * explicit submits.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.event.affiliate.SearchMemberEvent
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R

import org.greenrobot.eventbus.EventBus

class MemberSearchBinder(var searchListener: SearchListener) : ItemBinder<String, MemberSearchBinder.SearchHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SearchHolder {
        return SearchHolder(inflater.inflate(R.layout.item_distributor_search_view, parent, false), searchListener)
    }

    override fun canBindData(item: Any?): Boolean {
        // Any other String, including other non-empty ones, is not claimed by this binder.
        return item is String && item == "search"
    }

    /**
     * Left empty because the row carries no per-item data; its listeners are set in SearchHolder's
     * init.
     */
    override fun bind(holder: SearchHolder?, item: String?) {
    }

    class SearchHolder(itemView: View, searchListener: SearchListener): ItemViewHolder<String>(itemView){
        init {
            containerView?.findViewById<FontTextView>(R.id.searchBtn)!!.setOnClickListener {
                // The text is read at click time, and the call passes 0 for both type and
                // beLongToUser.
                searchListener.search(containerView?.findViewById<FontEditText>(R.id.searchEditText)!!.text.toString(), 0, 0)
            }
            containerView?.findViewById<FontEditText>(R.id.searchEditText)!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // This fires on every change, including deletions down to an empty string, and
                    // posts the whole current text.
                    EventBus.getDefault().post(SearchMemberEvent(s.toString()))
                }
            })
            // The commission config button is hidden for every affiliate level
            Solnoria.getInstance().user?.affiliate_level.value().let {
                if(it == 1 || it == 2){
                    containerView?.findViewById<View>(R.id.btnConfigCommission)!!.gone()
                }else{
                    containerView?.findViewById<View>(R.id.btnConfigCommission)!!.gone()
                }
            }
        }
    }

    /**
     * The caller supplies this through the binder's constructor, and the binder passes it on to
     * each holder it creates.
     */
    interface SearchListener{
        fun search(keyword: String, type : Int, beLongToUser: Long)
    }

}
