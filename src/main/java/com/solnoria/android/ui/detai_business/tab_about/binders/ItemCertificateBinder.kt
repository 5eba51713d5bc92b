/*
 * Shows one ShopCertificate row in a multi-view list. create inflates the row and builds a holder
 * that carries the click listener. canBindData limits this binder to ShopCertificate items, and
 * bind passes non-null pairs on to the holder's bindData. The holder fills in the name, year and
 * issuer text and then loads or clears the avatar. It shows the edit button only where
 * isBelongToMyShop is true.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_about_certificate.view.*

class ItemCertificateBinder(var OnClickListener: ItemViewHolder.OnItemClickListener<ShopCertificate>) : ItemBinder<ShopCertificate, ItemCertificateBinder.CertificateViewHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): CertificateViewHolder {
        val view = inflater.inflate(R.layout.item_about_certificate, parent, false)
        return CertificateViewHolder(view, OnClickListener)
    }

    // bindData reads the holder's item property instead of this argument. A null holder or a null
    // item is skipped.
    override fun bind(holder: CertificateViewHolder?, item: ShopCertificate?) {
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopCertificate
    }

    class CertificateViewHolder(view: View, var OnClickListener: ItemViewHolder.OnItemClickListener<ShopCertificate>) : ItemViewHolder<ShopCertificate>(view) {
        init {
            // The lambda reads item at click time, so it reports the certificate bound most
            // recently rather than one captured when the holder was created. The listener also
            // receives the edit view.
            containerView!!.llEdit.setOnClickListener { OnClickListener.onItemClick(containerView!!.llEdit,item) }
        }

        fun bindData() {
            containerView!!.tvCertificateTitle.setText(item.certifyName)
            containerView!!.tvCertificateTime.setText(item.certifyYear)
            containerView!!.tvCertificateSource.setText(item.certifyReleased)
            // The force-unwrap of certifyAvatar is reached only after isNotNullAndEmpty has
            // passed.
            if (item.certifyAvatar.isNotNullAndEmpty()) {
                ImageUtils.glideApp(itemView.context, item.certifyAvatar!!, false)?.into(containerView!!.ivCertificateCover)
            } else {
                // Cancelling the load and clearing the drawable stops a reused row from showing
                // another certificate's avatar.
                ImageUtils.clearGlide(itemView.context, containerView!!.ivCertificateCover)
                containerView!!.ivCertificateCover.setImageDrawable(null)
            }

            // Both branches set the visibility, so a row bound again never keeps a stale edit
            // button.
            if(item.isBelongToMyShop.value()){
                containerView!!.llEdit.visible()
            }else{
                containerView!!.llEdit.gone()
            }
        }
    }
}
