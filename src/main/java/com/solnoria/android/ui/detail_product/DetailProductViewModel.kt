/*
 * Backs the product detail screen: each request method runs a repository call through
 * builderRepository, which publishes the result into one of the LiveData fields and returns a
 * subscription kept in compositeDisposable. Once productData holds a product, mapData splits it
 * into the per-section models (banner, flash sale, classify, general info, shop, related,
 * description, similar) that the screen observes. The banner path list and the banner caption list
 * are built index-aligned, and countOriginalBanner records where the classify images begin in
 * them. The valid* checks read whatever productData and reviewData hold at call time and return
 * false before any data has arrived.
 */
package com.solnoria.android.ui.detail_product

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.data.model.product_detail.ReviewProduct
import solnoria.com.core_app.data.model.product_detail.StatisticReview
import solnoria.com.core_app.data.model.product_detail.local.BannerProduct
import solnoria.com.core_app.data.model.product_detail.local.ClassifyProduct
import solnoria.com.core_app.data.model.product_detail.local.DescribeDetail
import solnoria.com.core_app.data.model.product_detail.local.DetailClassify
import solnoria.com.core_app.data.model.product_detail.local.FlashSale
import solnoria.com.core_app.data.model.product_detail.local.GeneralProduct
import solnoria.com.core_app.data.model.product_detail.local.ProductRelative
import solnoria.com.core_app.data.model.product_detail.local.ProductSimilar
import solnoria.com.core_app.data.model.product_detail.local.ShopInfo
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.CheckoutRepository
import com.solnoria.android.utils.DataFactory

class DetailProductViewModel : BaseViewModel() {

    private val repository = DetailProductRepository()
    val productData = MutableLiveData<ProductDetail>()
    val reviewData = MutableLiveData<ReviewProduct>()
    val shopStatistic = MutableLiveData<StatisticReview>()
    val productStatistic = MutableLiveData<StatisticReview>()
    private val like = MutableLiveData<Any>()
    private val errorLike = MutableLiveData<ErrorModel>()

    private val modelBannerProduct = MutableLiveData<BannerProduct>()
    private val modelFlashSale = MutableLiveData<FlashSale>()
    private val modelClassify = MutableLiveData<ClassifyProduct>()
    private val modelGeneralProduct = MutableLiveData<GeneralProduct>()
    private val modelShopInfo = MutableLiveData<ShopInfo>()
    private val modelProductRelative = MutableLiveData<ProductRelative>()
    private val modelDescribeDetail = MutableLiveData<DescribeDetail>()
    private val modelProductSimilar = MutableLiveData<ProductSimilar>()

    /**
     * Number of banner entries taken from the video and the product images. Set by mapBannerPath
     * during mapData and 0 until then. Example: a video plus 3 images gives 4, so classify entry
     * at position i sits at banner index 4 + i.
     */
    var countOriginalBanner = 0

    private val checkoutRepository = CheckoutRepository()
    /**
     * Created on first access; countCart is the method that fills it.
     */
    val countCartResponse by lazy { MutableLiveData<Int>() }

    fun errorLike(): MutableLiveData<ErrorModel> = errorLike

    fun like(): MutableLiveData<Any> = like

    fun modelBannerProduct(): MutableLiveData<BannerProduct> = modelBannerProduct

    fun modelFlashSale(): MutableLiveData<FlashSale> = modelFlashSale

    fun modelClassify(): MutableLiveData<ClassifyProduct> = modelClassify

    fun modelGeneralProduct(): MutableLiveData<GeneralProduct> = modelGeneralProduct

    fun modelShopInfo(): MutableLiveData<ShopInfo> = modelShopInfo

    fun modelProductRelative(): MutableLiveData<ProductRelative> = modelProductRelative

    fun modelDescribeDetail(): MutableLiveData<DescribeDetail> = modelDescribeDetail

    fun modelProductSimilar(): MutableLiveData<ProductSimilar> = modelProductSimilar

    fun like(id: Long) {
        // The loading flag is set immediately before each execute, so every request picks its own
        // indicator: the detail and review requests show it, the others do not.
        builderRepository.isShowLoading(false)
        // Only the like request routes failures into its own LiveData (errorLike); the other
        // requests here pass no error target.
        builderRepository.execute(repository.like(id), like, errorLike)
            .let { compositeDisposable.add(it) }
    }

    fun getProductDetail(productId: Long, afId: String?, depositId: Int?) {
        builderRepository.isShowLoading(true)
        // afId and depositId are nullable and passed through to the repository unchanged.
        builderRepository.execute(repository.getProductDetail(productId, afId, depositId), productData)
            .let { compositeDisposable.add(it) }
    }

    fun getShopStatistic(shopId: Int) {
        builderRepository.isShowLoading(false)
        builderRepository.execute(repository.getShopStatistic(shopId), shopStatistic)
            .let { compositeDisposable.add(it) }
    }

    fun getProductStatistic(productId: Long) {
        builderRepository.isShowLoading(false)
        builderRepository.execute(repository.getProductStatistic(productId), productStatistic)
            .let { compositeDisposable.add(it) }
    }

    fun getReviewProduct(productId: Long) {
        builderRepository.isShowLoading(true)
        builderRepository.execute(repository.getReviewProduct(productId), reviewData)
            .let { compositeDisposable.add(it) }
    }

    fun addToCart(productCart: ProductCart, callBack: (Int) -> Unit) {
        builderRepository.isShowLoading(false)
        // The add-to-cart result is not stored in a LiveData. It goes straight to callBack after
        // passing through value().
        builderRepository.executeNoLiveData(checkoutRepository.addToCart(productCart)) {
                    callBack(it.value())
                }.let {
                compositeDisposable.add(it)
            }
    }

    fun countCart() {
        builderRepository.isShowLoading(false)
        builderRepository.execute(
            checkoutRepository.countCart(Solnoria.getInstance().user?.use_id),
            countCartResponse
        ).let {
            compositeDisposable.add(it)
        }
    }

    fun mapData() {
        // Does nothing if productData has no value yet, so call it after the detail response has
        // been delivered. Each call replaces all eight section models and resets
        // countOriginalBanner.
        productData.value?.let { product ->
            modelBannerProduct.value = BannerProduct(
                hasVideo = product.videoUrl.isNotNullAndEmpty(),
                path = mapBannerPath(product),
                categoryName = mapCategoryName(product),
                thumbnailVideo = product.videoThumb,
                hasGallery = product.gallerys.isNotNullAndEmpty()
            )
            // The raw sale dates are passed on unchecked; whether the sale is shown is decided
            // separately by validFlashSale.
            modelFlashSale.value = FlashSale(
                startDate = product.beginDateSale,
                endDate = product.endDateSale
            )
            modelClassify.value = mapClassifyProduct(product)
            modelGeneralProduct.value = GeneralProduct(
                productName = product.name,
                salePrice = product.salePrice,
                proCost = product.proCost,
                salePriceMin = product.minSalePrice,
                salePriceMax = product.maxSalePrice,
                proCostMin = product.minPrice,
                proCostMax = product.maxPrice,
                proBuy = product.proBuy.value(),
                numStock = product.sumInstock.value(),
                afAmt = product.afDcAmt.value(),
                afRate = product.afDcRate.value().toInt(),
                affiliate = product.affiliate,
                canAddAffiliate = product.canAddAffiliate,
                isLiked = product.liked.value(),
                shopUserId = product.ownerId.value()
            )
            // The last argument is passed positionally as a fixed 0f rather than taken from the
            // product.
            modelShopInfo.value = ShopInfo(
                shopUserId = product.shop?.userId.value(),
                shopName = product.shop?.shopName.value(),
                countFollower = product.shop?.countFollower.value(),
                shopPhone = product.shop?.shopPhoneNumber.value(),
                shopLogo = product.shop?.shopLogo.value(),
                shopBanner = product.shop?.shopBanner.value(),
                totalProduct = product.shop?.totalProduct.value(),
                0f
            )
            modelProductRelative.value = ProductRelative(product.attachedProducts)
            modelDescribeDetail.value = DescribeDetail(product.detail)
            // Caps similar products at the first 8; a null list stays null.
            modelProductSimilar.value = ProductSimilar(product.similarProduct?.take(8))
        }
    }

    /**
     * Builds label/value rows only for fields that have content, in a fixed order. The labels come
     * from DataFactory by fixed index 0 to 7. Any exception, such as a label list shorter than
     * eight, discards rows already built and returns an empty list.
     */
    fun mapInfoProduct(detail: ProductDetail): List<ProductRootInfo> {
        return try {
            val label = DataFactory.getInfoProductLabel()
            val list = mutableListOf<ProductRootInfo>()
            // A non-null but empty category list still adds a row, with an empty joined value.
            detail.categorys?.let {
                val names = mutableListOf<String?>()
                // Categories are joined in reverse order. Example: [A, B, C] becomes "C > B > A".
                detail.categorys?.reversed()
                    ?.forEach { t ->
                        names.add(t.catName)
                    }
                list.add(
                    ProductRootInfo(
                        name = label[0],
                        value = TextUtils.join(" > ", names)
                    )
                )
            }
            if (detail.getVAT().isNotNullAndEmpty()) {
                list.add(ProductRootInfo(name = label[1], value = detail.getVAT()))
            }
            if (detail.getQuality_2().isNotNullAndEmpty()) {
                list.add(ProductRootInfo(name = label[2], value = detail.getQuality_2()))
            }
            if (detail.getMadeFrom_2().isNotNullAndEmpty()) {
                list.add(ProductRootInfo(name = label[3], value = detail.getMadeFrom_2()))
            }
            if (detail.manufacturer.isNotNullAndEmpty()) {
                list.add(
                    ProductRootInfo(
                        name = label[4],
                        value = detail.manufacturer.value()
                    )
                )
            }
            if (detail.madeIn.isNotNullAndEmpty()) {
                list.add(ProductRootInfo(name = label[5], value = detail.madeIn.value()))
            }
            // The row shows the warranty number followed by a space and the text of
            // R.string.common_66. Example: 12 becomes "12 " plus that text.
            if (detail.warrantyPeriod.isNotNullAndZero()) {
                list.add(
                    ProductRootInfo(
                        name = label[6],
                        value = "${detail.warrantyPeriod.value()} ${getStringMultiLanguage(R.string.common_66)}"
                    )
                )
            }
            if (detail.getProtection_2().isNotNullAndEmpty()) {
                list.add(ProductRootInfo(name = label[7], value = detail.getProtection_2()))
            }
            list

        } catch (ex: Exception) {
            emptyList()
        }
    }

    /**
     * Returns at most three documents, in the order certificate, license, announcement. A document
     * is kept when either its cdn or its path is non-empty. Its title is overwritten on the
     * document object itself, so the objects inside detail are changed too.
     */
    fun mapAttachDocument(detail: ProductDetail): List<AttachFileDocument> {
        val result = mutableListOf<AttachFileDocument>()
        detail.documentProduct?.let {
            it.businessCertificate?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    document.title = getStringFromAPI(
                        R.string.shop_management_post_product_190,
                        R.string.attach_certicate
                    )
                    result.add(document)
                }

            }
        }
        // These conditions must stay in step with validDocument, or the section could be shown
        // with nothing in it.
        detail.documentProduct?.let {
            it.businessLicense?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    document.title = getStringFromAPI(
                        R.string.shop_management_post_product_191,
                        R.string.attach_business_license
                    )
                    result.add(document)
                }
            }
        }
        detail.documentProduct?.let {
            it.productAnnouncement?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    document.title = getStringFromAPI(
                        R.string.shop_management_post_product_192,
                        R.string.attach_file_product
                    )
                    result.add(document)
                }
            }
        }
        return result
    }

    /**
     * Each inner list is treated as a name/value row. Rows with fewer than two entries are dropped
     * and entries past the second are ignored. Example: ["Weight", "2kg", "x"] becomes Weight →
     * 2kg.
     */
    fun mapSpecTech(data: List<List<String>>): List<ProductRootInfo> {
        val newData = mutableListOf<ProductRootInfo>()
        data.forEach {
            if (it.size > 1) {
                newData.add(ProductRootInfo(it[0], value = it[1]))
            }
        }
        return newData
    }

    private fun mapClassifyProduct(product: ProductDetail): ClassifyProduct {
        if (product.productParams.isNullOrEmpty()) {
            // When there are no params, the owner id is not passed.
            return ClassifyProduct(ArrayList())
        }

        // position is the entry's index in productParams. Because mapBannerPath appends the param
        // images in the same order, its banner index is countOriginalBanner + position.
        var index = 0
        val classify = mutableListOf<DetailClassify>()
        product.productParams?.forEach {
            classify.add(
                DetailClassify(
                    id = it.id,
                    path = it.image,
                    color = it.color,
                    size = it.size,
                    material = it.material,
                    position = index++,
                    price = it.price,
                    realPrice = it.realPrice,
                )
            )
        }
        return ClassifyProduct(classify, product.ownerId)
    }

    /**
     * Order matters: the video comes first, then the product images, then one image per product
     * param. mapCategoryName relies on this same order.
     */
    private fun mapBannerPath(product: ProductDetail): List<String> {
        val result = mutableListOf<String>()
        if (product.videoUrl.isNotNullAndEmpty()) {
            result.add(product.videoUrl.value())
        }
        // Images are appended through value(), and mapCategoryName adds one blank caption per
        // image, so the two lists stay the same length.
        result.addAll(product.images.value())
        // Banners past this count are the classify images
        countOriginalBanner = result.size

        if (product.productParams.isNotNullAndEmpty())
            product.productParams?.forEach {
                // Every param adds an entry, even one without an image, which keeps the index
                // alignment with the classify positions.
                result.add(it.image.value())
            }
        return result
    }

    /**
     * Builds captions parallel to mapBannerPath, so caption i labels banner i. The video and
     * product images get blank captions, and param images get a color/size/material label.
     */
    private fun mapCategoryName(product: ProductDetail): List<String> {
        val result = mutableListOf<String>()
        if (product.videoUrl.isNotNullAndEmpty()) {
            result.add("")
        }
        if (product.images.isNotNullAndEmpty()) {
            product.images?.forEach {
                result.add("")
            }
        }
        if (product.productParams.isNotNullAndEmpty())
            product.productParams?.forEach {
                var nameCategory = ""
                // Example: color Red, size M, material Cotton gives "Red - M - Cotton".
                if (it.color.isNotNullAndEmpty()) {
                    nameCategory += "${it.color.value()} "
                }
                if (it.size.isNotNullAndEmpty())
                    nameCategory += "- ${it.size.value()} "


                if (it.material.isNotNullAndEmpty()) {
                    nameCategory += "- ${it.material.value()}"
                }

                // Without a color the text starts with "- ", so only the dash is removed. Example:
                // "- M - Cotton" becomes " M - Cotton".
                if (nameCategory.startsWith("-")) {
                    nameCategory = nameCategory.substring(1, nameCategory.length)
                }
                result.add(nameCategory)
            }
        return result
    }

    fun validProductRelative(): Boolean {
        // Returns false while productData is empty or has no attached products.
        if (productData.value?.attachedProducts.isNotNullAndEmpty()) return true
        return false
    }

    fun validReview(): Boolean {
        // Depends on reviewData, so it returns false until getReviewProduct has delivered a
        // response.
        if (reviewData.value?.detailReview.isNotNullAndEmpty()) return true
        return false
    }

    fun validClassify(): Boolean {
        // Returns false when the product has no params or no product has been loaded.
        if (productData.value?.productParams.isNotNullAndEmpty()) return true
        return false
    }

    fun validFlashSale(): Boolean {
        // Sale dates are in seconds
        return (productData.value?.beginDateSale.isNotNullAndZero()
                && DateUtils.equalsDate(productData.value?.beginDateSale!! * 1000)
                && productData.value?.endDateSale.isNotNullAndZero()
                && DateUtils.isExpired(productData.value?.endDateSale!! * 1000))
    }

    fun validSpecTech(): Boolean {
        // specification is passed through value() before the emptiness check.
        if (productData.value?.specification.value().isNotNullAndEmpty()) return true
        return false
    }

    fun validDocument(): Boolean {
        // Mirrors the conditions in mapAttachDocument and returns true at the first document that
        // has a cdn or path.
        productData.value?.documentProduct?.let {
            it.businessCertificate?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    return true
                }

            }
            it.businessLicense?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    return true
                }
            }
            it.productAnnouncement?.let { document ->
                if (document.cdn.isNotNullAndEmpty() || document.path.isNotNullAndEmpty()) {
                    return true
                }
            }
        }
        // Also reached when there is no product or no documentProduct.
        return false
    }
}
