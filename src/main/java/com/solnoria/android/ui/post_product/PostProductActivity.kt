/*
 * Lets a seller create or edit a product or service listing held in one mutable PostProduct. init
 * decides the mode: a sticky ProductDetail means editing; otherwise it is a new post, typed by
 * intent extras, that may resume a saved draft. Each row of the info list and each media control
 * opens a sub-screen with a request code, and onActivityResult merges that screen's result back
 * into postProduct. Images, album images and property images are uploaded through the view model
 * as soon as they are picked. done() validates the listing, publishes it as a sticky event, starts
 * PostProductService and closes.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.data.model.post_product.DocumentProduct
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.data.model.post_product.ProductInfo
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.post_product.WholeSale
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostProductService
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.post_product.adapter.ImageAdapter
import com.solnoria.android.ui.post_product.adapter.InfoProductAdapter
import com.solnoria.android.ui.post_product.dialog.DialogConfigProperties
import com.solnoria.android.ui.update_info_personal.fragments.DialogUpdateRegistrationCertificate
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.isWebUrl
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_post_product.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PostProductActivity : BaseActivityViewModel<PostProductViewModel>() {
    /**
     * These are companion fields, so they are shared by every instance and outlive this screen;
     * init resets both on every launch before anything reads them.
     */
    companion object {
        var isEdit = false
        var postType = 0

        /**
         * Post types used to pick titles, info rows and the draft key; product is the default when
         * the intent carries no "post-type" extra.
         */
        const val TYPE_PRODUCT = 0
        const val TYPE_SERVICE = 2
    }

    /**
     * Public and replaced whole by the view model's productData observer, so a reference kept
     * before that swap can point at a stale object.
     */
    var postProduct = PostProduct()
    private lateinit var infoAdapter: InfoProductAdapter
    private lateinit var imageAdapter: ImageAdapter
    /**
     * Index of the image snapped to the centre of the horizontal strip; the crop screen opens at
     * this image when the edit icon is pressed.
     */
    private var currentPosition = 0
    /**
     * Adapter position of the info row last tapped, so a result can refresh only that row with
     * notifyItemChanged.
     */
    private var lastPositionInfo = 0
    /**
     * Album ids removed on the album screen, collected across returns and copied into postProduct
     * only when done() runs.
     */
    private val albumDelete: MutableList<Long> = mutableListOf()
    /**
     * Read from "bundle_post_delegate" for new posts only; when set, done() also writes the "id"
     * extra into ownerId.
     */
    private var isPostDelegate = false

    override fun getLayoutId(): Int = R.layout.activity_post_product

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    override fun getClassViewModel(): Class<PostProductViewModel> = PostProductViewModel::class.java

    /**
     * Adapters must exist before event() wires the listeners and observers that use them. The info
     * rows are set last, once postType is final for either branch.
     */
    override fun init() {
        setupAdapter()
        event()

        viewModel.getUserInfo_2()
        // Edit mode is entered by a sticky ProductDetail posted before launch; it is removed at
        // once so a later launch of this screen starts as a new post.
        val productEdit = EventBus.getDefault().getStickyEvent(ProductDetail::class.java)
        productEdit?.let {
            EventBus.getDefault().removeStickyEvent(ProductDetail::class.java)
            isEdit = true
            postType = productEdit.proType.value()
            // The converted product reaches this screen through the productData observer
            // registered in event(), which then calls bindData().
            viewModel.convertToPostProduct(it)

            if (postType == TYPE_SERVICE) tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_product_170)
            else tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_product_169)
        } ?: run {
            // With no product to edit, the mode and type come from the intent extras instead.
            isPostDelegate = intent.getBooleanExtra("bundle_post_delegate", false)
            postType = intent.getIntExtra("post-type", TYPE_PRODUCT)
            isEdit = false
            if (postType == TYPE_SERVICE) tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_service_1)
            else tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_product_1)

            //Load the saved draft if one exists
            if (!intent.hasExtra("id") && SharedPrefs.getInstance()?.containsKey(DataFactory.getSharePrefProductKey(postType)).value()) {
                // A draft is restored only for a plain new post: an "id" extra skips it, and the
                // key depends on postType, so product and service drafts are kept apart.
                viewModel.getDraft(this, postType)
            }
        }
        // This sets the type on the product object this screen holds at this moment.
        postProduct.productType = postType
        infoAdapter.setDataSource(DataFactory.getProductInfo(postType))
    }

    private fun setupAdapter() {
        imageAdapter = ImageAdapter(LayoutInflater.from(this))
        rvImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
        // LinearSnapHelper.attachToRecyclerView throws if another fling listener is already set,
        // so the helper is added only when the slot is empty.
        if (rvImage.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(rvImage)
            // The snap callback keeps currentPosition equal to the centred image, which the edit
            // button passes to the crop screen.
            rvImage.addSnapSelected(snapHelper) { p -> currentPosition = p }
        }

        infoAdapter = InfoProductAdapter(LayoutInflater.from(this))
        // The info adapter gets the current product so its rows can show filled-in values;
        // bindData hands it the replacement object whenever the view model emits one.
        infoAdapter.setProduct(postProduct)
        infoAdapter.setListener(object : InfoProductAdapter.Listener {
            override fun onItemClick(data: ProductInfo, position: Int) {
                lastPositionInfo = position
                handleInfo(data)
            }
        })
        // Turned off so this list scrolls with its parent instead of on its own.
        rvInfo.isNestedScrollingEnabled = false
        rvInfo.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvInfo.adapter = infoAdapter
    }

    private fun event() {
        ivBack.setOnClickListener { onBackPressed() }
        tvDone.setOnClickListener { done() }
        // One button switches the media area between image mode and video mode, checking which
        // mode is showing by whether the image strip is visible.
        layoutGallery.setOnClickListener { if (rvImage.isVisible()) showVideo() else showImage() }
        layoutLibrary.setOnClickListener {
            val intent = Intent(this@PostProductActivity, ImageLibraryActivity::class.java)
            if (postProduct.listAlbum.isNotNullAndEmpty()) {
                // Albums already attached are passed in so the library screen starts from them;
                // its result comes back under request code 152.
                intent.putExtra("list-album", postProduct.listAlbum!!.toTypedArray())
            }
            startActivityForResult(intent, 152)
        }
        imgAdd.setOnClickListener {
            // The picker receives the current image count and limits of 10 images and 1 video, and
            // the media type follows the current mode; the result arrives under 112.
            startActivityForResult(Intent(this@PostProductActivity, PickResourceActivity::class.java)
                    .putExtra("post-news", "post-news")
                    .putExtra("sum-image", imageAdapter.itemCount)
                    .putExtra("max-image", 10)
                    .putExtra("max-video", 1)
                    .putExtra("mediaType", if (rvImage.isVisible()) "image" else "video"), 112)
        }
        // Plays the current video full screen; nothing happens when none is set.
        iconVideo.setOnClickListener { if (postProduct.video.isNotNullAndEmpty()) startActivity(FullScreenVideoActivity.createIntent(this@PostProductActivity, 0, Uri.parse(postProduct.video), null)) }
        // Removes the video from the product and clears its preview.
        imgDelete.setOnClickListener {
            if (postProduct.video.isNotNullAndEmpty()) {
                // Only a server-hosted video on an edited product is queued for deletion, by the
                // last path segment of its URL: a path ending in media/clip.mp4 stores clip.mp4. A
                // local file is just dropped.
                if (postProduct.video!!.isWebUrl() && isEdit) {
                    postProduct.videoDelete = postProduct.video!!.split("/").last()
                    postProduct.thumbDelete = postProduct.thumbVideo?.split("/")?.last()
                }
                postProduct.video = null
                postProduct.thumbVideo = null
                imgVideo.setImageDrawable(null)
            }
        }

        imgEdit.setOnClickListener {
            // Opens the crop screen over every current image, starting at the one centred in the
            // strip, and only when at least one image exists.
            if (imageAdapter.itemCount > 0) startActivityForResult(Intent(this@PostProductActivity, CropImageProductActivity::class.java)
                    .putExtra("list-image", imageAdapter.dataSource.toTypedArray())
                    .putExtra("position", currentPosition), 130)
        }
        // Each product emitted by the view model, whether converted from an edit or loaded as a
        // draft, replaces postProduct and refreshes the views.
        viewModel.productData().observe(this, {
            postProduct = it
            bindData()
        })

        // When popupJuridical is 0, the view model is told to update it and then the registration
        // certificate dialog is shown; its action opens the personal info update screen with
        // argument 7.
        viewModel.userInfo.observe(this, { userInfo ->
            if (userInfo.popupJuridical.value() == 0) {
                viewModel.updatePopupJuridical()
                DialogUpdateRegistrationCertificate {
                    Navigator.openUpdateInfoPersonal(this@PostProductActivity, 7)
                }.showDialog(supportFragmentManager)
            }
        })
    }

    /**
     * Pushes postProduct onto the views: local images into the strip, the video preview, and the
     * info rows.
     */
    private fun bindData() {
        postProduct.listImageLocal.apply {
            // The image list is copied into a new ArrayList, so later changes to the adapter's
            // list do not reach the product's list object.
            if (isNotNullAndEmpty()) imageAdapter.dataSource = ArrayList(this!!)
        }
        if (postProduct.video.isNotNullAndEmpty()) {
            // The preview shows the thumbnail when there is one, and otherwise the video path
            // itself.
            ImageUtils.loadImage(this@PostProductActivity, (postProduct.thumbVideo ?: postProduct.video).value(), imgVideo)
        }
        infoAdapter.setProduct(postProduct)
        infoAdapter.notifyDataSetChanged()
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops. With no images
     * the image toast appears even if the name is also empty. A price of exactly 0 passes; only a
     * negative price is refused.
     */
    private fun done() {
        if (imageAdapter.dataSource.isNullOrEmpty()) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_123).value())
            return
        }
        if (postProduct.name.isEmpty()) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_126).value())
            return
        }

        if (postProduct.localPrice.value() < 0) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_171).value())
            return
        }
        if (postProduct.describeDetail.isNullOrEmpty()) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_118).value())
            return
        }
        // The delete list is copied only when it has entries, so an empty album deletion never
        // overwrites albumDelete on the product.
        if (albumDelete.isNotEmpty()) postProduct.albumDelete = albumDelete.toLongArray()

        // The same "id" extra fills userId whenever it is present, and also ownerId for a
        // delegated post.
        if (intent.hasExtra("id")) {
            postProduct.userId = intent.getLongExtra("id", 0)
        }
        if (isPostDelegate) {
            postProduct.ownerId = intent.getLongExtra("id", 0)
        }
        viewModel.clearComposite()
        // The finished product is posted as a sticky event, so a subscriber that registers later
        // can still read it. The upload service is started and this screen closes without waiting
        // for the result.
        EventBus.getDefault().postSticky(postProduct)
        startService(Intent(this@PostProductActivity, PostProductService::class.java))
        finish()
    }

    /**
     * Opens the editor for the tapped info row, matched by the string resource id of that row.
     * Each editor gets the current values as extras and returns under its own request code, except
     * the document editor, which answers through a callback.
     */
    private fun handleInfo(data: ProductInfo) {
        when (data.id) {

            R.string.product_general_info,
            R.string.service_general_info,
            -> {
                // The general info screen gets the product as a sticky event rather than as an
                // extra, and returns its edits the same way under 135.
                EventBus.getDefault().postSticky(postProduct)
                startActivityForResult(Intent(this@PostProductActivity, InputGeneralInfoProductActivity::class.java), 135)
            }

            R.string.service_wholesale,
            R.string.product_wholesale,
            -> {
                startActivityForResult(Intent(this@PostProductActivity, WholeSaleActivity::class.java).apply {
                    if (postProduct.listPromotion != null) putExtra("list-promotion", postProduct.listPromotion!!.toTypedArray())
                    // When the product has no promotion type, the value passed is produced by
                    // value(1).
                    putExtra("promotion-type", postProduct.promotionType.value(1))
                }, 144)
            }

            R.string.service_many_properties,
            R.string.product_many_properties,
            -> {
                // With no properties yet, the configuration dialog opens with the current config
                // list; with properties, the properties screen opens with both lists under 145.
                if (postProduct.listProperties.isNotNullAndEmpty()) {
                    startActivityForResult(Intent(this@PostProductActivity, ProductPropertiesActivity::class.java)
                            .putExtra("list-properties", postProduct.listProperties!!.toTypedArray())
                            .putExtra("properties_config", postProduct.listConfig!!.toTypedArray()), 145)
                } else {
                    DialogConfigProperties.newsInstance(false, postProduct.listConfig).showDialog(supportFragmentManager)
                }
            }

            R.string.service_roots,
            R.string.product_roots,
            -> {
                startActivityForResult(Intent(this@PostProductActivity, RootProductActivity::class.java).apply {
                    // The existing root info is passed only when set, so the screen opens empty
                    // for a new product.
                    if (postProduct.rootProduct != null) putExtra("roots_product", postProduct.rootProduct)
                }, 146)
            }

            R.string.product_techs -> {
                startActivityForResult(Intent(this@PostProductActivity, TechsProductActivity::class.java).apply {
                    if (postProduct.listTech.isNotNullAndEmpty()) putExtra("list-tech-product", postProduct.listTech!!.toTypedArray())
                }, 147)
            }

            R.string.product_describe_detail -> {
                startActivityForResult(Intent(this@PostProductActivity, DescribeDetailActivity::class.java).apply {
                    // The current description is passed only when it has text.
                    if (postProduct.describeDetail.isNotNullAndEmpty()) putExtra("describe_detail", postProduct.describeDetail)
                }, 148)
            }

            R.string.product_attached_another -> {
                startActivityForResult(Intent(this@PostProductActivity, AttachProductActivity::class.java).apply {
                    // The post type goes with the request, alongside any products already
                    // attached.
                    putExtra("type-product", postType)
                    if (postProduct.attachedProducts.isNotNullAndEmpty()) putExtra("list-product-id", postProduct.attachedProducts!!.toTypedArray())
                }, 149)
            }

            R.string.product_keyword_SEO -> {
                // The short description and SEO keywords are edited together and come back
                // together under 153.
                startActivityForResult(Intent(this@PostProductActivity, InputProductKeywordActivity::class.java)
                        .putExtra("short_description", postProduct.description.value())
                        .putExtra("seo-keyword", postProduct.keyword.value()), 153)
            }

            R.string.product_condition_use_voucher -> {
                startActivityForResult(Intent(this@PostProductActivity, ConditionUseActivity::class.java).apply {
                    if (postProduct.conditionUse != null) putExtra("condition-use", postProduct.conditionUse)
                }, 163)
            }

            R.string.product_buy_via_affiliate -> {
                // Affiliate settings need a product name, so an unnamed product gets a toast
                // instead.
                if (postProduct.name.isEmpty()) {
                    toast(getStringMultiLanguage(R.string.shop_management_post_product_172).value())
                } else {
                    // The affiliate screen opens only through the "affiliate" package check for
                    // the signed-in user, with the sale price sent as "amount"; its result arrives
                    // under 164.
                    Navigator.checkUserCanUsePackage(
                            this@PostProductActivity,
                            Solnoria.getInstance().userID,
                            "affiliate",
                            {
                                startActivityForResult(Intent(this@PostProductActivity, ProductAffiliateActivity::class.java).apply {
                                    putExtra("amount", postProduct.getSalePrice())
                                    if (postProduct.productAffiliate != null) putExtra("product-affiliate", postProduct.productAffiliate)
                                }, 164)
                            },
                            null)
                }
            }
            R.string.attach_document -> {
                // The document result comes through this callback, and only RESULT_OK replaces
                // documentProduct; a missing extra stores null.
                AttachDocumentProductActivity.startIntent(this@PostProductActivity, postProduct.documentProduct) {
                    if (it.resultCode == RESULT_OK) {
                        postProduct.documentProduct = it.data?.getParcelableExtra<DocumentProduct>("object_document_product")
                    }
                }
            }
        }
    }

    /**
     * Image mode: the strip and crop button are shown, the video preview and its delete and play
     * controls are hidden, and the toggle button now offers video.
     */
    private fun showImage() {
        rvImage.visible()
        imgVideo.invisible()
        iconVideo.gone()
        imgEdit.visible()
        imgDelete.gone()
        iconGallery.setImageResource(R.drawable.icon_video)
        tvGallery.text = getStringMultiLanguage(R.string.shop_management_post_product_2)
    }

    /**
     * Video mode mirrors showImage: the strip is made invisible rather than gone, so the media
     * area keeps its size, and the toggle now offers images.
     */
    private fun showVideo() {
        rvImage.invisible()
        imgVideo.visible()
        iconVideo.visible()
        imgEdit.gone()
        imgDelete.visible()
        iconGallery.setImageResource(R.drawable.icon_gallery)
        tvGallery.text = getStringMultiLanguage(R.string.shop_management_post_product_3)
    }

    /**
     * Each request code matches the screen opened above. Most branches ignore anything but
     * RESULT_OK, and several also need a non-null data Intent. A handled branch replaces or merges
     * one part of postProduct and then refreshes the affected row or preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            //Image from gallery or record
            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // One video on its own becomes the product video. Anything else is treated as
                    // images and appended to the current list, which is then sent to the crop
                    // screen.
                    data.getParcelableArrayExtra("list-resource")!!.map { it as ResourceData }.let { list ->
                        //Process video and image
                        if (list.size == 1 && list.first().isVideo) {
                            postProduct.video = list.first().filePath
                            ImageUtils.loadImage(this@PostProductActivity, postProduct.video.value(), imgVideo)
                        } else {
                            // Starting from the current images keeps them. With 3 images and 2
                            // picked, the crop screen gets 5 and opens at position 3, the first
                            // new image.
                            val arrayList = ArrayList(imageAdapter.dataSource.toList())
                            if (list.isNotNullAndEmpty()) {
                                for (item in list) {
                                    arrayList.add(ImageProduct().apply { path = item.filePath.value() })
                                }

                                if (arrayList.isNotEmpty()) {
                                    startActivityForResult(Intent(this@PostProductActivity, CropImageProductActivity::class.java).apply {
                                        putExtra("list-image", arrayList.toTypedArray())
                                        putExtra("position", imageAdapter.itemCount)
                                    }, 130)
                                }
                            }
                        }
                    }
                }
            }

            //Crop image
            130 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    data.getParcelableArrayExtra("list-image")?.let {
                        // The cropped list replaces the strip's data. The same list is stored as
                        // listImageLocal and sent to the view model for upload.
                        imageAdapter.dataSource = ArrayList(it.map { parcelable -> parcelable as ImageProduct })
                        postProduct.listImageLocal = imageAdapter.dataSource
                        viewModel.postImages(this, imageAdapter.dataSource)
                    }

                    data.getStringArrayExtra("delete")?.let {
                        if (it.isNotEmpty()) {
                            if (postProduct.listImageDelete == null) postProduct.listImageDelete = mutableListOf()
                            // Deleted image names are added to any earlier ones, so several crop
                            // sessions add up instead of overwriting each other.
                            postProduct.listImageDelete = postProduct.listImageDelete!! + it
                        }
                    }
                }
            }

            //General info
            135 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The general info screen returns a whole PostProduct, but only the fields
                    // listed below are copied onto the current product; all its other fields stay
                    // unchanged.
                    EventBus.getDefault().getStickyEvent(PostProduct::class.java)?.let {
                        EventBus.getDefault().removeStickyEvent(PostProduct::class.java)
                        postProduct.apply {
                            name = it.name
                            code = it.code
                            brand = it.brand
                            price = it.price
                            unit = it.unit
                            weight = it.weight
                            sumStock = it.sumStock
                            minBuy = it.minBuy
                            isSaleOff = it.isSaleOff
                            valueSale = it.valueSale
                            unitSale = it.unitSale
                            startDate = it.startDate
                            endDate = it.endDate
                            discountTypeAffiliate = it.discountTypeAffiliate
                            discountValueAffiliate = it.discountValueAffiliate
                            listCategory = it.listCategory
                            isVAT = it.isVAT
                        }
                        infoAdapter.notifyItemChanged(lastPositionInfo)
                    }
                }
            }

            //Album image
            152 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Whatever the library returns replaces the album list; without a "list-album"
                    // extra the list becomes null.
                    data.getParcelableArrayExtra("list-album")?.map { it as AlbumProduct }.apply {
                        postProduct.listAlbum = this
                    }
                    albumDelete.addAll(data.getLongArrayExtra("delete")?.toList().value())

                    // Album images are handed to the view model one album at a time on a new
                    // background thread, so the main thread is not blocked.
                    if (postProduct.listAlbum.isNotNullAndEmpty()) thread {
                        for (item in postProduct.listAlbum!!) {
                            viewModel.postImageAlbum(this, item.images.value())
                        }
                    }
                }
            }

            //Keyword SEO
            153 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Both values are replaced, including with null when an extra is missing.
                    postProduct.description = data.getStringExtra("short_description")
                    postProduct.keyword = data.getStringExtra("seo-keyword")
                }
            }

            //Condition use
            163 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    postProduct.conditionUse = data.getParcelableExtra("condition-use")
                }
            }

            //Product Affiliate
            164 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // An "apply" extra clears the affiliate settings; otherwise a returned
                    // affiliate object is stored and then applied to the product.
                    if (data.hasExtra("apply")) {
                        postProduct.clearAffiliate()
                    } else if (data.hasExtra("product-affiliate")) {
                        postProduct.productAffiliate = data.getParcelableExtra("product-affiliate")
                        postProduct.convertProductAffiliate()
                    }
                }
            }

            //Promotion
            144 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    postProduct.promotionType = data.getIntExtra("promotion-type", 0)
                    postProduct.listPromotion = data.getParcelableArrayExtra("list-promotion")?.map { it as WholeSale }

                    // Deleted promotion ids are added to earlier ones, so existing [1, 2] plus
                    // returned [5] gives [1, 2, 5]; duplicates are kept.
                    postProduct.promotionDelete = ArrayList(postProduct.promotionDelete?.toList().value()).apply {
                        addAll(data.getLongArrayExtra("list-delete")?.toList().value())
                    }.toLongArray()
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                }
            }

            //Properties
            145 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    postProduct.listProperties = data.getParcelableArrayExtra("list-properties")?.map { it as ProductProperties }

                    // The config list is replaced by the returned one, or set to null when the
                    // extra is missing.
                    postProduct.listConfig = data.getStringArrayExtra("properties_config")?.toList()

                    // Deleted property ids add up the same way as deleted promotion ids.
                    postProduct.propertiesDelete = ArrayList(postProduct.propertiesDelete?.toList().value()).apply {
                        addAll(data.getLongArrayExtra("list-delete")?.toList().value())
                    }.toLongArray()
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                    //Upload image
                    if (postProduct.listProperties.isNotNullAndEmpty()) {
                        // Only properties without an image value are uploaded, each from a new
                        // background thread.
                        thread {
                            for (item in postProduct.listProperties!!) {
                                if (item.image.isNullOrEmpty()) {
                                    viewModel.postImageProperties(this, item)
                                }
                            }
                        }
                    }
                }
            }

            //Root product
            146 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null data Intent sets rootProduct to null; the root info is then applied
                    // to the product.
                    postProduct.rootProduct = data?.getParcelableExtra("roots_product")
                    postProduct.convertRootProduct()
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                }
            }

            //Tech product
            147 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // As with roots, a missing result clears the tech list.
                    postProduct.listTech = data?.getParcelableArrayExtra("list-tech-product")?.map { it as ProductRootInfo }
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                }
            }

            //Detail
            148 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // This value is what done() checks before allowing a post.
                    postProduct.describeDetail = data?.getStringExtra("describe_detail")
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                }
            }

            //Attach product
            149 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned Product objects replace the attached list completely.
                    postProduct.attachedProducts = data?.getParcelableArrayExtra("list-product-id")?.map { it as Product }
                    infoAdapter.notifyItemChanged(lastPositionInfo)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Editing, or posting with an "id" extra, leaves at once. A plain new post asks first whether
     * to keep a draft.
     */
    override fun onBackPressed() {
        if (isEdit || intent.hasExtra("id")) super.onBackPressed()
        else
            DialogFactory.showYesNoDialog(this,
                    getStringMultiLanguage(R.string.shop_management_post_product_100).value(),
                    "",
                    { //Save
                        CoroutineScope(AppExecutors().BACKGROUND).launch {
                            // The draft is written as JSON under the per-type key on a background
                            // dispatcher. The screen closes only after the write, back on the main
                            // thread.
                            SharedPrefs.getInstance()?.saveModelToJson(DataFactory.getSharePrefProductKey(postType), postProduct, SharedPrefs.gSonAcceptTransient)
                            withContext(Dispatchers.Main) { super.onBackPressed() }
                        }
                    },
                    { //Discard the draft

                        CoroutineScope(AppExecutors().BACKGROUND).launch {
                            // Discarding removes the stored draft for this post type before
                            // closing, so the next new post of the same type starts empty.
                            SharedPrefs.getInstance()?.removeKey(DataFactory.getSharePrefProductKey(postType))
                            withContext(Dispatchers.Main) { super.onBackPressed() }
                        }

                    })
    }
}
