/*
 * Shows an order search row and turns the user's input into a SearchOrderModel that it passes to a
 * listener. Each holder sets up its search button and both date fields once, in init. bind then
 * writes a stored model back into those views, showing dates with '/' instead of '-'. The click
 * handler reads the views again and changes '/' back to '-'. canBindData accepts every
 * SearchOrderModel, so the adapter sends such items here.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.model.SearchOrderModel

/**
 * create passes the current searchListener into each new holder, so assigning this field later
 * does not affect holders that already exist.
 */
class AffOrderSearchBinder(var searchListener: SearchListener) : ItemBinder<SearchOrderModel, AffOrderSearchBinder.SearchHolderOrder>() {

    /**
     * The click handler reads the views when the button is pressed, not the item last bound, so it
     * sends whatever is shown on screen at that moment.
     */
    class SearchHolderOrder(itemView: View?, searchListener: SearchListener) : ItemViewHolder<SearchOrderModel>(itemView) {
        init {
            containerView?.findViewById<View>(R.id.searchBtn)!!.setOnClickListener {
                // A new model is built on each click, and any field whose view is empty is left
                // unset instead of being set to an empty string.
                val model = SearchOrderModel()
                containerView?.findViewById<FontEditText>(R.id.searchEditText)!!.text?.let { text ->
                    if (text.isNotEmpty()) {
                        model.key = text.toString()
                    }
                }

                // Dates are displayed with '/' but sent with '-'
                containerView?.findViewById<FontTextView>(R.id.tvStartDate)!!.text?.let { text ->
                    if (text.isNotEmpty()) {
                        // replace changes every '/' in the text, not just the first, so a date
                        // with two separators ends up with two '-'.
                        model.startDate = text.toString().replace("/", "-")

                    }
                }

                containerView?.findViewById<FontTextView>(R.id.tvEndDate)!!.text?.let { text ->
                    if (text.isNotEmpty()) {
                        model.endDate = text.toString().replace("/", "-")

                    }
                }
                // Only the listener gets the new model; the item bound to this holder is not
                // changed.
                searchListener.search(model)
            }

            // This runs once per holder in init and not on each bind, so recycled rows keep the
            // same date setup.
            containerView?.findViewById<TextView>(R.id.tvStartDate)!!.registerDate(containerView?.findViewById(R.id.tvStartDate)!!)
            containerView?.findViewById<TextView>(R.id.tvEndDate)!!.registerDate(containerView?.findViewById(R.id.tvEndDate)!!)
        }
    }

    public override fun create(inflater: LayoutInflater, parent: ViewGroup?): SearchHolderOrder {
        // attachToRoot is false because the list attaches the row itself; parent only supplies
        // layout params.
        return SearchHolderOrder(inflater.inflate(R.layout.item_distributor_order_search, parent, false), searchListener)
    }

    /**
     * A null holder or item makes bind do nothing.
     */
    public override fun bind(holder: SearchHolderOrder?, item: SearchOrderModel?) {
        if (holder != null && item != null) {
            item.key?.let { holder.containerView?.findViewById<FontEditText>(R.id.searchEditText)!!.setText(it) }
            // A null or empty key clears the field, so a recycled row does not keep the previous
            // item's search text.
            holder.containerView?.findViewById<FontEditText>(R.id.searchEditText)!!.setText(if (item.key.isNotNullAndEmpty()) item.key else "")
            // This undoes the click handler's conversion, so a stored '-' date is shown with '/'.
            holder.containerView?.findViewById<FontTextView>(R.id.tvStartDate)!!.text = item.startDate.value().replace("-", "/")
            holder.containerView?.findViewById<FontTextView>(R.id.tvEndDate)!!.text = item.endDate.value().replace("-", "/")
            // Hints and labels are fetched through getStringFromAPI again on every bind.
            holder.containerView?.findViewById<FontTextView>(R.id.tvStartDate)!!.hint = getStringFromAPI(com.solnoria.android.R.string.affiliate_40)
            holder.containerView?.findViewById<FontTextView>(R.id.tvEndDate)!!.hint = getStringFromAPI(com.solnoria.android.R.string.affiliate_40)
            holder.containerView?.findViewById<FontTextView>(R.id.tvTo)!!.text = getStringFromAPI(com.solnoria.android.R.string.affiliate_41)
            holder.containerView?.findViewById<FontTextView>(R.id.searchBtn)!!.text = getStringFromAPI(com.solnoria.android.R.string.affiliate_25)
        }
    }

    public override fun canBindData(item: Any?): Boolean {
        return item is SearchOrderModel
    }

    /**
     * The holder calls this with a model built when the search button is pressed.
     */
    interface SearchListener {
        fun search(searchOrderModel: SearchOrderModel)
    }
}
