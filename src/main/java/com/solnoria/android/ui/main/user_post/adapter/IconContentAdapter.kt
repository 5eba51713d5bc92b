/*
 * Lists content icons. Each row has a title, a description and a round image whose source depends
 * on the item's type, and the text and plain icons are drawn in one shared color. The item's
 * position value arranges the image and text inside the row's ConstraintLayout for left, right or
 * centre. Taps report the position and item to a Listener, and setColor recolors every row. As a
 * TouchHelperAdapterCallback, a swipe removes the swiped item.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.touch_helper_recycle_view.TouchHelperAdapterCallback
import com.solnoria.android.utils.isGif
import com.bumptech.glide.request.RequestOptions

class IconContentAdapter(inflater: LayoutInflater) :
    BaseAdapter<Icon, IconContentAdapter.IconVH>(inflater),
    TouchHelperAdapterCallback {
    /**
     * Stays null until setListener is called; until then, taps are ignored.
     */
    private var mListener: Listener? = null

    /**
     * The setter gets another JVM name because setColor(Int) below would otherwise have the same
     * JVM signature. Assigning the property only stores the value, while setColor also redraws the
     * rows.
     */
    @set:JvmName("setColorValue")
    var color = R.color.white.getColor()
    inner class IconVH(itemView: View) : BaseHolder<Icon>(itemView) {
        override fun bind(data: Icon, position: Int) {
            containerView!!.findViewById<FontTextView>(R.id.tvTitle).text = data.title
            containerView!!.findViewById<FontTextView>(R.id.tvContent).text = data.desc
            containerView!!.findViewById<FontTextView>(R.id.tvTitle).setTextColor(color)
            containerView!!.findViewById<FontTextView>(R.id.tvContent).setTextColor(color)

            // The type string picks the image source and tint. "image" and "video" show
            // circle-cropped pictures with no visible tint, and any other type shows an icon
            // tinted with color.
            when (data.type) {
                "image" -> {
                    // A color filter of 0 is fully transparent, so it replaces any tint left from
                    // when this holder last showed a plain icon.
                    containerView!!.findViewById<ImageView>(R.id.imgIcon).setColorFilter(0)
                    containerView!!.findViewById<View>(R.id.iconVideo).gone()
                    // For a GIF, detected by either imageUrl or imagePath, the full imageUrlPath
                    // is loaded; otherwise the thumbnail path is used. If glideApp returns null,
                    // the ?. chain loads nothing.
                    ImageUtils.glideApp(
                        itemView.context,
                        if (data.imageUrl.isGif() || data.imagePath.isGif()) data.imageUrlPath.value() else data.imagePathThumb.value()
                    )?.apply(RequestOptions.circleCropTransform())
                        ?.into(containerView!!.findViewById<ImageView>(R.id.imgIcon))
                }

                "video" -> {
                    containerView!!.findViewById<ImageView>(R.id.imgIcon).setColorFilter(0)
                    // The video marker is shown only in this branch, and the other branches hide
                    // it again on recycled rows.
                    containerView!!.findViewById<View>(R.id.iconVideo).visible()
                    ImageUtils.glideApp(itemView.context, data.videoPathThumb.value())
                        ?.apply(RequestOptions.circleCropTransform())
                        ?.into(containerView!!.findViewById<ImageView>(R.id.imgIcon))
                }

                else -> {
                    // Plain icons are tinted with the same color as the title and description.
                    containerView!!.findViewById<ImageView>(R.id.imgIcon).setColorFilter(color)
                    containerView!!.findViewById<View>(R.id.iconVideo).gone()
                    ImageUtils.loadImage(
                        itemView.context,
                        data.iconUrl.value(),
                        containerView!!.findViewById<ImageView>(R.id.imgIcon)
                    )
                }
            }

            // Starts from the constraints currently on clIcon, so anything not set below keeps its
            // value from the layout file or from this holder's previous bind. Each branch
            // therefore reconnects or clears the image sides it relies on.
            val constraint = ConstraintSet().apply {
                clone(containerView!!.findViewById<ConstraintLayout>(R.id.clIcon))
            }

            // A position value other than these three matches no branch, and the final applyTo
            // writes the cloned constraints back unchanged, so the row keeps its existing
            // arrangement.
            when (data.position) {
                "left" -> {
                    // Left arrangement: the image is pinned to the start with a 7dp top margin.
                    // The title sits beside it and reaches to the parent end, and the content sits
                    // under the title, sharing its start edge.
                    constraint.apply {
                        connect(
                            R.id.imgIcon,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        setMargin(R.id.imgIcon, ConstraintSet.TOP, R.dimen._7dp.getDimen().toInt())
                        // Clearing END drops the end link that a previous "center" bind leaves.
                        // Otherwise the image would be pulled toward the middle instead of sitting
                        // at the start.
                        clear(R.id.imgIcon, ConstraintSet.END)

                        connect(
                            R.id.tvTitle,
                            ConstraintSet.START,
                            R.id.imgIcon,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        // Resets the 10dp gap that the "center" arrangement puts above the title.
                        setMargin(R.id.tvTitle, ConstraintSet.TOP, 0)

                        connect(
                            R.id.tvContent,
                            ConstraintSet.START,
                            R.id.tvTitle,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.TOP,
                            R.id.tvTitle,
                            ConstraintSet.BOTTOM
                        )
                    }
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle).gravity = Gravity.START
                    containerView!!.findViewById<FontTextView>(R.id.tvContent).gravity = Gravity.START
                }
                "right" -> {
                    // Right arrangement mirrors the left one: the image is at the end, and the
                    // title and content sit to its start side, aligned on their end edges.
                    constraint.apply {
                        connect(
                            R.id.imgIcon,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        setMargin(R.id.imgIcon, ConstraintSet.TOP, R.dimen._7dp.getDimen().toInt())
                        // Clears the start link that a previous left or center bind leaves, so the
                        // image stays against the end edge.
                        clear(R.id.imgIcon, ConstraintSet.START)

                        connect(
                            R.id.tvTitle,
                            ConstraintSet.END,
                            R.id.imgIcon,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        setMargin(R.id.tvTitle, ConstraintSet.TOP, 0)

                        // Ties the content's end to the title's end, so both lines finish at the
                        // same edge.
                        connect(
                            R.id.tvContent,
                            ConstraintSet.END,
                            R.id.tvTitle,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.TOP,
                            R.id.tvTitle,
                            ConstraintSet.BOTTOM
                        )
                    }
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle).gravity = Gravity.END
                    containerView!!.findViewById<FontTextView>(R.id.tvContent).gravity = Gravity.END
                }
                "center" -> {
                    // Centre arrangement: the image is linked to both parent sides so it is
                    // centred horizontally with no top margin. The title and content are stacked
                    // below it across the full width, with a 10dp gap above the title.
                    constraint.apply {
                        connect(
                            R.id.imgIcon,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        setMargin(R.id.imgIcon, ConstraintSet.TOP, 0)
                        connect(
                            R.id.imgIcon,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )

                        connect(
                            R.id.tvTitle,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        // Here the title hangs from the image's bottom, while the side
                        // arrangements anchor it to the parent top.
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.TOP,
                            R.id.imgIcon,
                            ConstraintSet.BOTTOM
                        )
                        setMargin(
                            R.id.tvTitle,
                            ConstraintSet.TOP,
                            R.dimen._10dp.getDimen().toInt()
                        )

                        connect(
                            R.id.tvContent,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.tvContent,
                            ConstraintSet.TOP,
                            R.id.tvTitle,
                            ConstraintSet.BOTTOM
                        )
                    }
                    // The text views span the full width in this arrangement, so the text is
                    // centred inside them.
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle).gravity = Gravity.CENTER_HORIZONTAL
                    containerView!!.findViewById<FontTextView>(R.id.tvContent).gravity = Gravity.CENTER_HORIZONTAL
                }
            }

            // Writes the edited constraints back to the layout; without this, none of the
            // connections above take effect.
            constraint.applyTo(containerView!!.findViewById<ConstraintLayout>(R.id.clIcon))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconVH {
        val view = inflater.inflate(R.layout.layout_item_content_icon, parent, false)
        val vh = IconVH(view)
        // The position is read when the row is tapped, so it reflects items moved or removed after
        // the bind.
        vh.itemView.setOnClickListener {
            val position = vh.adapterPosition
            mListener?.onItemClick(position, getItem(position))
        }
        return vh
    }

    /**
     * Stores the color and redraws every row so text and icon tints update, skipping the refresh
     * when there is no data.
     */
    fun setColor(color: Int) {
        this.color = color
        if (dataSource.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    interface Listener {
        fun onItemClick(position: Int, icon: Icon)
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    override fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {

    }

    /**
     * Removes the swiped row's item at the holder's current adapter position.
     */
    override fun onSwipe(holder: RecyclerView.ViewHolder, direction: Int) {
        removeAtPosition(holder.adapterPosition)
    }
}
