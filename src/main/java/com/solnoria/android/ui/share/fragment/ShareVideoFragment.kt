/*
 * Shows a shared video card: the owner's avatar and name, a thumbnail framed to the video's aspect
 * ratio, the creation date, and title plus content with a matching read-more label. newInstance
 * stores the video under "SHARE_VIDEO_DATA", the owner under "shop_owner" and the target under
 * "SHARE_TO". initEventAndData reads the first two and binds them once. The owner part and the
 * video part are bound independently, so either can be missing without affecting the other.
 */
package com.solnoria.android.ui.share.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare

class ShareVideoFragment : BaseShareFragment() {

    private var shareVideoData: ShareVideoData? = null
    private var owner: Owner? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_video
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> {
        return ShareInternalViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        shareVideoData = arguments?.getParcelable("SHARE_VIDEO_DATA")
        // These keys must match the ones newInstance writes. A missing entry leaves that part of
        // the card unbound.
        owner = arguments?.getParcelable("shop_owner")

        bindData()
    }

    private fun bindData() {
        owner?.let {

            ImageUtils.loadImage(
                requireContext(),
                it.avatar.value(),
                requireView().findViewById(R.id.ivAvatar),
                width = getDimen(R.dimen._60dp).toInt(),
                height = getDimen(R.dimen._60dp).toInt()
            )

            asyncText(requireView().findViewById(R.id.tvName), it.name.value())

        }
        shareVideoData?.let {
            // The frame ratio is built from the video's size. For example, width 1080 and height
            // 1920 give "1080:1920", a portrait frame.
            requireView().findViewById<ImageView>(R.id.ivVideoThumbnail).changeRatioHeightView(requireView().findViewById(R.id.clVideoThumbnail), "${it.width}:${it.height}")
            ImageUtils.glideApp(requireContext(), it.thumbnail.value(), true)?.into(requireView().findViewById<ImageView>(R.id.ivVideoThumbnail))


            // The date is shown only when createAt is non-null. Its text is used as given, without
            // formatting.
            if (it.createAt != null) {
                asyncText(requireView().findViewById(R.id.tvDate), it.createAt!!)
            }

            // The post text is hidden only when both title and content are empty. Its visibility
            // then picks the read-more label below.
            requireView().findViewById<FontTextView>(R.id.tvDataPost).visibility = if (it.title.value().isEmpty() && it.content.value().isEmpty()) View.GONE else View.VISIBLE

            if(requireView().findViewById<FontTextView>(R.id.tvDataPost).visibility == View.VISIBLE){
                requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.view_continue)
                // For example, title "Hi" with content "there" renders "<b>Hi</b> there".
                requireView().findViewById<FontTextView>(R.id.tvDataPost).setHtml("<b>" + it.title.value() + "</b> " + it.content.value())
            }else{
                requireView().findViewById<FontTextView>(R.id.tvReadmore).setText(R.string.read_detail_news)
            }

        }
    }

    override fun doShare() {
        // With no video data, share() receives a null id.
        share(shareVideoData?.id)
    }


    companion object {
        fun newInstance(
            videoDataShare: ShareVideoData?,
            owner: Owner?,
            shareTo: DialogActionShare.ShareTo?
        ): ShareVideoFragment {
            val fragment = ShareVideoFragment()
            val args = Bundle()
            args.putParcelable("SHARE_VIDEO_DATA", videoDataShare)
            args.putSerializable("SHARE_TO", shareTo)
            args.putParcelable("shop_owner", owner)
            fragment.arguments = args
            return fragment
        }
    }

}
