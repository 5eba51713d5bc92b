/*
 * Binds the product category row with the same selection flow as the coupon row, for items whose
 * type equals TypeProduct.PRODUCT.value. A tap opens CategoryPrimaryDialog with the topics and the
 * current selectTopic; a chosen topic sets the label and selection, while null resets both to the
 * default category text, and every result is forwarded to callBack. Unlike the coupon row, a tap
 * is ignored while CategoryPrimaryDialog.isShow is set.
 */
package com.solnoria.android.ui.filter_product.binder

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.dialog.CategoryPrimaryDialog
import com.solnoria.android.ui.filter_product.model.CategoryPrimary

class PrimaryProductBinder(val activity: BaseActivity,
                           val callBack: ((Topic?) -> Unit)) :
    ItemBinder<CategoryPrimary, ItemViewHolder<CategoryPrimary>>() {

    private var viewHolder: View? = null
    private var selectTopic: Topic? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CategoryPrimary> {
        return ItemViewHolder(inflate(parent, R.layout.item_category_primary))
    }

    override fun bindViewHolder(holder: ItemViewHolder<CategoryPrimary>?, item: CategoryPrimary?) {
        holder?.run {
            item?.let {
                viewHolder = itemView
                itemView.findViewById<RelativeLayout>(R.id.rlRoot).setOnClickListener {
                    // Both conditions must hold: no dialog flagged as shown, and topics that pass
                    // isNotNullAndEmpty.
                    if (!CategoryPrimaryDialog.isShow
                        && isNotNullAndEmpty(item.topics)
                    ) showDialog(this, item.topics as ArrayList<Topic>)
                }
            }
        }
    }

    private fun showDialog(holder: ItemViewHolder<CategoryPrimary>, topics: ArrayList<Topic>) {
        val  dialogList = CategoryPrimaryDialog.newInstance(topics, selectTopic) {
            if (it == null) {
                resetState()
            } else {
                // Updated through the holder captured when the row was bound.
                holder.itemView.findViewById<FontTextView>(R.id.tvName).text = it?.catName
                selectTopic = it
            }
            callBack.invoke(it)
        }
        dialogList.showDialog(activity.supportFragmentManager)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CategoryPrimary && item?.type != null && item.type == TypeProduct.PRODUCT.value
    }

    fun isSelectPrimary(): Boolean {
        // Selection is inferred from the label differing from the default string, which resetState
        // writes back.
        return viewHolder?.findViewById<FontTextView>(R.id.tvName)?.text != getString(R.string.category)
    }

    fun resetState() {
        viewHolder?.findViewById<FontTextView>(R.id.tvName)?.text = getString(R.string.category)
        // Cleared so the next dialog is given null as the current selection.
        selectTopic = null
    }

}
