/*
 * Hosts a single share fragment that is chosen from the launching intent's extras. init first
 * reads the optional SHARE_TO value and then tries the extras in a fixed order: news-item,
 * SHARE_VIDEO_DATA, SHARE_IMAGE_DATA, DETAIL_LINK and product-detail. The first extra present
 * decides the fragment, and the later extras are never read. The video and image fragments also
 * receive the optional shop_owner extra. If none of the extras is present, no fragment is added.
 */
package com.solnoria.android.ui.share

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData

import com.solnoria.android.R
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.fragment.BaseShareFragment
import com.solnoria.android.ui.share.fragment.ShareImageFragment
import com.solnoria.android.ui.share.fragment.ShareLinkFragment
import com.solnoria.android.ui.share.fragment.ShareNewsFragment
import com.solnoria.android.ui.share.fragment.ShareProductFragment
import com.solnoria.android.ui.share.fragment.ShareVideoFragment

class ShareInternalActivity : BaseActivityViewModel<ShareInternalViewModel>() {
    override fun getToolbar(): ViewGroup? = findViewById<LinearLayout>(R.id.header)
    override fun getLayoutId(): Int = R.layout.activity_share_internal
    /**
     * May be null when the intent has no SHARE_TO extra; it is passed on unchanged to whichever
     * fragment is built.
     */
    var shareTo: DialogActionShare.ShareTo? = null


    override fun init() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        var shareFragment: BaseShareFragment? = null
        // Casting to a nullable type means a missing extra gives null instead of throwing.
        shareTo = intent.getSerializableExtra("SHARE_TO") as DialogActionShare.ShareTo?
        intent.getParcelableExtra<NewsItem>("news-item")?.let {
            shareFragment = ShareNewsFragment.newInstance(it, shareTo)
        } ?: run {
            intent.getParcelableExtra<ShareVideoData>("SHARE_VIDEO_DATA")?.let {
                shareFragment = ShareVideoFragment.newInstance(
                    it, intent.getParcelableExtra<Owner>(
                        "shop_owner"
                    ), shareTo
                )

            } ?: run {
                intent.getParcelableExtra<ShareImageData>("SHARE_IMAGE_DATA")?.let {
                    shareFragment = ShareImageFragment.newInstance(
                        it, intent.getParcelableExtra<Owner>(
                            "shop_owner"
                        ), shareTo
                    )
                } ?: run {
                    intent.getParcelableExtra<DetailLink>("DETAIL_LINK")?.let {
                        shareFragment = ShareLinkFragment.newInstance(it, shareTo)
                    } ?: run {
                        intent.getParcelableExtra<ProductDetail>("product-detail")?.let {
                            shareFragment = ShareProductFragment.newInstance(it, shareTo)

                        }
                    }
                }

            }
        }
        // The fragment is added only when the container is empty, so when the activity is
        // recreated and the fragment manager has already restored a fragment, a second one is not
        // stacked on top.
        shareFragment?.takeIf { supportFragmentManager.findFragmentById(R.id.mainFrameLayout) == null }?.let {
            addFragment(it)
        }
    }

    /**
     * The tag defaults to null, so the fragment can be found later only by its container id.
     */
    private fun addFragment(shareFragment: BaseShareFragment, tag: String? = null) {
        supportFragmentManager.beginTransaction()
            .add(findViewById<FrameLayout>(R.id.mainFrameLayout).id, shareFragment, tag)
            .commit()
    }

    override fun getClassViewModel(): Class<ShareInternalViewModel> {
        return ShareInternalViewModel::class.java
    }
}
