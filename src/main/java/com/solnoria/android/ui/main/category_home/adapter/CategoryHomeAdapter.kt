/*
 * Binds topics to rows that each have a follow toggle, and routes follow and unfollow taps to the
 * view model. Following takes effect at once. Unfollowing goes through a single DialogUnfollow
 * that has this adapter registered as its IHandleEvent, and it takes effect only when reloadData
 * runs on confirm. Between the tap and the confirm, the tapped toggle is held in pendingToggle, so
 * the row shows unfollowed only after the user agrees.
 */
package com.solnoria.android.ui.main.category_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.category_home.CategoryHomeViewModel
import com.solnoria.android.ui.main.category_home.DialogUnfollow

class CategoryHomeAdapter(
    inflater: LayoutInflater,
    val categoryHomeViewModel: CategoryHomeViewModel
) :
    BaseAdapter<Topic, BaseHolder<Topic>>(inflater), DialogUnfollow.IHandleEvent {
    /**
     * Keyed by catID, so following the same category twice keeps a single entry.
     */
    val listSelected = HashMap<Int, Topic>()
    var positionSelected = -1
    private var dialogUnfollow: DialogUnfollow? = null
    private var pendingToggle: ToggleButton? = null

    init {
        dialogUnfollow =
            DialogUnfollow(inflater.context, R.layout.dialog_unfollow_category_home)
        dialogUnfollow?.interfaceHandleEvent = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Topic> {
        val itemView = inflater.inflate(R.layout.layout_item_category_home, parent, false)
        return CategoryHomeViewHolder(itemView)
    }

    fun addOrRemoveCategoryUser(
        data: Topic,
        adapterPosition: Int,
        isChecked: Boolean
    ) {
        // Recorded for both follow and unfollow taps, before either branch runs.
        positionSelected = adapterPosition
        if (isChecked) {
            categoryHomeViewModel.addCategory(data.catID)
            listSelected[data.catID] = data
        } else {
            dialogUnfollow?.showDialog(data, adapterPosition)
        }

    }

    override fun reloadData(data: Topic, position: Int) {
        // Runs only after the dialog is confirmed; cancelling never reaches this, so the toggle
        // stays on.
        categoryHomeViewModel.removeCategory(data.catID)
        // Unchecks the toggle that the click handler held on, then clears the reference so a later
        // confirm cannot touch a reused view.
        pendingToggle?.isChecked = false
        pendingToggle = null

    }

    inner class CategoryHomeViewHolder(itemView: View) : BaseHolder<Topic>(itemView) {

        lateinit var data: Topic
        override fun bind(data: Topic, position: Int) {

            this.data = data

            containerView?.findViewById<TextView>(R.id.tvCategoryName)!!.asyncText(this.data.catName)

            // The toggle state is taken from the topic on every bind, because row views are reused
            // for other topics.
            containerView?.findViewById<ToggleButton>(R.id.toggleFollowCategory)!!.isChecked =
                this.data.isChecked

            ImageUtils.loadImage(
                itemView.context,
                this.data.catImage.value(),
                containerView?.findViewById<ImageView>(R.id.iconCategory)!!
            )


            containerView?.findViewById<ToggleButton>(R.id.toggleFollowCategory)!!.setOnClickListener {
                val toggle = it as ToggleButton
                // ToggleButton has already flipped its state when the click fires, so isChecked is
                // the new state: tapping a followed topic gives false here.
                val isChecked = toggle.isChecked
                // Unfollowing keeps the toggle on until the dialog is confirmed.
                if (!isChecked) {
                    toggle.isChecked = true
                    pendingToggle = toggle
                }

                // adapterPosition is read at click time, so it reflects the row's current position
                // rather than the position it had at bind.
                addOrRemoveCategoryUser(
                    data, adapterPosition,
                    isChecked

                )

            }
        }
    }


}
