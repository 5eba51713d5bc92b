/*
 * Binds activation-code rows in a multi-view adapter, showing the code, its status and, when the
 * item asks for it, a QR image of the item's string form. Encoding with ZXing and filling the
 * bitmap pixel by pixel run on the computation scheduler, and the result is delivered on the main
 * thread. One cached bitmap and the text it encodes are shared by all holders, so binding the same
 * text again skips encoding. Each holder keeps its pending subscription in a view tag keyed by the
 * ivQrCode id; bind disposes the old one before starting another, and unbind disposes it as well.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelActivateCode
import com.solnoria.stickerlibrary.common.UtilFormat
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The last QR bitmap is cached on the binder with the text it encodes. Each holder keeps its own
 * subscription in a view tag.
 */
class ItemOrderActivateCodeBinder(var context: Context) : ItemBinder<ModelActivateCode, ItemViewHolder<ModelActivateCode>>() {
    private var writer: QRCodeWriter = QRCodeWriter()
    /**
     * Set together with bitmapText only in the success callback on the main thread, so the pair
     * always describes the same encode.
     */
    private var bitmap: Bitmap? = null
    private var bitmapText: String? = null
    /**
     * Holds the subscription most recently started by any holder; per-holder cancellation goes
     * through the view tag instead.
     */
    private var dispo: Disposable? = null

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelActivateCode> {
        return ItemViewHolder(inflater.inflate(R.layout.item_activate_code, parent, false))
    }

    override fun bind(holder: ItemViewHolder<ModelActivateCode>?, item: ModelActivateCode?) {
        holder?.run {
            item?.run {
                // Both branches set visibility because holders are recycled: without the else
                // branch, a row hidden for a proType 2 item would stay hidden for the next item
                // bound to it.
                when (proType) {
                    2 -> {
                        containerView!!.findViewById<View>(R.id.lbCode).gone()
                        containerView!!.findViewById<View>(R.id.tvCode).gone()
                    }
                    else -> {
                        containerView!!.findViewById<View>(R.id.lbCode).visible()
                        containerView!!.findViewById<View>(R.id.tvCode).visible()
                    }
                }

                (containerView?.getTag(R.id.ivQrCode) as? Disposable)?.dispose()
                if (showQR.value()) {
                    containerView.findViewById<View>(R.id.ivQrCode).visible()
                    // The same pixel size is passed to the encoder and to the bitmap, so the loops
                    // below read the matrix inside the size that was requested.
                    val width = UtilFormat.convertDpToPixel(250f, context)
                    val height = UtilFormat.convertDpToPixel(250f, context)

                    // Encoding runs unless the cached bitmap was produced for this item's text.
                    // Binds of the same text reuse it.
                    if (bitmap == null || bitmapText != item.toString()) {
                        var colorWhite = Color.WHITE
                        var colorBlack = Color.BLACK

                        // Render the QR matrix into a new bitmap off the main thread
                        dispo = Flowable.just(item.toString()).map {
                            // A true cell in the BitMatrix is a dark module and becomes a black
                            // pixel; a false cell becomes white.
                            val bitMatrix = writer.encode(it, BarcodeFormat.QR_CODE, width.toInt(), height.toInt())
                            val bmp = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                            // Every pixel is set one at a time, for example 750 by 750 pixels
                            // means 562,500 setPixel calls, which is why this runs off the main
                            // thread.
                            for (x in 0 until width.toInt()) {
                                for (y in 0 until height.toInt()) {
                                    bmp.setPixel(x, y, if (bitMatrix[x, y]) colorBlack else colorWhite)
                                }
                            }
                            return@map bmp
                        }.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // Caching the bitmap with its text lets a later bind of the
                                    // same text take the synchronous path that reuses it.
                                    bitmap = it
                                    bitmapText = item.toString()
                                    containerView?.findViewById<AppCompatImageView>(R.id.ivQrCode)!!.setImageBitmap(it)
                                }, {
                                    // On an encoding error the QR view is hidden instead of
                                    // keeping an image left over from an earlier item.
                                    containerView!!.findViewById<View>(R.id.ivQrCode).gone()
                                })
                        // Storing the subscription on this holder's view lets the next bind or
                        // unbind of the same holder cancel it.
                        containerView?.setTag(R.id.ivQrCode, dispo)
                    } else {
                        // Cache hit: the stored bitmap is set at once, with no background work.
                        containerView?.findViewById<AppCompatImageView>(R.id.ivQrCode)!!.setImageBitmap(bitmap)
                    }
                } else {
                    containerView!!.findViewById<View>(R.id.ivQrCode).gone()
                }

                // The code is inserted into the format_id_string template.
                containerView?.findViewById<FontTextView>(R.id.tvCode)!!.text = String.format(getString(R.string.format_id_string), code.value())

                containerView?.findViewById<FontTextView>(R.id.tvCodeStatus)!!.text = status.value()
            }

        }
    }

    override fun unbind(holder: ItemViewHolder<ModelActivateCode>?) {
        super.unbind(holder)
        // Disposes this holder's encode, so it cannot set an image on a holder that
        // has been unbound.
        (holder?.containerView?.getTag(R.id.ivQrCode) as? Disposable)?.dispose()
    }

    /**
     * The adapter uses this check to send only ModelActivateCode items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ModelActivateCode
    }
}
