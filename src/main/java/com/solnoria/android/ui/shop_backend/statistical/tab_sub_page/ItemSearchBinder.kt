/*
 * Builds and fills the search row of a statistics list: a keyword field, a start date, an end date
 * and a search button. `create` inflates the row and keeps the newest holder, so `setMinDate` can
 * later narrow both date fields. When the button is tapped, the holder copies the field values
 * into its `SearchModel` and passes that model to `onSearch`. `bind` writes the model's non-null
 * values back into the fields.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerDate
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel
import java.util.Calendar

/**
 * `isSubPage` only chooses the keyword hint text. `onSearch` may be null, and then a tap updates
 * the model but notifies no one.
 */
class ItemSearchBinder(var isSubPage: Boolean = true, var onSearch: ((SearchModel) -> Unit)?) : ItemBinder<SearchModel, ItemSearchBinder.SearchViewHolder>() {

    /**
     * Only the holder from the latest `create` call is kept here. Before any row is created this
     * is null, and `setMinDate` then does nothing.
     */
    private var viewHolder: SearchViewHolder? = null

    override fun canBindData(item: Any?): Boolean {
        return item is SearchModel
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SearchViewHolder {
        val view = inflater.inflate(R.layout.item_statistical_search, parent, false)
        return SearchViewHolder(view, isSubPage, onSearch).apply {
            viewHolder = this
        }
    }

    class SearchViewHolder(view: View, var isSubPage: Boolean = true, var onSearch: ((SearchModel) -> Unit)?) :
        ItemViewHolder<SearchModel>(view) {
        init {
            // A sub-page shows hint `shop_management_statistic_20`; otherwise it shows
            // `shop_management_statistic_23`.
            containerView?.findViewById<FontEditText>(R.id.etSearchValue)!!.hint = if (isSubPage) {
                getStringMultiLanguage(R.string.shop_management_statistic_20)
            } else {
                getStringMultiLanguage(R.string.shop_management_statistic_23)
            }
            // Each date field gets a maximum date equal to the time this holder was built, so only
            // past dates and that moment are allowed.
            containerView?.findViewById<View>(R.id.tvStartDate)!!.registerDate(containerView?.findViewById<View>(R.id.tvStartDate) as TextView, maxDate = Calendar.getInstance().timeInMillis)
            containerView?.findViewById<View>(R.id.tvEndDate)!!.registerDate(containerView?.findViewById<View>(R.id.tvEndDate) as TextView, maxDate = Calendar.getInstance().timeInMillis)

            containerView?.findViewById<FontTextView>(R.id.tvSearch)!!.setOnClickListener {
                // The dates are copied only when both are filled. If either one is empty, the
                // model keeps its earlier `from` and `to`, and the other date is not copied
                // either.
                if (containerView?.findViewById<FontEditText>(R.id.tvStartDate)!!.text?.toString().isNotNullAndEmpty() &&
                    containerView?.findViewById<FontEditText>(R.id.tvEndDate)!!.text?.toString().isNotNullAndEmpty()
                ) {
                    item.from = containerView?.findViewById<FontEditText>(R.id.tvStartDate)!!.text.toString()
                    item.to = containerView?.findViewById<FontEditText>(R.id.tvEndDate)!!.text.toString()
                }
                // A blank search text clears the key
                item.key = containerView?.findViewById<FontEditText>(R.id.etSearchValue)!!.text.toString().takeIf { !it.isBlank() }
                // The same model instance that was just changed is passed on, not a copy.
                this.onSearch?.invoke(item)
            }
        }
    }

    /**
     * Both date fields are registered again with this lower bound, and their upper bound is reset
     * to the current time.
     */
    fun setMinDate(minDate: Long) {
        viewHolder?.containerView?.findViewById<FontEditText>(R.id.tvStartDate)?.let {
            it.registerDate(it, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis)
        }
        viewHolder?.containerView?.findViewById<FontEditText>(R.id.tvEndDate)?.let {
            it.registerDate(it, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis)
        }
    }

    /**
     * Null fields are skipped, so whatever text the view already shows stays in place for them.
     */
    override fun bind(holder: SearchViewHolder?, item: SearchModel?) {
        if (holder != null && item != null) {
            item.key?.let {
                holder.containerView?.findViewById<FontEditText>(R.id.etSearchValue)!!.setText(item.key)
            }
            item.from?.let {
                holder.containerView?.findViewById<FontEditText>(R.id.tvStartDate)!!.setText(item.from)
            }
            item.to?.let {
                holder.containerView?.findViewById<FontEditText>(R.id.tvEndDate)!!.setText(item.to)
            }
        }
    }
}
