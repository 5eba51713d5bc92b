/*
 * A single-choice list of radio rows built on one ListSection of pairs, where each row shows the
 * pair's String second and selectedPos holds the selected index. Tapping a row reports its pair
 * through the binder's callback, stores the row's position and redraws all rows. setSelectedPos
 * redraws only the old and new rows. getChoice reads back the selected pair, and getData reads
 * back the first values.
 */
package solnoria.com.core_app.common.adapter

import android.view.ViewGroup
import android.widget.RadioButton
import solnoria.com.core_app.R
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.utils.value

/**
 * A null defaultPos starts with no row selected. The callback is copied into the binder at init,
 * so later assigning the adapter's onSelected does not reach the binder.
 */
class ChoiceAdapter(defaultPos: Int? = 0, var onSelected: ((Pair<*, String>) -> Unit)? = null) : MultiViewAdapter() {

    private var selectedPos: Int? = defaultPos
    private var listChoice = ListSection<Pair<*, String>>()

    init {
        registerItemBinders(
                ChoiceBinder(onSelected)
        )
        addSection(listChoice)
    }

    fun setSelectedPos(pos: Int) {
        val preSelect = selectedPos
        selectedPos = pos
        // Both rows are refreshed so the old button unchecks and the new one checks.
        notifyItemChanged(preSelect.value())
        notifyItemChanged(pos)
    }

    fun setData(data: List<Pair<*, String>>) {
        listChoice.set(data)
    }

    fun addData(data: List<Pair<*, String>>) {
        listChoice.addAll(data)
    }

    fun getData() = listChoice.dataList.map { it.first }

    fun getChoice(): Pair<*, String>? {
        // Returns null when nothing is selected or when the stored index is past the end, for
        // example after setData with a shorter list.
        return if (selectedPos != null && selectedPos!!.value() < listChoice.size()) listChoice.get(selectedPos!!) else null
    }

    inner class ChoiceBinder(var onSelected: ((Pair<*, String>) -> Unit)? = null) : ItemBinder<Pair<*, String>, ItemViewHolder<Pair<*, String>>>() {
        override fun canBindData(item: Any?): Boolean = item is Pair<*, *> && item.second is String

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Pair<*, String>> {
            val holder = ItemViewHolder<Pair<*, String>>(inflate(parent, R.layout.item_radio))
            holder.itemView.setOnClickListener { _ ->
                onSelected?.invoke(holder.item)
                selectedPos = holder.adapterPosition
                notifyDataSetChanged()
            }
            return holder
        }


        override fun bindViewHolder(holder: ItemViewHolder<Pair<*, String>>?, item: Pair<*, String>?) {
            if (holder != null && item != null) {
                holder.containerView!!.findViewById<RadioButton>(R.id.rbReason).isChecked = holder.adapterPosition == selectedPos
                holder.containerView!!.findViewById<RadioButton>(R.id.rbReason).text = item.second
            }
        }
    }

}
