/*
 * Shows classification images and marks one of them as selected with a primary-colour border, with
 * gray borders on the rest. posSelect holds the chosen position, -1 for none, and oldClassify
 * holds the image view that is bordered now, so a new choice can gray the old one without a
 * rebind. Tapping an unselected image updates both fields and passes its item to
 * ClickItemListener; unSelectItemProperty clears the choice.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.local.DetailClassify
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.github.siyamed.shapeimageview.RoundedImageView

class ClassifyAdapter(inflater: LayoutInflater, private var listener: ClickItemListener): BaseAdapter<DetailClassify, ClassifyAdapter.ItemVh>(inflater)  {
    private var oldClassify: RoundedImageView? = null
    /**
     * -1 means nothing is selected, since positions start at 0.
     */
    private var posSelect:Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        return ItemVh(inflater.inflate(R.layout.item_image_classify, parent, false))
    }

    inner class ItemVh(itemView: View): BaseHolder<DetailClassify>(itemView)  {
        override fun bind(data: DetailClassify, position: Int) {
            ImageUtils.loadImage(itemView.context,value(data.path),containerView?.findViewById<ImageView>(R.id.ivClassify))
            val ivClassify = containerView?.findViewById<RoundedImageView>(R.id.ivClassify)!!
            // Rebinding the selected position points oldClassify at this view again, so the next
            // choice grays the view that now shows the selection.
            if (position == posSelect) {
                oldClassify = ivClassify
                ivClassify.setBorderColor(itemView.context.resources.getColor(R.color.primary_color_solnoria))
            } else {
                ivClassify.setBorderColor(itemView.context.resources.getColor(R.color.gray_42))
            }
            containerView?.findViewById<RoundedImageView>(R.id.ivClassify)!!.setOnClickListener {
                // Tapping the image that is already selected does nothing and sends no callback.
                if (position != posSelect) {
                    selectItemProperty(position)
                    listener.clickItemClassify(data)
                }

            }
        }



        /**
         * The previous border must be grayed before this view becomes oldClassify; in the other
         * order the new image would lose its highlight.
         */
        fun selectItemProperty(position: Int) {
            posSelect = position
            oldClassify?.setBorderColor(itemView.context.resources.getColor(R.color.gray_42))
            oldClassify = containerView?.findViewById<RoundedImageView>(R.id.ivClassify)
            containerView?.findViewById<RoundedImageView>(R.id.ivClassify)!!.setBorderColor(itemView.context.resources.getColor(R.color.primary_color_solnoria))

        }
    }

    /**
     * Clears the selection only when both a position and a view are held; the context supplies the
     * gray colour.
     */
    fun unSelectItemProperty(context:Context) {
        if (posSelect != -1) {
            if (oldClassify != null) {
                posSelect = -1
                oldClassify?.setBorderColor(context.resources.getColor(R.color.gray_42))
                oldClassify = null
            }
        }
    }

    interface ClickItemListener {
        fun clickItemClassify(item: DetailClassify)
    }
}
