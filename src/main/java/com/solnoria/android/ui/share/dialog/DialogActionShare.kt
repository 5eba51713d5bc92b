/*
 * Shows a share dialog for one item (a news post, image, video, shop, profile, product, detail
 * link or custom link) and sends its link to external apps or to in-app share screens. init reads
 * the fragment arguments, picks the shared item's id and owner id, then either asks the view model
 * for the share link or publishes a link passed in. The observers registered in handleData
 * decorate that link and hand it to the app list adapter. The Facebook, Messenger, Zalo and
 * Twitter actions all use the decorated link field, while the avatar buttons route through onClick
 * to ShareInternalActivity. Owners may also pick, crop, upload or delete a thumbnail, with the
 * results arriving in onActivityResult.
 */
package com.solnoria.android.ui.share.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.share.DataUpdateThumbnail
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareLink
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.DeepLinksConstants
import com.solnoria.android.R
import com.solnoria.android.ui.share.ShareAppAdapter
import com.solnoria.android.ui.share.ShareInternalActivity
import com.solnoria.android.utils.appendParams
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.yalantis.ucrop.UCrop
import com.zing.zalo.zalosdk.oauth.FeedData
import com.zing.zalo.zalosdk.oauth.OpenAPIService

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import kotlinx.android.synthetic.main.dialog_action_share.*

class DialogActionShare : DialogFragmentBaseViewModel<ActionShareViewModel>(),
    ShareAppAdapter.OnClickItem, View.OnClickListener {

    // Target of an internal share, chosen in onClick from the tapped avatar button and sent as the
    // SHARE_TO extra; enum values are Serializable, so the receiver can read it back as this type.
    enum class ShareTo {
        SHARE_TO_BUSINESS,
        SHARE_TO_PERSONAL,
        SHARE_TO_GROUP,
        SHARE_TO_CHAT
    }

    // Alias of the image tab, forwarded to getShareLink.
    private var aliasLinkTab: String? = null
    private var appAdapter: ShareAppAdapter? = null
    private var baseProduct: BaseProduct? = null
    // Created at the end of init; onClickShareFacebook requires it, and onActivityResult forwards
    // every result to it.
    private var callbackManager: CallbackManager? = null
    private var customLink: CustomLink? = null
    private var detailLink: DetailLink? = null
    // Read with getInt, so it is 0 when the argument was never set; forwarded to getShareLink.
    private var from: Int? = null
    private var fromScreen: String? = null
    private var helperImage: HelperImage? = null
    // Set to true only on the UI thread, after the background check in init finds that the
    // signed-in user owns the item; the share-link observer reads it before showing the thumbnail
    // preview.
    private var isShareItemOwner = false
    private var item: NewsItem? = null
    // Link used by every external share action: first the raw link, then the link with query
    // parameters added in handleData, or a short link from processDeepLink.
    private var link: String? = null
    private var owner: Owner? = null
    private var personalDetailData: PersonalDetailData? = null
    private var productDetail: ProductDetail? = null
    // Created anew on each Facebook share tap and kept here only so the callback can be registered
    // on it.
    private var shareDialog: ShareDialog? = null
    private var shareImageData: ShareImageData? = null
    // Share category from the arguments; selects the query parameters in handleData and the
    // deep-link parameters in processDeepLink, and is sent with every server call and internal
    // share.
    private var shareType = 0
    // Link supplied by the caller; when set, init skips the server request and publishes it
    // straight into the view model.
    private var shareUrl: String? = null
    private var shareVideoData: ShareVideoData? = null
    private var shop: Shop? = null

    // Owner of the shared item, compared with the local user to decide thumbnail editing rights;
    // starts at 0 and becomes null when the chosen source has no owner.
    private var ownerId: Int? = 0
    // Server id of the shared item, chosen in init from the first non-null source; starts at 0.
    private var shareId: Int? = 0

    // The key constants name both the fragment arguments and the extras sent to
    // ShareInternalActivity, so both sides depend on the same names.
    companion object {
        const val SHARE_TYPE = "SHARE_TYPE"
        const val SHARE_ALIAS_IMAGE_TAB = "SHARE_ALIAS_IMAGE_TAB"
        const val SHARE_PROFILE = "SHARE_PROFILE"
        const val SHARE_SHOP = "SHARE_SHOP"
        const val SHARE_IMAGE_DATA = "SHARE_IMAGE_DATA"
        const val SHARE_VIDEO_DATA = "SHARE_VIDEO_DATA"
        const val NEWS_ITEM = "news-item"
        const val SHARE_TO = "SHARE_TO"
        const val DETAIL_LINK = "DETAIL_LINK"

        /**
         * Puts every provided model into the arguments bundle under the keys init reads back. from
         * and integer are stored only when non-null because putInt takes a primitive; init then
         * checks containsKey("id"), so a missing id is told apart from 0.
         */
        fun newsInstance(
            type: Int = 0,
            newsItem: NewsItem? = null,
            shareVideoData: ShareVideoData? = null,
            shareImageData: ShareImageData? = null,
            shop: Shop? = null,
            personalDetailData: PersonalDetailData? = null,
            aliasTabImage: String? = null,
            owner: Owner? = null,
            detailLink: DetailLink? = null,
            customLink: CustomLink? = null,
            productDetail: ProductDetail? = null,
            baseProduct: BaseProduct? = null,
            from: Int? = null,
            fromScreen: String? = null,
            urlShare: String? = null,
            integer: Int? = null
        ): DialogActionShare {
            val fragment = DialogActionShare()
            val bundle = Bundle()
            bundle.putInt(SHARE_TYPE, type)
            bundle.putParcelable(NEWS_ITEM, newsItem)
            bundle.putParcelable(SHARE_VIDEO_DATA, shareVideoData)
            bundle.putParcelable(SHARE_IMAGE_DATA, shareImageData)
            bundle.putParcelable(SHARE_SHOP, shop)
            bundle.putParcelable(SHARE_PROFILE, personalDetailData)
            bundle.putString(SHARE_ALIAS_IMAGE_TAB, aliasTabImage)
            bundle.putParcelable("shop_owner", owner)
            bundle.putParcelable(DETAIL_LINK, detailLink)
            bundle.putParcelable("link_relationship", customLink)
            bundle.putParcelable("product-detail", productDetail)
            from?.let { bundle.putInt("bundle_from", it) }
            fromScreen?.let { bundle.putString("screen_name", it) }
            bundle.putString("url", urlShare)
            integer?.let { bundle.putInt("id", it) }
            bundle.putParcelable("product", baseProduct)
            fragment.arguments = bundle
            return fragment
        }

        fun shareNews() {}
    }

    override fun getLayoutId() = R.layout.dialog_action_share

    override fun getClassViewModel() = ActionShareViewModel::class.java

    // Order matters here: handleData registers the observers before the share link is requested or
    // set, and callbackManager must exist before any Facebook share tap.
    override fun init() {

        // Each absent key leaves its field null.
        arguments?.run {
            shareType = getInt(SHARE_TYPE).value()
            item = this.getParcelable(NEWS_ITEM)
            shareImageData = this.getParcelable(SHARE_IMAGE_DATA)
            shareVideoData = this.getParcelable(SHARE_VIDEO_DATA)
            shop = this.getParcelable(SHARE_SHOP)
            personalDetailData = this.getParcelable(SHARE_PROFILE)
            aliasLinkTab = this.getString(SHARE_ALIAS_IMAGE_TAB)
            owner = this.getParcelable("shop_owner")
            detailLink = this.getParcelable(DETAIL_LINK)
            customLink = this.getParcelable("link_relationship")
            productDetail = this.getParcelable("product-detail")
            baseProduct = this.getParcelable("product")
            from = getInt("bundle_from")
            fromScreen = getString("screen_name")
            shareUrl = getString("url")
        }

        // An owner passed in directly sets the owner id first; the branches below may overwrite
        // it.
        owner?.let { ownerId = it.id }

        when {
            // Only the first non-null source counts, in this order: news item, image, video, shop,
            // profile, product detail, detail link, custom link, base product. For example, with
            // both a news item and a shop passed, the id and owner come from the news item. The
            // image branch keeps the owner id taken from the owner argument above.
            item != null -> {
                shareId = item?.id
                owner = item?.owner
                ownerId = owner?.id
            }
            shareImageData != null -> {
                shareId = shareImageData?.id
            }
            // Reads the owner argument again, so the owner id ends up null rather than 0 when no
            // owner was passed.
            shareVideoData != null -> {
                shareId = shareVideoData?.id
                ownerId = owner?.id
            }
            shop != null -> {
                shareId = shop?.shopId
                ownerId = shop?.userId
            }
            personalDetailData != null -> {
                shareId = personalDetailData?.personalInfo?.userId
                ownerId = personalDetailData?.personalInfo?.userId
            }
            productDetail != null -> {
                shareId = productDetail?.id.value()
                ownerId = productDetail?.shop?.userId
            }
            detailLink != null -> {
                shareId =detailLink?.id
                ownerId = detailLink?.let { it.author?.let { author -> author.id } }
            }
            customLink != null -> {
                shareId = customLink?.id.value().toInt()
                ownerId =customLink?.userId
            }
            baseProduct != null -> {
                shareId = baseProduct?.id
                ownerId =baseProduct?.ownerId?.toInt()
            }
            else -> {
                // With no model at all, the plain id argument from newsInstance is used if
                // present; otherwise shareId stays 0.
                if (arguments?.containsKey("id") == true) {
                    shareId = arguments?.getIntValue("id")
                }
            }
        }

        // The local user record is read on the disk executor. The owner check passes only when the
        // user id is non-zero and equals ownerId; a null ownerId counts as not the owner. UI
        // changes are posted back to the main thread.
        Solnoria.getInstance().getAppExecutors().diskIO().execute {
            val user = Solnoria.getInstance().getSolnoriaDatabase().userDao().getUser()
            val userId = user?.use_id.value()
            ownerId?.let {
                if (userId.isNotNullAndZero() && userId == it) {
                    activity?.runOnUiThread {
                        isShareItemOwner = true
                        // If the share link has already arrived, its thumbnail is shown here; if
                        // it arrives later, the shareLink observer in handleData shows it, because
                        // the owner flag is set by then.
                        val shareLink = viewModel.shareLink.value
                        if (shareLink?.thumbId.isNotNullAndZero()) {
                            loadThumbnailPreview(shareLink?.thumbnail!!)
                            showThumbnailPreview()
                        } else {
                            tvChangeImage.visible()
                        }
                    }
                    // Returning here skips the hide below, so only non-owners lose the
                    // change-image button.
                    return@execute
                }
            }
            activity?.runOnUiThread {
                tvChangeImage.gone()
            }
        }

        helperImage = HelperImage()
        setUpView()
        handleData()
        if (shareUrl == null) {
            // The detail link's type takes precedence over the custom link's.
            val typeLink = detailLink?.linkType ?: customLink?.linkType
            viewModel.getShareLink(
                shareId.value(), shareType, aliasLinkTab.value(), typeLink.value(), from
            )
        } else {
            // Setting the value directly triggers the same shareLink observer a server response
            // would.
            viewModel.shareLink.value = ShareLink(link = shareUrl)
        }
        callbackManager = CallbackManager.Factory.create()
    }

    private fun handleData() {
        // Runs each time a share link arrives. Example for a type other than 97 or 98, with af_key
        // k and fromScreen feed: link L becomes L?app_id=com.example.app&af_id=k&from=feed. An
        // empty af_key or screen name leaves that parameter out.
        viewModel.shareLink.observe(this, Observer {
            link = it.link.value()
            var shareUri: Uri.Builder?
            when (shareType) {
                // share types 97 and 98 keep the link without extra query parameters
                97, 98 -> {
                    shareUri = Uri.parse(it.link.value()).buildUpon()
                }
                else -> {
                    shareUri = Uri.parse(it.link.value()).buildUpon()
                        .appendQueryParameter("app_id", "com.example.app")
                    if (Solnoria.getInstance().user?.af_key.isNotNullAndEmpty()) {
                        shareUri = shareUri?.appendQueryParameter(
                            "af_id",
                            Solnoria.getInstance().user?.af_key.value()
                        )
                    }
                    if (fromScreen.isNotNullAndEmpty()) {
                        shareUri = shareUri?.appendQueryParameter("from", fromScreen)
                    }
                }
            }
            link = shareUri?.build()?.toString()
            // Keeps the adapter's copy in step with the link field.
            appAdapter?.setShareLink(link.value())
            // Shows an existing thumbnail only to the item's owner; this covers the case where the
            // link arrives after the owner check in init.
            if (it.thumbId.isNotNullAndZero() && isShareItemOwner) {
                loadThumbnailPreview(it.thumbnail!!)
                showThumbnailPreview()
            }
        })

        // Changing a thumbnail takes two calls: the image reference returned by uploadThumbnail is
        // then attached to the shared item through updateThumbnail. A result without shareImage
        // ends the flow with a failure toast.
        viewModel.uploadThumbnail.observe(this, Observer {
            if (it?.shareImage != null) {
                viewModel.updateThumbnail(shareId.value(), it.shareImage.value(), shareType)
            } else {
                toast(getString(R.string.fail))
            }
        })

        viewModel.updateThumbnail.observe(this, Observer {
            // Status 1 shows the returned image and a success toast, and 2 shows a failure toast;
            // any other status changes nothing.
            when (it.status) {
                1 -> {
                    it.data?.run {
                        image?.run {
                            loadThumbnailPreview(this)
                            showThumbnailPreview()
                        }
                    }
                    toast(getString(R.string.success))
                }
                2 -> {
                    toast(getString(R.string.fail))
                }
            }
        })

        // Any delete result hides the preview and brings back the change-image button.
        viewModel.deleteThumbnail.observe(this, Observer {
            hideThumbnailPreview()
        })

        // Emitted after the server records an external share; it closes the dialog.
        viewModel.pushNotify.observe(this, Observer {
            dismiss()
        })
    }

    // Fills the internal-target avatars from the cached user, wires the thumbnail buttons and the
    // app list, and sets the labels.
    private fun setUpView() {
        val user = Solnoria.getInstance().user
        user?.run {
            ImageUtils.loadImage(
                requireContext(),
                this.shop?.logoPath.value(),
                ivCommunity
            )
            ImageUtils.loadImage(
                requireContext(),
                this.avatarPath.value(),
                ivPersonal
            )
        }
        // 116 is the request code for picking a photo
        tvChangeImage.setOnClickListener {
            // Both thumbnail buttons open the same single-image picker, and the picked file
            // returns to onActivityResult. The second lambda handles a refused permission.
            HelperImage().checkPermissionOpenPhotos(
                this,
                {
                    startActivityForResult(
                        Intent(activity, ChoosePhotoActivity::class.java)
                            .putExtra("single-choose", true)
                            .putExtra("only_image", true), 116
                    )
                },
                {
                    it.first.checkPermissionsForeverDenied(requireContext(), it.second)
                }
            )
        }
        // Same picker flow as tvChangeImage, reachable while a preview is shown.
        tvChangeThumbnailPreview.setOnClickListener {
            HelperImage().checkPermissionOpenPhotos(
                this,
                {
                    startActivityForResult(
                        Intent(activity, ChoosePhotoActivity::class.java)
                            .putExtra("single-choose", true)
                            .putExtra("only_image", true), 116
                    )
                },
                {
                    it.first.checkPermissionsForeverDenied(requireContext(), it.second)
                }
            )
        }
        // Removes the thumbnail on the server; the deleteThumbnail observer then hides the
        // preview.
        tvDeleteThumbnailPreview.setOnClickListener {
            viewModel.deleteThumbnail(shareId.value(), shareType)
        }

        appAdapter = ShareAppAdapter(layoutInflater, this)
        rvListShareApp.run {
            // Horizontal row of app targets. With a cache size of 0, off-screen item views are not
            // kept for reuse without rebinding.
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = appAdapter
            setItemViewCacheSize(0)
        }
        appAdapter?.setDataSource(
            listOf(
                getStringFromAPI(R.string.personal_page_general_19).value(),
                getStringFromAPI(R.string.personal_page_general_20).value(),
                getStringFromAPI(R.string.personal_page_general_21).value(),
                getStringFromAPI(R.string.personal_page_general_22).value(),
                getStringFromAPI(R.string.personal_page_general_23).value(),
                getStringFromAPI(R.string.personal_news_28).value(),
                getStringFromAPI(R.string.personal_news_34).value()
            )
        )
        tvTitleShare.text = getStringFromAPI(R.string.personal_news_33).value()
        tvChangeImage.text = getStringFromAPI(R.string.personal_page_general_26)
            .value()
        tvChangeThumbnailPreview.text =
            getStringFromAPI(R.string.personal_page_general_26).value()
        // All four avatar buttons go to onClick, which tells them apart by view id.
        ivCommunity.setOnClickListener(this)
        ivPersonal.setOnClickListener(this)
        ivGroup.setOnClickListener(this)
        ivAzichat.setOnClickListener(this)
    }

    // Loads the image and swaps the change-image button for the preview block.
    private fun loadThumbnailPreview(path: String) {
        ImageUtils.glideApp(requireContext(), path, true)?.into(ivThumbnailPreview)
        tvChangeImage.gone()
        clViewThumbnailPreview.visible()
    }

    private fun showThumbnailPreview() {
        tvChangeImage.gone()
        clViewThumbnailPreview.visible()
    }

    private fun hideThumbnailPreview() {
        tvChangeImage.visible()
        clViewThumbnailPreview.gone()
    }

    override fun onClickItem() {
    }

    // A success by a signed-in user is reported to the server, and the pushNotify observer then
    // closes the dialog. A guest's success, a cancel or an error closes it at once.
    override fun onClickShareFacebook() {
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link.value()))
            .build()
        shareDialog = ShareDialog(this)
        shareDialog?.registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                if (Solnoria.isLogged()) {
                    viewModel.pushNotifyShare(shareType, shareId.value(), "Facebook")
                } else {
                    dismiss()
                }
            }

            override fun onCancel() {
                dismiss()
            }

            override fun onError(error: FacebookException) {
                dismiss()
            }
        })

        shareDialog?.show(content)

    }

    // Sends the link as plain text only to the Messenger package. The dialog closes only after the
    // activity starts; if Messenger is missing, the toast appears and the dialog stays open.
    override fun onClickShareMessenger() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, link.value())
        sendIntent.type = "text/plain"
        sendIntent.setPackage("com.facebook.orca")
        try {
            startActivity(sendIntent)
            dismiss()
        } catch (ex: ActivityNotFoundException) {
            toast(getString(R.string.messenger_is_not_valid))
        }
    }

    // Same rules as the Facebook callback: a success by a signed-in user is reported as a Zalo
    // share, and every other outcome closes the dialog. The error code and message are not used.
    override fun onClickShareZalo() {
        val feed = FeedData()
        feed.setLink(link.value())
        OpenAPIService()
            .shareFeed(context, feed) { isSucess, errorCode, message, response ->
                if (isSucess) {
                    if (Solnoria.isLogged()) {
                        viewModel.pushNotifyShare(shareType, shareId.value(), "Zalo")
                    } else {
                        dismiss()
                    }
                } else {
                    dismiss()
                }
            }

    }

    // Unlike the other targets, the Twitter share neither reports to the server nor closes the
    // dialog.
    override fun onClickShareTwitter() {
        shareTwitter(link.value())
    }

    // Attaches the shared model in the same priority as init, except that profile and base-product
    // shares fall to the last branch, which sends productDetail. Image and video shares also carry
    // the owner.
    override fun onClick(v: View) {
        val intent = Intent(requireContext(), ShareInternalActivity::class.java)
        when {
            item != null -> {
                intent.putExtra(NEWS_ITEM, item)
            }
            shareImageData != null -> {
                intent.putExtra(SHARE_IMAGE_DATA, shareImageData)
                intent.putExtra("shop_owner", owner)
            }
            shareVideoData != null -> {
                intent.putExtra(SHARE_VIDEO_DATA, shareVideoData)
                intent.putExtra("shop_owner", owner)
            }
            shop != null -> {
                intent.putExtra(SHARE_SHOP, shop)
            }
            detailLink != null -> {
                intent.putExtra(DETAIL_LINK, detailLink)
            }
            customLink != null -> {
                intent.putExtra("link_relationship", customLink)
            }
            else -> {
                intent.putExtra("product-detail", productDetail)
            }
        }

        // Sets the target from the tapped avatar; a view id outside these four leaves SHARE_TO
        // unset.
        when (v.id) {
            R.id.ivCommunity -> {
                intent.putExtra(SHARE_TO, ShareTo.SHARE_TO_BUSINESS)
            }
            R.id.ivPersonal -> {
                intent.putExtra(SHARE_TO, ShareTo.SHARE_TO_PERSONAL)
            }
            R.id.ivGroup -> {
                intent.putExtra(SHARE_TO, ShareTo.SHARE_TO_GROUP)
            }
            R.id.ivAzichat -> {
                intent.putExtra(SHARE_TO, ShareTo.SHARE_TO_CHAT)
            }
        }
        // The dialog closes once the internal share screen has been started.
        intent.putExtra(SHARE_TYPE, shareType)
        startActivity(intent)
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first for every result, so the Facebook SDK can deliver the share outcome to
        // the callback registered in onClickShareFacebook.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result of the 1:1 crop started for picked non-GIF images; a missing or empty
                // output path shows an error instead of uploading.
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        val resultUri = UCrop.getOutput(data)
                        if (resultUri == null || resultUri.path.value().isEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.error_emty_photo),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            viewModel.uploadThumbnail(shareId.value(), shareType, resultUri.path.value())
                        }
                    }
                }
                116 -> {
                    // Result of the photo picker; the picked file arrives as a ResourceData extra.
                    val resource = data?.getParcelableExtra<ResourceData>("resource")
                    if (resource != null) {
                        // A path ending in ".gif" is uploaded without cropping. All
                        // other images go through a 1:1 crop first and come back under
                        // UCrop.REQUEST_CROP.
                        if (resource.filePath.toString().endsWith(".gif")) {
                            viewModel.uploadThumbnail(
                                shareId.value(),
                                shareType,
                                Uri.fromFile(File(resource.filePath.value())).path.value()
                            )
                        } else {
                            resource.let { cropImage(Uri.fromFile(File(resource.filePath.value())), 1f, 1f) }

                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_emty_photo),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> {
                    // Any other request code, like any non-OK result, goes to the base class.
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // The loading dialog is built once and reused. It cannot be cancelled, and show is skipped
    // when the dialog is already visible, so repeated calls do not stack.
    override fun showLoading() {
        if (getLoadingDialog() == null) {
            setLoadingDialog(DialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(
                    R.string.common_59, R.string.loading
                )
            ))
        }
        getLoadingDialog()!!.setCancelable(false)
        if (!getLoadingDialog()!!.isShowing) {
            getLoadingDialog()!!.show()
        }
    }

    // Tries the Twitter app first: among activities that accept a plain-text send, the first whose
    // package starts with com.twitter.android is targeted explicitly. Without one, the web tweet
    // page opens with the text URL-encoded into its query, and a toast says the app was not found.
    private fun shareTwitter(message: String) {
        val tweetIntent = Intent(Intent.ACTION_SEND)
        tweetIntent.putExtra(Intent.EXTRA_TEXT, message)
        tweetIntent.type = "text/plain"

        // A detached fragment has no activity, so nothing is shared.
        val packManager = activity?.packageManager ?: return
        val resolvedInfoList =
            packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)

        var resolved = false
        for (resolveInfo in resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                tweetIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                resolved = true
                break
            }
        }

        if (resolved) {
            startActivity(tweetIntent)
        } else {
            val i = Intent()
            i.putExtra(Intent.EXTRA_TEXT, message)
            i.action = Intent.ACTION_VIEW
            i.data = Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(message))
            startActivity(i)
            toast("Twitter app isn't found")
        }
    }

    // Form-encodes the text: spaces become + and reserved characters are escaped, so "a b&c"
    // becomes "a+b%26c". Every Java platform must support UTF-8, so the catch branch is not
    // expected to run.
    private fun urlEncode(s: String): String = try {
            URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }

    // Builds a long Firebase Dynamic Link and shortens it asynchronously. The inner query carries
    // type and id, plus extra parameters chosen by which DeepLinksConstants group holds shareType;
    // the image, video, business and personal groups add none.
    @Throws(UnsupportedEncodingException::class)
    private fun processDeepLink(link: String) {
        var deeplinkURL: StringBuilder? = null
        deeplinkURL = StringBuilder("https://${getString(R.string.host_deep_links)}/deeplinks/")
        var paramBuilder = StringBuilder()
        // For shareType 5 and shareId 42, the query starts as ?type=5&id=42.
        paramBuilder.append("?${"type"}=${shareType}")
        paramBuilder.append("&${"id"}=$shareId")
        when (shareType) {
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_LINK -> {
                paramBuilder.appendParams(Pair("typeLink", customLink?.linkType ?: detailLink?.linkType))
            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_DISCOUNT_CODE -> {
                paramBuilder.appendParams(Pair("from", from))
            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_NEWS -> {
                // isPersonal is the negation of the owner's shop flag.
                paramBuilder.appendParams(Pair("isPersonal", !item?.owner?.isShop.value()))
            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_PRODUCT -> {
                // afId is added only when the user has an af_key.
                Solnoria.getInstance().user?.af_key?.let { Pair("afId", it) }?.let { paramBuilder.appendParams(it) }
            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_IMAGE -> {

            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_DETAIL_VIDEO -> {

            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_BUSINESS -> {

            }
            in DeepLinksConstants.GROUP_SHARE_TYPE_PERSONAL -> {

            }
        }
        // The inner query is URL-encoded and placed after the deep-link host in the link
        // parameter, and ofl carries the current link as the fallback.
        deeplinkURL.append("?link=${"https://${getString(R.string.host_deep_links)}"}/${URLEncoder.encode(paramBuilder.toString(), "UTF-8")}")
            .append("&ofl=${link}")

        // The loading dialog stays up until either listener runs.
        showLoading()
        val dynamicLink: com.google.android.gms.tasks.Task<com.google.firebase.dynamiclinks.ShortDynamicLink> = Firebase.dynamicLinks.shortLinkAsync {
            longLink = Uri.parse(deeplinkURL.toString())
        }
        // On success, the short link replaces both the link field and the adapter's link.
        dynamicLink.addOnSuccessListener {
            this.link = it.shortLink?.toString()
            appAdapter?.setShareLink(this.link.value())
            hideLoading()
        }.addOnFailureListener {
            // On failure, both fall back to the link parameter, which shadows the field inside
            // this method.
            this.link = link
            appAdapter?.setShareLink(link.value())
            hideLoading()
        }
    }
}
