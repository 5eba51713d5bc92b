/*
 * Binds a product cell from a Community: image, name, price block, flash-sale label and
 * collaborator icon. bind stores the item in community, and the click listeners set up once in
 * init read that field at tap time, so bind must run before any tap. A live flash sale starts a
 * countdown whose subscription is kept in disposable and disposed on every rebind, so a recycled
 * holder never has two timers writing into tvFlashSale. Each check sets visibility in both of its
 * branches because holders are reused.
 */
package com.solnoria.android.ui.detail_video_photo.viewholder

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.utils.toNumber

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class ProductTagViewHolder(itemView: View) : BaseHolder<Community>(itemView) {
  lateinit var community: Community

  override fun bind(data: Community, position: Int) {
    super.bind(data, position)
    community = data
    ImageUtils.loadImage(
      itemView.context,
      data.patchImage.value(),
      containerView?.findViewById<ImageView>(R.id.ivPhoto)
    )
    containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(data.name.value())
    containerView?.findViewById<FontTextView>(R.id.tvFlashSale)!!.visibility =
        if (data.saleOff == 1) View.VISIBLE else View.INVISIBLE

    // Dates are multiplied by 1000, so they are seconds handed to DateUtils as milliseconds, e.g.
    // 1,700,000,000 becomes 1,700,000,000,000; both dates must be non-null and non-zero before the
    // countdown starts.
    if (data.saleOff == 1 && data.beginDate.isNotNullAndZero() &&
      DateUtils.equalsDate(data.beginDate!!.times(1000L)) &&
      data.endDate.isNotNullAndZero() && DateUtils.isExpired(data.endDate!!.times(1000L))
    ) {
      // The label is passed through a WeakReference, so once the view is collected get() returns
      // null and the callback skips its update.
      countDownTimeSale(
        data.endDate!!.times(1000L),
        WeakReference(containerView?.findViewById<TextView>(R.id.tvFlashSale))
      )
    } else {
      disposable?.dispose()
      containerView?.findViewById<View>(R.id.tvFlashSale)!!.invisible()
    }


    if (data.hasMultiPrices.value()) {
      containerView?.findViewById<View>(R.id.tvMultiOptions)!!.visible()
      containerView?.findViewById<View>(R.id.tvUnit)!!.gone()
      containerView?.findViewById<View>(R.id.tvMoney)!!.gone()
      containerView?.findViewById<View>(R.id.tvMoneyPromotion)!!.gone()
    } else {
      containerView?.findViewById<View>(R.id.tvMultiOptions)!!.gone()
      containerView?.findViewById<FontTextView>(R.id.tvMoneyPromotion)!!.visibility =
          if (data.saleOff == 1) View.VISIBLE else View.INVISIBLE
      if (data.saleOff == 1 && data.salePrice.isNotNullAndZero()) {
        containerView?.findViewById<FontTextView>(R.id.tvMoney)!!.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        containerView?.findViewById<TextView>(R.id.tvMoneyPromotion)!!.asyncText(data.salePrice.value().toNumber())
        containerView?.findViewById<TextView>(R.id.tvMoney)!!.asyncText(data.proCost.value().toNumber())
      } else {
        // setPaintFlags replaces all flags, so passing 0 clears a strike-through left by an
        // earlier sale item.
        containerView?.findViewById<FontTextView>(R.id.tvMoney)!!.setPaintFlags(0)
        containerView?.findViewById<TextView>(R.id.tvMoney)!!.asyncText(data.proCost.value().toNumber())
      }
      // Only the exact string VND shows đ; any other currency shows $.
      containerView?.findViewById<TextView>(R.id.tvUnit)!!.asyncText(if (data.currency.equals("VND")) "đ" else "$")
    }

    if (data.iconCTV == null) containerView?.findViewById<View>(R.id.ivCtv)!!.gone()
    else {
      containerView?.findViewById<View>(R.id.ivCtv)!!.visible()
      containerView?.findViewById<ImageView>(R.id.ivCtv)!!.setImageDrawable(data.iconCTV)
    }
  }

  var disposable: Disposable? = null

  private fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView?>) {
    disposable?.dispose()
    disposable = DateUtils.countDownTimeSale(timeFromServer) {
      tvTime.get()?.asyncText("Flash sale $it")
      // The text is set before this check, so the final zero value is written and then the label
      // is hidden.
      if (it == "00: 00: 00") tvTime.get()?.invisible()
    }
  }

  init {
    itemView.setOnClickListener { view ->
      view.context?.run {
        // Only a non-null proType other than 0, e.g. 2, opens DetailProductActivity; a proType of
        // 0 or null opens NewDetailProductActivity. Both activities get the id as a Long extra.
        startActivity(
          (if (community.proType?.let { it == 0 } == false) Intent(this, DetailProductActivity::class.java)
          else Intent(this, NewDetailProductActivity::class.java))
            .putExtra(
              "product-id",
              community.id.value().toLong()
            )
        )
      }
    }

    containerView?.findViewById<ImageView>(R.id.ivCtv)!!.setOnClickListener {
      ProductCtvDialog.newInstance(community as BaseProduct)
        .showDialog((itemView.context as? BaseActivity)?.supportFragmentManager)
    }

    // The underline is set once here and bind never changes tvUnit's flags, so it survives
    // recycling.
    containerView?.findViewById<FontTextView>(R.id.tvUnit)!!.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
  }
}
