/*
 * Shows link rows and an add tile in a RecyclerView, drawing link row views from a pool inflated
 * ahead of time. Construction starts asynchronous inflation of numCache row views onto a stack.
 * getView pops from that stack, requests another batch when taking the last view and inflates
 * directly when the stack is empty. Whether onAdd is set when a holder is created decides its
 * mode: with it, rows show a delete button and item clicks post an event; without it, only the
 * title posts the link. Events go to the default EventBus as a pair of key string and value.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class ExternalLinkDetailAdapter(inflater: LayoutInflater, private var numCache: Int = 5)
    : BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater) {

    /**
     * Read in onCreateViewHolder, so it must be set before holders are created; holders made
     * earlier keep the mode they were built with.
     */
    var onAdd: (() -> Unit)? = null
    /**
     * Assigned inside the init coroutine, before createCacheView first reads it.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    private val layoutResource = R.layout.item_external_link_detail
    private val cachedViews: Stack<View> = Stack()

    init {
        // The block is dispatched rather than run inside the constructor, so holders created
        // before it runs find the stack empty and are inflated directly.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    fun updateData(oldData: ShopDetailData, newData: ShopDetailData) {
        val index = dataSource.indexOf(oldData)
        // An oldData that indexOf does not find by equality leaves the list unchanged.
        if (index.value(-1) > -1) {
            updateItem(index, newData)
        }
    }

    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            for (i in 0 until numCache) {
                // With no root, the inflated view has no layout params, so full width and wrapped
                // height are set before it enters the stack.
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // With five views cached, the fifth call sees size 1, asks for five more and returns
            // the last cached view.
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else
            inflater.inflate(layoutResource, parent, false)
    }

    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        return when {
            // Type 2 marks the add tile; every other item is a link row.
            item is AddIconData -> 2
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ShopDetailData> {
        if (viewType == 2) {
            return BaseHolder<ShopDetailData>(inflater.inflate(R.layout.item_external_link_detail_plus_icon, parent, false))
                .apply {
                    itemView.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivLogo).clipToOutline = true
                    itemView.setOnClickListener { onAdd?.invoke() }
                }
        } else {
            return ViewHolder(getView(parent)).apply {
                containerView!!.findViewById<ImageView>(R.id.ivLogo).clipToOutline = true
                if (onAdd != null) {
                    containerView!!.findViewById<View>(R.id.ivDelete).visible()
                    containerView!!.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener {
                        removeAtPosition(adapterPosition)
                    }
                    itemView.setOnClickListener {
                        // adapterPosition is negative while the holder has no position, such as
                        // during removal, and the click is then ignored.
                        adapterPosition.takeIf { it >= 0 }?.let { position ->
                            EventBus.getDefault().post("event_shop_ads_item_click" to dataSource[position])
                        }
                    }
                } else {
                    containerView!!.findViewById<View>(R.id.ivDelete).gone()
                    containerView!!.findViewById<View>(R.id.tvTitle).setOpacityClick {
                        EventBus.getDefault()
                            .post("event_shop_detail_open_link" to dataSource[adapterPosition].link)
                    }
                }
            }

        }
    }

    class ViewHolder(itemView: View) : BaseHolder<ShopDetailData>(itemView) {
        /**
         * The logo loads from imagePath, the title shows title and tvHost shows description.
         */
        override fun bind(data: ShopDetailData, position: Int): Unit = with(containerView) {
            findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
            findViewById<TextView>(R.id.tvHost).asyncText(data.description)
        }
    }
}
