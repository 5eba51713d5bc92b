/*
 * Shows stores as a single-choice list of radio-button rows, starting with `default` as the
 * selection and matching rows to it by `userId`. A click stores the row's store in `selectedItem`
 * and notifies only the previously checked row and the clicked row, each with a payload, so they
 * can be rebound partly instead of fully. A full bind sets name, logo and radio state, and records
 * `selectedPos` when it meets the selected store.
 */
package com.solnoria.android.ui.statistical

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class PickStoreAdapter(
    var isDarkMode: Boolean,
    var default: Store? = null
) : MultiViewAdapter() {
    /**
     * Returned by `getChoice`; stays `default` until the user taps a row.
     */
    private var selectedItem: Store? = default
    /**
     * Position of the checked row, used to uncheck it on the next click; null until a matching row
     * is bound or clicked.
     */
    private var selectedPos: Int? = null

    private val listChoice = ListSection<Store>()

    init {
        registerItemBinders(ChoiceBinder())
        addSection(listChoice)
    }

    fun setData(data: List<Store>) {
        listChoice.set(data)
    }

    fun addData(data: List<Store>) {
        listChoice.addAll(data)
    }

    fun getData(): List<Store> {
        return listChoice.dataList
    }

    fun getChoice() = selectedItem

    inner class ChoiceBinder : ItemBinder<Store, ItemViewHolder<Store>>() {
        override fun canBindData(item: Any?): Boolean {
            return item is Store
        }

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Store> {
            val holder = ItemViewHolder<Store>(inflate(parent, R.layout.item_pick_store))

            // Text colour is fixed when the holder is created, so changing `isDarkMode` later
            // affects only holders made afterwards.
            if (isDarkMode) {

                holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.setTextColor(
                    getColor(
                        R.color.white
                    )
                )
            } else {

                holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.setTextColor(
                    getColor(
                        R.color.black
                    )
                )
            }
            holder.itemView.setOnClickListener {
                selectedItem = holder.item as Store
                // A non-null payload asks for a partial rebind of the old row, so only its radio
                // state is refreshed.
                if (null != selectedPos) notifyItemChanged(selectedPos!!, "")
                selectedPos = holder.adapterPosition
                notifyItemChanged(selectedPos!!, "")
            }

            return holder
        }

        override fun bindViewHolder(holder: ItemViewHolder<Store>?, item: Store?) {
            if (null == holder || null == item) {
                return
            }

            // Selection is compared by `userId`, not by identity, so a `default` store passed in
            // from outside still checks its matching row.
            if (item.userId == selectedItem?.userId) {
                // When the default store's row is bound later, for example after paging, this lets
                // the first click uncheck it.
                selectedPos = holder.adapterPosition
                holder.containerView?.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked =
                    true
            } else {

                holder.containerView?.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked =
                    false
            }

            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text =
                item.name
            ImageUtils.loadImage(
                holder.itemView.context,
                item.shopLogoFull.value(),
                holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)
            )

        }

        /**
         * Runs for payload updates from the click handler and only toggles the radio button,
         * leaving name and logo as they are.
         */
        override fun bindViewHolder(holder: ItemViewHolder<Store>?, item: Store?, payloads: List<Any>) {
            if (null == holder || null == item) return

            holder.containerView?.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked =
                item.userId == selectedItem?.userId
        }
    }

}
