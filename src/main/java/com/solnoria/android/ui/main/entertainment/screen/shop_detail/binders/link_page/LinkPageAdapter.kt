/*
 * Shows a horizontal row of link entries for a shop detail section, with a separate "add" tile for
 * AddIconData items. Regular item views come from a stack of views inflated ahead of time, which
 * is refilled when one view is left, and inflated directly when the stack is empty. Clicks go out
 * as EventBus events, except delete, which calls onClickDelete. Whether onClickDelete is set when
 * a holder is created decides its mode: delete button plus item-click event, or a logo tap that
 * opens the link.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.link_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import com.solnoria.android.utils.toPx
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * NUM_CACHE is how many views each refill of the cache inflates.
 */
class LinkPageAdapter(
    inflater: LayoutInflater,
    private var NUM_CACHE: Int = 8
) : BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater) {

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    var onClickDelete: ((ShopDetailData) -> Unit)? = null
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_link_page

    init {
        // The inflater is created on the main dispatcher, and the first refill starts there.
        // asyncLayoutInflater is lateinit and is only assigned inside this coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views asynchronously so holders can be created without inflating on demand.
    private fun createCacheView() {
        CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
            for (i in 0 until NUM_CACHE) {
                // Each callback fixes the view to 65dp wide before pushing it, because views
                // inflated without a parent carry no layout params.
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(65.toPx(), LinearLayout.LayoutParams.WRAP_CONTENT)
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // With NUM_CACHE at 8, the eighth pop finds one view left and starts another batch of
            // 8. Those views arrive later, so calls made in the meantime fall back to plain
            // inflation.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else inflater.inflate(layoutResource, parent, false)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type; every item that is not AddIconData uses type 0.
        return if (dataSource[position] is AddIconData) R.layout.item_shop_detail_add_icon else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ShopDetailData> {
        if (viewType == R.layout.item_shop_detail_add_icon) {
            val item = inflater.inflate(viewType, parent, false)
            item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return BaseHolder<ShopDetailData>(item).apply {
                containerView!!.findViewById<TextView>(R.id.tvAddIcon).asyncText(itemView.context.getString(R.string.add_links))

                // The add tile sends a bare string event with no item attached.
                itemView.setOnClickListener {EventBus.getDefault().post("event_shop_ads_add_link") }
            }
        } else {
            val holder = ViewHolder(getView(parent))
            // This is read once per holder, so changing onClickDelete later does not change
            // holders that already exist.
            if (onClickDelete != null) {
                holder.containerView!!.findViewById<View>(R.id.ivDelete).visible()
                holder.containerView!!.findViewById<AppCompatImageView>(R.id.ivDelete).apply {
                    setOnClickListener {
                        // NO_POSITION is skipped so that a tap while the item is being removed
                        // does not index into dataSource.
                        val position = holder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) onClickDelete?.invoke(dataSource[position])
                    }
                }
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    // The event is a Pair of the event name and the tapped item.
                    if (position != RecyclerView.NO_POSITION) EventBus.getDefault().post("event_shop_ads_item_click" to dataSource[position])
                }
            } else {
                holder.containerView!!.findViewById<View>(R.id.ivDelete).gone()
                holder.containerView!!.findViewById<CircleImageView>(R.id.civLogo).apply {
                    setOnClickListener{
                        // Without a delete callback, only the logo reacts to taps, and it posts
                        // the item's link with the event name.
                        EventBus.getDefault().post("event_shop_detail_open_link" to dataSource[holder.adapterPosition].link.value())
                    }
                }
            }
            return holder
        }
    }

    inner class ViewHolder(itemView: View) : BaseHolder<ShopDetailData>(itemView) {

        /**
         * Sets the title text and loads the logo from the item's image path.
         */
        override fun bind(data: ShopDetailData, position: Int) {
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.title)
            containerView!!.findViewById<ImageView>(R.id.civLogo).loadFromUrl(data.imagePath.value())
        }
    }
}
