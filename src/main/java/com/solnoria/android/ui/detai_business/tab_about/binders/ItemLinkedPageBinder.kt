/*
 * Shows a "linked page" row for the current user's shop, and only when that shop matches the shop
 * being viewed. The adapter places the marker string LINKED_PAGE_BINDER in its list, and
 * canBindData accepts only that exact string. create wires the click behaviour once per holder.
 * The label opens an explanatory balloon, while the avatar and the name both open
 * LinkedPageDialog. bind decides visibility and fills the name and logo from the user held by the
 * Solnoria singleton.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.linked_page.LinkedPageDialog
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import de.hdodenhof.circleimageview.CircleImageView

/**
 * shopId is the shop being displayed; it is compared against the logged-in user's shop on every
 * bind.
 */
class ItemLinkedPageBinder(var shopId : Int?) : ItemBinder<String, ItemViewHolder<String>>() {

    companion object {
        /**
         * Marker value that the adapter list must contain for this row to appear.
         */
        const val LINKED_PAGE_BINDER = "linked_page_binder"
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {

        val holder = ItemViewHolder<String>(inflater.inflate(R.layout.layout_linked_page, parent, false))
        holder.containerView!!.findViewById<FontTextView>(R.id.lbLinkedPage).setOnClickListener {
            // A new balloon is built on every tap; a null context yields no balloon and nothing is
            // shown.
            this@ItemLinkedPageBinder.getBalloon(it.context)?.showAlignRight(holder.containerView!!.findViewById<View>(R.id.lbLinkedPage))
        }
        holder.containerView!!.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            // Forwards avatar taps to the name view, so both go through the single dialog-opening
            // handler below.
            holder.containerView!!.findViewById<FontTextView>(R.id.tvName).performClick()
        }
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setOnClickListener {
            // Requires the row's context to be a BaseActivity; any other context throws
            // ClassCastException at the cast.
            LinkedPageDialog.newInstance(false).showDialog((it.context as BaseActivity).supportFragmentManager)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        holder ?: return
        item ?: return
        val user = Solnoria.getInstance().user
        val shop = user?.shop
        // Safe calls make a missing user or shop compare as null. So when shopId is also null,
        // null != null is false and the row is populated with empty values rather than hidden.
        if (shop?.id != shopId) holder.containerView!!.findViewById<View>(R.id.clContain).gone()
        else {
            // Adds 10 dp of end and bottom margin, converted to pixels, around the row.
            holder.itemView.setMargin(end = UIUtils.dpToPx(10), bottom = UIUtils.dpToPx(10))
            holder.containerView!!.findViewById<FontTextView>(R.id.tvName).text = shop?.name.value()
            (holder.containerView!!.findViewById<View>(R.id.ivAvatar) as ImageView).loadFromUrl(shop?.logoPath.value())

        }
    }

    /**
     * Builds the balloon that explains linked pages.
     *
     * @param context The context.
     * @return The balloon, or null when there is no context.
     */
    private fun getBalloon(context: Context?) =
        context?.let { ctx ->
            Balloon.Builder(ctx).apply {
                // Together with showAlignRight, the balloon sits to the right of the label with
                // its arrow on the left edge pointing back at it. The 0.5f arrow position centres
                // that arrow along the edge.
                setArrowOrientation(ArrowOrientation.LEFT)
                setArrowPosition(0.5f)
                // The balloon is half the screen width, as a ratio rather than a fixed size.
                setWidthRatio(0.5f)
                setCornerRadius(8f)
                setPadding(3)
                setText(getString(R.string.linked_page_explain))
                setTextColorResource(R.color.theme_accent)
                setBackgroundColorResource(R.color.white)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(lifecycleOwner)
                setDismissWhenClicked(true)
                setDismissWhenTouchOutside(true)
                // Tapping the label while the balloon is showing dismisses it instead of stacking
                // a second one.
                setDismissWhenShowAgain(true)
                // Closes on its own after 2000 ms if the user does not tap or touch outside.
                setAutoDismissDuration(2000L)
            }.build()
        }

    override fun canBindData(item: Any?): Boolean {
        // String.equals is case-sensitive, so only the exact constant matches; any other string
        // goes to a different binder.
        return item is String && item.equals(LINKED_PAGE_BINDER)
    }
}
