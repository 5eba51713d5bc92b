/*
 * Renders topics as tappable chips and keeps selection in two lists shared by every holder:
 * listFtv records highlighted text views and listTopic selected topics, mirrored by each Topic's
 * isSelect. bind re-applies the highlight and re-records selected topics, so state holds across
 * rebinding of recycled views. Tapping an unselected item at position 0 clears all other
 * selections. Tapping another item drops the first recorded chip if its text is the "all" string.
 * The tapped topic is then toggled and passed to callback, with isReset set when other selections
 * were cleared.
 */
package com.solnoria.android.ui.filter_product.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_secondary.*

class SecondaryAdapter(inflater: LayoutInflater,
                       val callback: (Topic) -> Unit)
    : BaseAdapter<Topic, SecondaryAdapter.ItemVh>(inflater) {

    private val listFtv : ArrayList<FontTextView> = ArrayList()
    private val listTopic : ArrayList<Topic> = ArrayList()
    // Overwritten on every onCreateViewHolder, so it refers only to the latest holder created.
    var itemVh: ItemVh? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        val view = inflater.inflate(R.layout.item_secondary, parent, false)
        itemVh =  ItemVh(view)
        return itemVh!!
    }

    inner class ItemVh(itemView: View)
        : BaseHolder<Topic>(itemView) {
        override fun bind(data: Topic, position: Int) {
            tvName.text = data.catName

            // A recycled view bound to an unselected topic is un-highlighted and removed from
            // listFtv, so a later reset does not treat it as selected.
            if(data.isSelect) {
                selectView()
                if (!listTopic.contains(data)) listTopic.add(data)
            } else
                resetItemView(tvName)

            tvName.setOnClickListener {
                // isReset starts false and is set only on the two branches below that clear other
                // selections.
                data.isReset = false
                if (position == 0 && !data.isSelect) {
                    resetViews()
                    resetData()
                    data.isReset = true
                } else if (position != 0 && !data.isSelect) {
                    // Treats the first recorded view and topic as the "all" chip. Both are reset
                    // and listFtv is emptied, so after selectView the tapped chip is the only
                    // recorded view.
                    if(listFtv.isNotNullAndEmpty()&&listFtv[0].text == getString(R.string.all)&&listTopic.isNotNullAndEmpty()) {
                        resetItemView(listFtv[0])
                        resetItemData(listTopic[0])
                        data.isReset = true
                        listFtv.clear()
                    }
                }

                // Toggle: a selected chip is un-highlighted and removed from listTopic; an
                // unselected one is highlighted and recorded.
                if(data.isSelect) {
                    resetItemView(tvName)
                    resetItemData(data)
                }else {
                    selectView()
                    selectData(data)
                }
                callback(data)
            }
        }

        fun selectView() {
            tvName.typeface = updateFont(R.font.sf_bold)
            tvName.setTextColor(getColor(R.color.theme_primary))
            tvName.background = getDrawable(R.drawable.bg_stroke_theme_primary)
            // Also runs from bind, so a view already recorded is not appended again.
            if (!listFtv.contains(tvName)) listFtv.add(tvName)
        }

        fun selectData(data: Topic) {
            data.isSelect = true
            listTopic.add(data)
        }

        /**
         * Un-highlights every recorded chip, including those of other rows, then forgets them.
         */
        fun resetViews() {
            listFtv.forEach { ftv ->
                ftv.typeface = updateFont(R.font.sf_regular)
                ftv.setTextColor(getColor(R.color.primary_color_darkest))
                ftv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
            }
            listFtv.clear()
        }
        fun resetData() {
            listTopic.forEach { topic ->
                topic.isSelect = false
            }
            listTopic.clear()
        }

        private fun resetItemData(item:Topic) {
            item.isSelect = false
            listTopic.remove(item)
        }

        private fun resetItemView(ftv:FontTextView) {
            listFtv.remove(ftv)
            ftv.typeface = updateFont(R.font.sf_regular)
            ftv.setTextColor(getColor(R.color.primary_color_darkest))
            ftv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
        }

        /**
         * Loads the font through the holder's context; the !! throws if the context or the
         * returned font is null.
         */
        private fun updateFont(font: Int): Typeface {
            return containerView?.context?.let { ResourcesCompat.getFont(it, font) }!!
        }
    }
}
