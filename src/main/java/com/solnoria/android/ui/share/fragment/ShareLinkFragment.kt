/*
 * Shows a preview card for a shared link, with a square thumbnail, the host name, and a bold title
 * followed by the description. newInstance stores the link under "DETAIL_LINK" and the share
 * target under "SHARE_TO". initEventAndData reads the link back and binds it once. When sharing,
 * the link's id is passed to share().
 */
package com.solnoria.android.ui.share.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareInternalViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare

class ShareLinkFragment : BaseShareFragment() {


    var detailLink: DetailLink? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_share_link
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> {
        return ShareInternalViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        // The key must match the one newInstance writes. If it is absent, detailLink stays null
        // and bindData leaves the view untouched.
        detailLink = arguments?.getParcelable("DETAIL_LINK")
        bindData()
    }

    private fun bindData() {
        detailLink?.let {

            // The thumbnail frame is fixed to a 1:1 ratio before the image loads, so the box keeps
            // its size while loading.
            requireView().findViewById<ImageView>(R.id.ivLinkThumbnail).changeRatioHeightView(requireView().findViewById(R.id.clLinkThumbnail), "1:1")
            ImageUtils.glideApp(requireContext(), it.pathImage, true)?.into(requireView().findViewById<ImageView>(R.id.ivLinkThumbnail))

            requireView().findViewById<FontTextView>(R.id.tvLinkSource).text = it.host

            // The post text starts hidden and is shown only when title or description is non-null.
            // A missing part becomes an empty string: title "A" with null descriptions renders
            // "<b>A</b> ".
            gone(requireView().findViewById(R.id.tvDataPost))

            if (it.title != null || it.descriptions != null) {
                visible(requireView().findViewById(R.id.tvDataPost))
                requireView().findViewById<FontTextView>(R.id.tvDataPost).setHtml("<b>" + (it.title ?: "") + "</b> " + (it.descriptions ?: ""))
            }

        }
    }

    override fun doShare() {
        // With no link, share() receives a null id.
        share(detailLink?.id)
    }

    companion object {
        fun newInstance(detailLink: DetailLink?, shareTo: DialogActionShare.ShareTo?): ShareLinkFragment {
            val fragment = ShareLinkFragment()
            val args = Bundle()
            args.putParcelable("DETAIL_LINK", detailLink)
            args.putSerializable("SHARE_TO", shareTo)
            fragment.arguments = args
            return fragment
        }
    }
}
