/*
 * Shows the preview of a shared image post: the owner's avatar and name, a square thumbnail, the
 * date and the post text, above the share controls from BaseShareFragment. newInstance packs the
 * image data, owner and target into the arguments. initEventAndData runs the base setup first,
 * then reads the image data and owner back and binds them once. Sharing sends the image data's id
 * through the base share method.
 */
package com.solnoria.android.ui.share.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare.ShareTo

class ShareImageFragment : BaseShareFragment() {
    private var shareImageData: ShareImageData? = null
    private var owner: Owner? = null

    override fun getLayoutId(): Int = R.layout.fragment_share_image

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        shareImageData = arguments?.getParcelable<ShareImageData>("SHARE_IMAGE_DATA")
        owner = arguments?.getParcelable<Owner>("shop_owner")
        bindData()
    }

    private fun bindData() {
        owner?.run {
            // With no owner argument, the avatar and name views keep their layout contents; the
            // avatar loads at 60dp by 60dp.
            ImageUtils.loadImage(requireContext(), this.avatar.value(), requireView().findViewById<ImageView>(R.id.ivAvatar), null, getDimen(R.dimen._60dp).toInt(), getDimen(R.dimen._60dp).toInt())
            requireView().findViewById<TextView>(R.id.tvName).asyncText(this.name.value())
        }
        shareImageData?.run data@{
            val ivVideo: ImageView = requireView().findViewById(R.id.ivVideoThumbnail)
            // The thumbnail gets the "1:1" ratio before its image loads; if glideApp returns null,
            // nothing is loaded into it.
            changeRatioHeightView(ivVideo, requireView().findViewById<ConstraintLayout>(R.id.clVideoThumbnail), "1:1")
            ImageUtils.glideApp(requireContext(), this.url.value(), true)?.into(requireView().findViewById<ImageView>(R.id.ivVideoThumbnail))
            val tvDate: TextView = requireView().findViewById(R.id.tvDate)
            tvDate.asyncText(this.timeShow.value())
            requireView().findViewById<FontTextView>(R.id.tvDataPost).run {
                // The text is hidden only when both title and content are empty. A title "Sale"
                // with empty content shows <b>Sale</b> and the view_continue label, while both
                // empty shows read_detail_news instead.
                this.visibility = if (this@data.title.value().isEmpty() && this@data.content.value().isEmpty()) View.GONE else View.VISIBLE
                if(this.visibility == View.VISIBLE){
                    requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.view_continue)
                    this.setHtml("<b>${this@data.title.value()}</b> ${this@data.content.value()}")
                }else{
                    requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.read_detail_news)
                }
            }
        }
    }

    override fun doShare() {
        // With no image data, the id passed on is null.
        share(shareImageData?.id)
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> = ShareInternalViewModel::class.java

    companion object {
        @JvmStatic
        fun newInstance(shareImageData: ShareImageData?, owner: Owner?, shareTo: ShareTo?) =
            ShareImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SHARE_IMAGE_DATA", shareImageData)
                    // These keys must match the reads: "SHARE_IMAGE_DATA" and "shop_owner" in this
                    // class, "SHARE_TO" in BaseShareFragment.
                    putSerializable("SHARE_TO", shareTo)
                    putParcelable("shop_owner", owner)
                }
            }
    }
}
