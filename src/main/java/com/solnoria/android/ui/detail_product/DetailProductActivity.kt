/*
 * Shows one product's detail page. It reads the product, affiliate, group and deposit ids from the
 * launching intent, then asks DetailProductViewModel for the product and the cart count. Each time
 * productData emits, the page is rebuilt: the header switches between an image carousel and a
 * video thumbnail, and three child fragments are replaced with new ones built from the product.
 * The cost fragment supplies the variant id and quantity that add-to-cart and buy-now send.
 * Between init and onDestroy the activity is registered on EventBus, so cart edits refresh the
 * count and a finished product edit reloads the page.
 */
package com.solnoria.android.ui.detail_product

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.event.EditCartEvent
import solnoria.com.core_app.event.PostProductEvent
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.ui.detail_product.dialog.DialogReportProduct
import com.solnoria.android.ui.detail_product.fragment.CostProductFragment
import com.solnoria.android.ui.detail_product.fragment.InfoProductFragment
import com.solnoria.android.ui.detail_product.fragment.RelatedProductFragment
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.cart.CartActivity
import com.solnoria.android.ui.main.cart.checkout.dialog.AddToCartSuccessDialog
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.post_product.adapter.ImageAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_detail_product.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailProductActivity : BaseActivityViewModel<DetailProductViewModel>() {

    /**
     * Latest product from the view model. It stays null until the first load emits, so click
     * handlers check it or read it null-safely.
     */
    internal var productData: ProductDetail? = null
    /**
     * Logged-in user's id, read once in init. It is compared with the shop's owner to hide the buy
     * bar, and a null value makes setCartNumber count the local database cart instead.
     */
    private var userId: Int? = null
    private var infoFragment: InfoProductFragment? = null
    /**
     * Recreated on every bindData. Add-to-cart and buy-now read dpProductId and getQuantity from
     * it, so both depend on a product having loaded.
     */
    private var cosFragment: CostProductFragment? = null
    private var relatedFragment: RelatedProductFragment? = null
    /**
     * True between onStart and onStop.
     */
    private var isActive = false
    private var imageAdapter: ImageAdapter? = null
    private var toolbar: Toolbar? = null
    /**
     * These intent extras are forwarded to getProductDetail and into each ProductCart.
     */
    private var afId: String? = null
    internal var groupId: Int? = null
    internal var depositId: Int? = null

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

    override fun init() {
        userId = Solnoria.getInstance().user?.use_id

        // Each extra is read only when present, so a missing one leaves the field null instead of
        // taking the getter's default of 0.
        if (intent.hasExtra("bundle_af_id"))
            afId = intent.getStringExtra("bundle_af_id")

        if (intent.hasExtra("group_id"))
            groupId = intent.getIntExtra("group_id", 0)

        if (intent.hasExtra("bundle_deposit_id"))
            depositId = intent.getIntExtra("bundle_deposit_id", 0)

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        bindToolbar()

        event()
        setupAdapter()

        // The product request and the cart count start after a 500 ms delay. An absent
        // "product-id" extra requests id 0.
        delay(500) {
            val productId = intent.getLongExtra("product-id", 0)
            viewModel.getProductDetail(productId, afId, depositId)

            viewModel.countCart()
        }

    }

    private fun event() {
        // Every emission, including those from reload and pull-to-refresh, stops the spinner and
        // rebuilds the whole page.
        viewModel.productData.observe(this, Observer {
            srRefresh?.isRefreshing = false
            productData = it
            bindData()
        })

        viewModel.countCartResponse.observe(this, Observer {
            tvSumCardHeader?.text = it.toString()
        })

        // Opens full-screen playback only when the loaded product has a non-empty video URL.
        iconVideo?.setOnClickListener {
            val data = productData
            if (data?.videoUrl.isNotNullAndEmpty())
                startActivity(
                    FullScreenVideoActivity.createIntent(
                        this,
                        0, Uri.parse(productData!!.videoUrl), null
                    )
                )

        }


        iconChat?.setOnClickListener {
            // Taps are ignored until a product has loaded. Guests are sent to the welcome screen
            // and this activity closes.
            if (null == productData) return@setOnClickListener
            if (Solnoria.isLogged()) {
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this, productData?.ownerId.value(), productData?.shop?.shopName.value(), productData?.shop?.shopLogo.value(), null, 1)
            } else {
                Navigator.openWelcome(this)
                finish()
            }
        }

        iconCartHeader?.setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))

        }

        ivPickImage.setOnClickListener {
            // Both pick icons run this same toggle. If the carousel is visible the header switches
            // to video, otherwise it switches to images.
            if (rvImageHeaderProductDetail?.isVisible() == true) showVideo() else showImage()
        }

        ivPickVideo.setOnClickListener {
            ivPickImage.performClick()
        }

        ivLibrary.setOnClickListener {
            if (productData?.gallerys.isNotNullAndEmpty())
                startActivity(Intent(this, ProductLibraryActivity::class.java).putExtra("list-album", productData!!.gallerys!!.toTypedArray()))
        }

        // Runs only after checkLogin passes. It does nothing if the cost fragment does not exist
        // yet. The callback's count goes to the header badge and the success dialog.
        ivAddCart.setOnClickListener {
            Solnoria.getInstance().checkLogin(this) {
                val fragment = cosFragment ?: return@checkLogin
                val productId = fragment.dpProductId
                viewModel.addToCart(
                    ProductCart(
                        productId = productData?.id.value().toLong(),
                        dpProductId = productId.toInt(),
                        shopId = productData?.shop?.shopId.value(),
                        groupId = groupId.value(),
                        depositId = depositId.value(),
                        quantity = cosFragment?.getQuantity().value(),
                        afId = productData?.afKey
                    )
                ) {
                    tvSumCardHeader?.text = it.toString()
                    showDialogSuccess(it)
                }
            }
        }
        // Unlike add-to-cart, this has no login check and tolerates a missing cost fragment. After
        // adding, it opens the cart with the product type attached.
        tvBuyNow.setOnClickListener {
            val productId = cosFragment?.dpProductId
            viewModel.addToCart(
                ProductCart(
                    productId = productData?.id.value().toLong(),
                    dpProductId = productId.value().toInt(),
                    shopId = productData?.shop?.shopId.value(),
                    groupId = groupId.value(),
                    depositId = depositId.value(),
                    quantity = cosFragment?.getQuantity().value(),
                    afId = productData?.afKey
                )
            ) {
                tvSumCardHeader?.text = it.toString()
                startActivity(
                    Intent(this, CartActivity::class.java).putExtra("type-product", productData?.proType as Serializable?)
                )
            }
        }
        srRefresh.setOnRefreshListener {
            reload()
        }

    }

    /**
     * The pull-to-refresh spinner doubles as the screen's loading indicator.
     */
    override fun showLoading() {
        srRefresh?.isRefreshing = true
    }

    override fun hideLoading() {
        srRefresh?.isRefreshing = false
    }

    override fun showError(msg: String?) {
        srRefresh?.isRefreshing = false
        super.showError(msg)
    }


    internal fun showDialogSuccess(it: Int) {
        AddToCartSuccessDialog.newInstance(it) {
            startActivity(
                Intent(this, CartActivity::class.java)
            )
        }.showDialog(supportFragmentManager)
    }

    /**
     * Guests (null userId) count cart rows in the local database on the background executor.
     * Logged-in users ask the view model instead.
     */
    private fun setCartNumber() {
        if (userId == null)
            GlobalScope.launch(Solnoria.getInstance().appExecutors.BACKGROUND) {
                tvSumCardHeader?.text = Solnoria.getInstance(
                ).solnoriaDatabase.productCartDao().getCountProducts().toString()
            }
        else
            viewModel.countCart()
    }


    private fun setupAdapter() {
        imageAdapter = ImageAdapter(LayoutInflater.from(this))
        rvImageHeaderProductDetail?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvImageHeaderProductDetail?.adapter = imageAdapter
        rvImageHeaderProductDetail?.setItemViewCacheSize(1)

        // A SnapHelper installs an OnFlingListener and throws if one is already set. This check
        // therefore keeps the snap helper and the page indicator from being attached twice.
        if (rvImageHeaderProductDetail?.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(rvImageHeaderProductDetail)
            srIndicator?.attachToRecyclerView(rvImageHeaderProductDetail)
        }
    }


    private fun bindData() {
        val data = productData
        if (data == null) return

        // The CTV badge is shown only when the product carries an icon for it.
        if (data.iconCTV == null) {
            ivCtv.gone()
        } else {
            ivCtv.visible()
            ivCtv.setImageDrawable(data.iconCTV)
        }

        ImageUtils.loadImage(this, data.videoThumb.value(), imgVideo)
        // Picks the header mode. With images it shows the carousel. With no images and no product
        // params it shows video. With params but no images it still shows the carousel, which
        // setImages can fill from param images.
        if (!data.images.isNullOrEmpty()) {
            showImage()
        } else if (data.productParams.isNullOrEmpty()) {
            showVideo()
        } else {
            showImage()
        }

        // The shop owner viewing their own product gets no buy bar. It is also hidden when both
        // ids are null.
        if (data.shop?.userId == userId) llBuy.gone() else llBuy.visible()
        // New fragment instances are made on every emission, and replace discards the previous
        // ones in each container.
        cosFragment = CostProductFragment.newInstance(data)
        replaceFragment(cosFragment!!, R.id.containerCostProduct)

        infoFragment = InfoProductFragment.newsInstance(data)
        replaceFragment(infoFragment!!, R.id.containerInfoProduct)

        relatedFragment = RelatedProductFragment.newsInstance(data)
        replaceFragment(relatedFragment!!, R.id.containerProductRelated)
    }

    private fun replaceFragment(fragment: Fragment, container: Int) {
        // The transaction is committed asynchronously, so the fragment is not attached yet when
        // this returns.
        supportFragmentManager.beginTransaction().replace(container, fragment).commit()
    }

    private fun bindToolbar() {

        ivClose.setOnClickListener { finish() }

        // The menu entries depend on the shop owner's id and the product type. The tapped entry's
        // id is handed to handleActionMenu.
        ivMenu.setOnClickListener {
            DialogOptionValue.newsInstance(
                data = DataFactory.getMenuProductDetail(productData?.shop?.userId, productData?.proType.value())
            ) {
                handleActionMenu(it.id)
            }.showDialog(supportFragmentManager)

        }

        ivCtv.setOnClickListener {
            val data = productData
            if (null != data)
                ProductCtvDialog.newInstance(data).showDialog(supportFragmentManager)
        }

    }

    internal fun handleActionMenu(id: Int) {
        // Menu ids are string resource ids, matching the entries produced by
        // DataFactory.getMenuProductDetail.
        when (id) {
            R.string.edit_product, R.string.edit_service -> {
                if (null != productData) {
                    productData?.convertListTech()
                    // Posted as a sticky event so PostProductActivity receives the product when it
                    // registers after starting.
                    EventBus.getDefault().postSticky(productData)
                    startActivity(Intent(this, PostProductActivity::class.java))
                }
            }
            R.string.report_product -> {
                val dialog = DialogReportProduct()
                val bundle = Bundle()
                // The report dialog receives the product id through the "product-id" argument.
                bundle.putLong("product-id", productData?.id.value().toLong())
                dialog.arguments = bundle
                dialog.showDialog(supportFragmentManager)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters so the destroyed activity no longer receives cart or post events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Shows the carousel and indicator and hides the video views. The selected pick icon gets the
     * lighter primary tint and the other gets the accent tint.
     */
    private fun showImage() {
        rvImageHeaderProductDetail.visible()
        srIndicator.visible()
        imgVideo.invisible()
        iconVideo.gone()
        ivPickVideo.isSelected = false
        ivPickVideo.setTint(R.color.theme_accent_dark)
        ivPickImage.isSelected = true
        ivPickImage.setTint(R.color.theme_primary_opacity_20)
        tvNoVideo.gone()
    }

    private fun showVideo() {
        rvImageHeaderProductDetail.invisible()
        srIndicator.gone()
        imgVideo.visible()
        iconVideo.visible()
        ivPickVideo.isSelected = true
        ivPickVideo.setTint(R.color.theme_primary_opacity_20)
        ivPickImage.isSelected = false
        ivPickImage.setTint(R.color.theme_accent_dark)

        // Overrides the views shown just above when there is no video URL: the thumbnail and play
        // icon are hidden and the no-video text appears.
        if (productData?.videoUrl.isNotNullAndEmpty()) {
            imgVideo.visible()
            iconVideo.visible()
            tvNoVideo.gone()
        } else {
            imgVideo.gone()
            iconVideo.gone()
            tvNoVideo.visible()
        }

    }

    override fun getClassViewModel(): Class<DetailProductViewModel> = DetailProductViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_detail_product

    override fun isUseAsyncUI(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartNumberChange(cartNumberChange: EditCartEvent) {
        viewModel.countCart()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductStatus(event: PostProductEvent) {
        when (event.type) {
            PostProductEvent.Type.PROCESSING -> {
                pbPostProduct?.visible()
            }
            PostProductEvent.Type.SUCCESS -> {
                pbPostProduct?.gone()

                if (event.isEdit) {
                    delay(400) {
                        reload()
                    }
                }
            }
            PostProductEvent.Type.FAIL -> {
                pbPostProduct?.gone()
            }
            null -> {}

        }
    }


    /**
     * Builds the carousel list with matching param images first, then the product images. Example:
     * materialId 7, params with ids 3 and 7, images a and b gives [param 7's image, a, b]. A null
     * materialId gives only the product images.
     */
    fun setImages(materialId: Long?) {

        val listProductParams = productData?.productParams?.filter {
            materialId != null && it.id == materialId
        }?.map {
            ImageProduct().apply {
                this.path = it.image
            }
        }

        val finalData = listProductParams.value() + (productData?.images?.map {
            ImageProduct().apply {
                this.path = it
            }
        }.value())

        imageAdapter?.setDataSource(finalData)

        // Returns the carousel to the first item, so a matching param image is what the user sees.
        rvImageHeaderProductDetail?.scrollToPosition(0)

    }

    fun reload() {
        // Uses the loaded product's id, and falls back to the intent's "product-id" when nothing
        // has loaded yet.
        viewModel.getProductDetail(productData?.id?.toLong() ?: intent.getLongExtra("product-id", 0), afId, depositId)
    }


    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }
}
