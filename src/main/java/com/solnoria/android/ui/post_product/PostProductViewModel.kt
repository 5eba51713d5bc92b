/*
 * Backs a product-posting screen. It loads category lists, searches products, turns a fetched
 * ProductDetail or a saved draft into an editable PostProduct, uploads images, and checks whether
 * the user may use the create_product package. Results reach observers through MutableLiveData
 * fields, and most subscriptions are kept in compositeDisposable. Each upload writes the server
 * file name back onto the ImageProduct, ImageAlbumProduct or ProductProperties object it was
 * given. An item whose name field is already set is skipped by the upload methods, so
 * convertToPostProduct stores bare file names there to stop existing server images from being sent
 * again.
 */
package com.solnoria.android.ui.post_product

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.SearchProductRequest
import solnoria.com.core_app.api.request.UpdateProfileRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckUsePackageResponse
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.exists
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutRepository
import com.solnoria.android.ui.main.category_home.CategoryHomeRepository
import com.solnoria.android.ui.main.user_post.ProductRepository
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalRepository
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.getResizeSizeImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.concurrent.thread

import okhttp3.MultipartBody

/**
 * The accessor functions hand out the same MutableLiveData instances the class writes to, so
 * callers can observe them and can also set values on them.
 */
class PostProductViewModel : BaseViewModel() {
    val userInfo by lazy { MutableLiveData<UserInfo>() }
    private val cateRepository = CategoryHomeRepository()
    private var repository = ProductRepository()
    private var businessAboutRepository = BusinessAboutRepository()
    private val productCate = MutableLiveData<List<Topic>>()
    private val productCateChildren = MutableLiveData<List<Topic>>()
    private var productResponse = MutableLiveData<SearchProductResponse>()
    private val productData = MutableLiveData<PostProduct>()
    private val usePackage = MutableLiveData<BaseResponse<CheckUsePackageResponse>>()
    private var shopAbout = MutableLiveData<ShopAbout>()
    /**
     * These are applied as the default options of every Glide load in the three upload methods:
     * JPEG at quality 100 with no disk cache, so each upload is encoded again from its source.
     */
    internal var requestOptions = RequestOptions()
        .encodeFormat(Bitmap.CompressFormat.JPEG)
        .encodeQuality(100)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    fun productCate(): MutableLiveData<List<Topic>> {
        return productCate
    }

    fun productCateChildren(): MutableLiveData<List<Topic>> {
        return productCateChildren
    }

    fun productResponse(): MutableLiveData<SearchProductResponse> {
        return productResponse
    }

    fun productData(): MutableLiveData<PostProduct> {
        return productData
    }

    fun usePackage() = usePackage

    fun shopAbout() = shopAbout

    /**
     * Uses clear rather than dispose, so the container can still take new subscriptions. Uploads
     * still in flight are dropped, and their name or image fields stay unset.
     */
    fun clearComposite() {
        compositeDisposable.clear()
    }

    /**
     * getProductCate and getServiceCate both write to productCate, so when both run, observers end
     * up with whichever list arrives last.
     */
    fun getProductCate() {
        builderRepository.isShowLoading(false)
        builderRepository.execute(cateRepository.getCategoryProduct(""), productCate)
    }

    fun getServiceCate() {
        builderRepository.isShowLoading(false)
        builderRepository.execute(cateRepository.getCategoryService(), productCate)
    }

    fun getProductCateChildren(id: Int) {
        builderRepository.execute(cateRepository.getCategoryChildren(id), productCateChildren)
    }

    /**
     * The loading indicator shows only for the first page, so later pages load silently. Each page
     * holds up to 10 results.
     */
    fun searchProduct(keyword: String, productType: Int, page: Int) {
        builderRepository.isShowLoading(page == 1)
        val searchProductRequest = SearchProductRequest()
        searchProductRequest.limit = 10
        searchProductRequest.solnoria = 0
        searchProductRequest.page = page
        searchProductRequest.productType = productType
        searchProductRequest.keyWord = keyword
        compositeDisposable.add(
            builderRepository.execute(repository.getListProducts(searchProductRequest), productResponse)
        )
    }

    // Uploads, on a background thread, every image that has no server name yet
    fun postImages(context: Context, list: List<ImageProduct>) {
        list.forEach { imageProduct ->
            if (imageProduct.name.isNullOrEmpty()) {
                // Each image gets its own thread because Glide's submit().get() blocks until the
                // bytes are ready. Calling the method twice before an upload finishes sends that
                // image twice, since name is still empty.
                thread {
                    val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    // A non-empty output is sent as it is, fitted to 960x960. Without it, the
                    // original path is center-cropped to 960x960 instead. An image that can't be
                    // read is not sent, and its name stays null.
                    try {
                        if (imageProduct.output.isNotNullAndEmpty())
                            requestBody.addPart(
                                ImageUtils.createImagePart(
                                    "image", Glide.with(context).applyDefaultRequestOptions(requestOptions)
                                        .`as`(ByteArray::class.java)
                                        .load(imageProduct.output)
                                        .submit(960, 960)
                                        .get()
                                )
                            )
                        else
                            requestBody.addPart(
                                ImageUtils.createImagePart(
                                    "image", Glide.with(context).applyDefaultRequestOptions(requestOptions)
                                        .`as`(ByteArray::class.java)
                                        .load(imageProduct.path)
                                        .centerCrop()
                                        .submit(960, 960)
                                        .get()
                                )
                            )
                    } catch (e: Exception) {
                        return@thread
                    }
                    compositeDisposable.add(
                        BaseDependencies.serverAPI.postImage(requestBody.build()).subscribeOn(Schedulers.io()).subscribe({
                            // If the response has no body or data, name becomes null, and a later
                            // call treats the image as not yet sent.
                            imageProduct.name = it.body()?.data?.original
                        }, { it.printStackTrace() }))
                }
            }
        }
    }

    /**
     * Works like postImages, but sizes each image by its own width and height and never
     * center-crops.
     */
    fun postImageAlbum(context: Context, list: List<ImageAlbumProduct>) {
        list.forEach { imageProduct ->
            if (imageProduct.name.isNullOrEmpty()) {
                thread {
                    val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    // This local list hides the parameter of the same name. Its first element is
                    // passed to Glide as the target width and its last as the target height.
                    val list = getResizeSizeImage(960, imageProduct.width, imageProduct.height)
                    try {
                        requestBody.addPart(
                            ImageUtils.createImagePart(
                                "image", Glide.with(context).applyDefaultRequestOptions(requestOptions)
                                    .`as`(ByteArray::class.java)
                                    .load(imageProduct.path)
                                    .submit(list.first(), list.last())
                                    .get()
                            )
                        )
                    } catch (e: Exception) {
                        return@thread
                    }
                    compositeDisposable.add(
                        BaseDependencies.serverAPI.postImage(requestBody.build()).subscribeOn(Schedulers.io()).subscribe({
                            imageProduct.name = it.body()?.data?.original
                        }, { it.printStackTrace() }))
                }
            }
        }
    }

    /**
     * Only runs when image is empty. It loads from link and stores the returned server name in
     * image, matching the way convertToPostProduct splits a property into a full link and a bare
     * file name.
     */
    fun postImageProperties(context: Context, properties: ProductProperties) {
        if (properties.image.isNullOrEmpty()) {
            thread {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                try {
                    requestBody.addPart(
                        ImageUtils.createImagePart(
                            "image", Glide.with(context).applyDefaultRequestOptions(requestOptions)
                                .`as`(ByteArray::class.java)
                                .load(properties.link)
                                .submit(960, 960)
                                .get()
                        )
                    )
                } catch (e: Exception) {
                    return@thread
                }
                compositeDisposable.add(
                    BaseDependencies.serverAPI.postImage(requestBody.build()).subscribeOn(Schedulers.io()).subscribe({
                        properties.image = it.body()?.data?.original
                    }, { it.printStackTrace() }))
            }
        }
    }

    /**
     * The mapping runs on an io thread and emits a single item, so BackpressureStrategy.MISSING
     * has nothing to buffer. The loading indicator stays up until the result or an error arrives.
     */
    fun convertToPostProduct(data: ProductDetail) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(Flowable.create<PostProduct>({
            val postProduct = PostProduct()
            postProduct.id = data.id.value().toLong()
            postProduct.name = data.name.value()
            postProduct.productType = data.proType.value()
            postProduct.price = data.proCost?.toLong()
            // The sale dates are multiplied by 1000, taking them from seconds to milliseconds, so
            // 90 becomes 90000.
            postProduct.startDate = data.beginDateSale.value() * 1000L
            postProduct.endDate = data.endDateSale.value() * 1000L
            postProduct.code = data.skuCode
            postProduct.brand = data.brand
            postProduct.unit = data.productUnit
            postProduct.weight = data.weight
            postProduct.sumStock = data.sumInstock
            postProduct.minBuy = data.minBuy
            postProduct.describeDetail = data.detail
            postProduct.isCollaborator = data.isAffiliate
            postProduct.apply = data.apply
            postProduct.discountTypeAffiliate = data.discountTypeAffiliate
            postProduct.discountValueAffiliate = data.discountValueAffiliate
            postProduct.affiliateType = data.affiliateType
            postProduct.distributorValue = data.distributorValue
            postProduct.masterMerchantValue = data.masterMerchantValue
            postProduct.merchantValue = data.merchantValue
            postProduct.video = data.videoUrl
            postProduct.thumbVideo = data.videoThumb
            // The category list is stored in the reverse of the order the server sent.
            postProduct.listCategory = data.categorys?.reversed()
            postProduct.isSaleOff = data.isSaleOff.value()
            postProduct.valueSale = data.valueSale
            postProduct.unitSale = data.unitSale
            postProduct.quality = data.quality
            postProduct.isVAT = data.vat
            postProduct.madeFrom = data.madeFrom
            postProduct.producer = data.manufacturer
            postProduct.madeIn = data.madeIn
            postProduct.guarantee = data.warrantyPeriod
            postProduct.description = data.description
            postProduct.keyword = data.keyword
            postProduct.attachedProducts = data.attachedProducts?.map { community ->
                Product(community.id, community.name, null, community.proCost, community.patchImage, community.salePrice, community.proCost, community.currency, community.patchImage)
            }
            postProduct.listAlbum = data.gallerys
            postProduct.conditionUse = data.conditionUse
            // The full server path moves into path and name keeps only the last segment, so
            // "a/b/c.jpg" gives name "c.jpg". A non-empty name makes postImageAlbum skip that
            // image.
            postProduct.listAlbum?.forEach { album ->
                album.images?.forEach { imageAlbumProduct ->
                    imageAlbumProduct.path = imageAlbumProduct.name
                    imageAlbumProduct.name = imageAlbumProduct.name?.split("/")?.last()
                }
            }
            postProduct.listTech = data.listTech
            postProduct.createRootProduct()
            postProduct.createProductAffiliate()
            postProduct.listProperties = data.productParams
            // Follows the same split: link gets the full image path and image gets the file name,
            // so postImageProperties will not upload it again.
            postProduct.listProperties?.forEach { properties ->
                properties.link = properties.image
                properties.image = properties.image?.split("/")?.last()
            }
            // The configuration keys come only from the first property, in the fixed order color,
            // material, size. A first entry with color and size but no material gives ["color",
            // "size"]. If listProperties is null or empty, listConfig is left unchanged.
            if (postProduct.listProperties.isNotNullAndEmpty()) {
                val list = arrayListOf<String>()
                postProduct.listProperties?.first()?.let {
                    if (it.color.isNotNullAndEmpty()) {
                        list.add("color")
                    }
                    if (it.material.isNotNullAndEmpty()) {
                        list.add("material")
                    }
                    if (it.size.isNotNullAndEmpty()) {
                        list.add("size")
                    }
                }
                postProduct.listConfig = list
            }
            postProduct.listPromotion = data.promotions
            postProduct.promotionType = data.promotionType
            // Every image URL becomes a path with a non-empty name, so postImages skips all of
            // them.
            postProduct.listImageLocal = data.images?.map {
                ImageProduct().apply {
                    this.path = it
                    this.name = it.split("/").last()
                }
            }
            postProduct.dir = data.dir
            postProduct.documentProduct = data.documentProduct
            // No onComplete follows. An exception anywhere in this block goes to the error
            // handler, which hides the loading indicator and leaves productData unchanged.
            it.onNext(postProduct)
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                builderRepository.isShowLoading(false)
                productData.value = it
            }, { builderRepository.isShowLoading(false) }))
    }

    /**
     * Reads the draft saved under the key for proType. When no draft is stored and the callable
     * returns null, RxJava 2 signals a NullPointerException, which ends in printStackTrace.
     */
    fun getDraft(context: Context?, proType: Int) {
        compositeDisposable.add(Observable.fromCallable<PostProduct> {
            return@fromCallable SharedPrefs.getInstance()?.getModelFromJson(
                DataFactory.getSharePrefProductKey(proType),
                PostProduct::class.java,
                SharedPrefs.gSonAcceptTransient
            )
        }.map {
            // Drops album images, properties and local images for which exists() fails on their
            // path or link, and clears video the same way. Only what passes the check is shown or
            // uploaded.
            it.listAlbum.value().forEach { album ->
                album.images = album.images?.filter { image ->
                    image.path.exists()
                }
            }

            it.listProperties = it.listProperties?.filter { image ->
                image.link.exists()
            }

            it.listImageLocal = it.listImageLocal?.filter { image ->
                image.path.exists()
            }
            if (!it.video.exists()) it.video = null
            return@map it
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // With a null context the draft is discarded. Otherwise productData is set first, then
            // uploads start; only entries without a stored name or image are actually sent.
            if (context != null) {
                productData.value = it
                postImages(context, it.listImageLocal.value())
                it.listProperties.value().forEach { properties ->
                    postImageProperties(context, properties)
                }
                it.listAlbum.value().forEach { album ->
                    postImageAlbum(context, album.images.value())
                }
            }
        }, { it.printStackTrace() }))
    }

    /**
     * Builds a new UpdateInfoPersonalRepository on each call and delivers the result to userInfo.
     */
    fun getUserInfo_2() {
        compositeDisposable.add(
            builderRepository.execute(
                UpdateInfoPersonalRepository().getUserInfoMe(),
                userInfo
            )
        )
    }

    /**
     * Sends a profile update with only popupJuridical set to 1. The empty callback ignores the
     * response.
     */
    fun updatePopupJuridical() {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                UpdateInfoPersonalRepository().updateProfileMe(UpdateProfileRequest().apply {
                    popupJuridical = 1
                })
            ) { }
        )
    }

    /**
     * Sends the file at attachFile's path as a part named "file". The response goes only to the
     * callback, never to a LiveData.
     */
    fun uploadFile(attachFile: AttachFileDocument, calback: (ShopMediaResponse?) -> Unit) {
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.uploadFile(
                    ImageUtils.createImagePart(
                        "file",
                        attachFile.path.value()
                    )
                ), calback
            )
        )
    }

    /**
     * Asks whether the current user may use the create_product package. A response without a body
     * posts null to usePackage, and a failed call raises the error flag instead of posting.
     */
    fun checkHasAddress() {
        compositeDisposable.add(
            BaseDependencies.serverAPI.checkUserCanUsePackage(Solnoria.getInstance().userID, "create_product")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ usePackage.value = it.body() }, { builderRepository.isShowError(true) })
        )
    }

    /**
     * Loads the about data for the current user's own shop into shopAbout.
     */
    fun getBusinessShopAbout() {
        compositeDisposable.add(
            builderRepository.execute(
                businessAboutRepository.getShopAbout(Solnoria.getInstance().userID),
                shopAbout
            )
        )
    }
}
