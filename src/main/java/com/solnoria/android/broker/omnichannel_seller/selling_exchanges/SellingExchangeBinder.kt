/*
 * Binds each ItemEcommerce into a card showing shop name, formatted balance, commission text, logo
 * and a background colour taken from the logo. Each card also holds a collapsible nested list of
 * Int options rendered by OptionBinder. The options come from optionsBroker or optionsOperator,
 * depending on brokerRole. Taps on an option go straight to onOptionClick. Tapping the collapse
 * icon toggles expansion, and bind derives the icon state and list visibility from
 * isItemExpanded().
 */
package com.solnoria.android.broker.omnichannel_seller.selling_exchanges

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getPercentSaleFormat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import io.reactivex.disposables.Disposable

class SellingExchangeBinder(val brokerRole: BrokerRole?, val onOptionClick: (Int) -> Unit) :
    ItemBinder<ItemEcommerce, SellingExchangeBinder.ItemEcommerceViewHolder>() {

    /**
     * All holders share this field because the holder is an inner class. It takes the appId of the
     * item being expanded and keeps its last value on collapse.
     */
    var appOwner = ""

    /**
     * The holder is inner so it can reach brokerRole, onOptionClick and appOwner.
     */
    inner class ItemEcommerceViewHolder(view: View) : ItemViewHolder<ItemEcommerce>(view) {
        /**
         * This keeps the pending dominant-colour request so the next bind can cancel it.
         */
        private var disposableDominantColor: Disposable? = null

        /**
         * Each holder owns one section. The nested adapter is wired to it once, so later binds
         * only replace its contents.
         */
        private val sectionOptions: ListSection<Int> by lazy {
            ListSection<Int>()
        }

        init {
            containerView!!.findViewById<AppCompatImageView>(R.id.ivToggleCollapse).setOnClickListener {
                // Remember the app of the item being expanded
                if (!isItemExpanded()) appOwner = item.appId.value()
                toggleItemExpansion()
            }
            // The nested list is set up once per holder in init, not on every bind.
            setRecyclerView()
        }

        private fun setRecyclerView() {
            val recyclerView = containerView?.findViewById<RecyclerView>(R.id.rvOptions)!!
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = MultiViewAdapter().also {
                // Inside the OptionBinder lambda, it is the clicked option Int, not the adapter
                // from the enclosing also block.
                it.registerItemBinders((OptionBinder { onOptionClick.invoke(it) }))
                it.addSection(sectionOptions)
            }
            // The !! throws if the divider drawable cannot be resolved.
            val drawable = ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.divider_exchange_option
            )!!
            recyclerView.addItemDecoration(
                DividerItemDecorator(
                    drawable
                )
            )
        }

        fun bind(item: ItemEcommerce) {
            containerView?.findViewById<FontTextView>(R.id.tvExchangeName)!!.text = item.shopName

            containerView?.findViewById<FontTextView>(R.id.tvTotalBalance)!!.text =
                item.accountBalance?.toFormatCurrency().value()

            // Both branches fill the same template's key. A commission that isNotNullAndZero
            // rejects is shown as "0%".
            if (item.commission.isNotNullAndZero()) {
                containerView?.findViewById<FontTextView>(R.id.tvCommission)!!.text =
                    getStringFromAPI(com.solnoria.android.R.string.personal_page_consignment_31).replaceKeyContent(
                        getString(com.solnoria.android.R.string.solnoria_key_0) to
                                "${item.commission?.getPercentSaleFormat().value()}%"
                    )
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvCommission)!!.text =
                    getStringFromAPI(com.solnoria.android.R.string.personal_page_consignment_31).replaceKeyContent(
                        getString(com.solnoria.android.R.string.solnoria_key_0) to "0%"
                    )
            }

            // Disposing first stops a late result from the item this recycled holder showed before
            // from recolouring the current card.
            disposableDominantColor?.dispose()
            // The transparent colour is passed as the fallback. The callback paints clCard with
            // the colour it receives.
            disposableDominantColor = ImageUtils.getDarkMutedColor(
                itemView.context,
                item.shoLogo.value(),
                com.solnoria.android.R.color.transparent
            ) { colorWithAlpha ->
                containerView?.findViewById<ConstraintLayout>(R.id.clCard)!!
                    .setBackgroundColor(colorWithAlpha)
            }
            containerView?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(item.shoLogo.value())
            // For a null role or any role other than these two, the section is not set, so it
            // keeps what an earlier bind gave it.
            if (brokerRole == BrokerRole.OMNICHANNEL_SELLER) sectionOptions.set(item.optionsBroker)
            else if (brokerRole == BrokerRole.RESOURCE_OPERATOR) sectionOptions.set(item.optionsOperator)
            // The icon's selected state and the list's visibility both follow the same expansion
            // flag at bind time.
            containerView?.findViewById<AppCompatImageView>(R.id.ivToggleCollapse)!!
                .isSelected = isItemExpanded()
            containerView?.findViewById<View>(R.id.rvOptions)!!.setVisibility(isItemExpanded())
        }
    }

    override fun createViewHolder(parent: ViewGroup): ItemEcommerceViewHolder {
        val itemView = inflate(parent, R.layout.item_selling_exchange)
        return ItemEcommerceViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ItemEcommerceViewHolder?, item: ItemEcommerce?) {
        // A null holder or item leaves the view unchanged.
        if (holder == null || item == null) return
        holder.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Only ItemEcommerce instances are accepted by this binder.
        return item is ItemEcommerce
    }
}
