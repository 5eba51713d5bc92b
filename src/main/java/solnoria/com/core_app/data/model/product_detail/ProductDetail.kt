/*
 * Holds one product's detail payload, filled by Gson through the @SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle the
 * fields in the same sequence, after the BaseProduct fields that readFromParcel and
 * super.writeToParcel handle. hasSize, hasColor and hasMaterial each scan productParams once and
 * keep the answer in a private field. listTech is not filled by Gson; convertListTech builds it
 * from specification. The remaining helpers turn integer codes into fixed Vietnamese labels and
 * format prices with the currency.
 */
package solnoria.com.core_app.data.model.product_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.data.model.post_product.ConditionUse
import solnoria.com.core_app.data.model.post_product.DocumentProduct
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.post_product.WholeSale
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ProductDetail : BaseProduct, Parcelable {
    /**
     * Android requires this CREATOR; createFromParcel hands the parcel to the secondary
     * constructor, which restores the fields.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetail> {
        override fun createFromParcel(parcel: Parcel): ProductDetail {
            return ProductDetail(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetail?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return arrayOfNulls(size)
        }
    }

    // cached results of hasColor(), hasMaterial() and hasSize()
    private var hasColor: Boolean? = null

    /**
     * Null until hasMaterial() first runs; nothing in this class clears it, so later changes to
     * productParams do not change the answer.
     */
    private var hasMaterial: Boolean? = null

    private var hasSize: Boolean? = null

    @SerializedName("main_img_full")
    var mainImageUrl: String? = null

    @SerializedName("max_price")
    var maxPrice: Double? = null

    @SerializedName("max_sale_price")
    var maxSalePrice: Double? = null

    @SerializedName("min_price")
    var minPrice: Double? = null

    @SerializedName("min_sale_price")
    var minSalePrice: Double? = null

    @SerializedName("pro_buy")
    var proBuy: Int? = null


    /**
     * Each inner list is one row; convertListTech reads only the first two entries of each row.
     */
    @SerializedName("pro_specification")
    var specification: List<List<String>>? = null

    @SerializedName("pro_name")
    var name: String? = null

    @SerializedName("pro_detail")
    var detail: String? = null

    @SerializedName("pro_sku")
    var skuCode: String? = null

    var shop: Shop? = null

    @SerializedName("pro_image")
    var images: List<String>? = null

    @SerializedName("pro_video")
    var videoUrl: String? = null

    @SerializedName("pro_video_thumb")
    var videoThumb: String? = null

    @SerializedName("pro_saleoff")
    var isSaleOff: Int? = null

    @SerializedName("begin_date_sale")
    var beginDateSale: Long? = null

    @SerializedName("end_date_sale")
    var endDateSale: Long? = null

    @SerializedName("pro_unit")
    var productUnit: String? = null

    @SerializedName("detail_products")
    var productParams: List<ProductProperties>? = null

    @SerializedName("pro_instock")
    var sumInstock: Int? = null

    @SerializedName("pro_vat")
    var vat: Int? = null

    @SerializedName("pro_quality")
    var quality: Int? = null

    @SerializedName("pro_made_in")
    var madeIn: String? = null

    @SerializedName("pro_manufacturer")
    var manufacturer: String? = null

    @SerializedName("pro_made_from")
    var madeFrom: Int? = null

    @SerializedName("pro_warranty_period")
    var warrantyPeriod: Int? = null

    @SerializedName("pro_protection")
    var protection: Int? = null

    @SerializedName("path_category")
    var categorys: List<Topic>? = null

    @SerializedName("attached_product")
    var attachedProducts: List<Community>? = null

    @SerializedName("related_product")
    var relatedProducts: List<Community>? = null

    @SerializedName("similar_product")
    var similarProduct: List<Community>? = null

    @SerializedName("count_likes")
    var countLikes: Int = 0

    @SerializedName("count_comments")
    var countComments: Int = 0

    @SerializedName("liked")
    var liked: Boolean = false

    @SerializedName("is_product_affiliate")
    var isAffiliate: Int = 0

    @SerializedName("pro_currency")
    var currency: String? = null

    @SerializedName("gallery")
    var gallerys: List<AlbumProduct>? = null

    /**
     * Derived from shop.userId, so it is null when shop or its userId is null; the setter discards
     * any assigned value, so the result always follows shop.
     */
    override var ownerId: Long?
        get() = shop?.userId?.toLong()
        set(value) {
        }

    /**
     * Derived from productParams through isNotNullAndEmpty on every read; assignments are ignored,
     * so the value cannot drift from the variant list.
     */
    override var hasMultiPrices: Boolean?
        get() = productParams.isNotNullAndEmpty()
        set(value) {
        }


    var promotions: List<WholeSale>? = null

    @SerializedName("pro_brand")
    var brand: String? = null

    @SerializedName("pro_weight")
    var weight: Int? = null

    @SerializedName("pro_minsale")
    var minBuy: Int? = null //số lượng mua tối thiểu

    @SerializedName("pro_type_dc_affiliate")
    var discountTypeAffiliate: Int? = null //loại chiết khấu affiliate

    @SerializedName("buyer_affiliate_value")
    var discountValueAffiliate: Long? = null // giá trị chiết khấu affiliate

    /**
     * Non-nullable with a default of 0, which is why it is parcelled with writeLong/readLong
     * rather than writeValue/readValue.
     */
    @SerializedName("pro_saleoff_value")
    var valueSale: Long = 0L // giá trị giảm giá

    @SerializedName("pro_type_saleoff")
    var unitSale: Int? = null // đơn vị sale


    @SerializedName("pro_descr")
    var description: String? = null // mô tả sản phẩm

    @SerializedName("pro_keyword")
    var keyword: String? = null // keyword sản phẩm

    @SerializedName("limit_type")
    var promotionType: Int? = null //loại khuyến mại

    @SerializedName("pro_dir")
    var dir: String? = null //dir sản phẩm

    @Transient
    var listTech: List<ProductRootInfo>? = null


    var apply: Int = 0 //loại khach hang ap dung

    @SerializedName("affiliate_type")
    var affiliateType: Int = 0

    @SerializedName("affiliate_value_1")
    var distributorValue: Long? = null

    @SerializedName("affiliate_value_2")
    var masterMerchantValue: Long? = null

    @SerializedName("affiliate_value_3")
    var merchantValue: Long? = null

    @SerializedName("condition_use")
    var conditionUse: ConditionUse? = null

    @SerializedName("document")
    var documentProduct: DocumentProduct? = null


    /**
     * Maps each variant's size through value(), then checks whether any result is non-empty. For
     * example, sizes "" and "M" give true, while all-empty sizes give false. The !! cannot fail
     * because the field was assigned just above.
     */
    fun hasSize(): Boolean {
        if (hasSize == null) {
            hasSize = productParams?.map { it.size.value() }.value().any { it.isNotEmpty() }
        }
        return hasSize!!
    }

    /**
     * Same scan as hasSize, using each variant's color.
     */
    fun hasColor(): Boolean {
        if (hasColor == null) {
            hasColor = productParams?.map { it.color.value() }.value().any { it.isNotEmpty() }
        }
        return hasColor!!
    }

    /**
     * Same scan as hasSize, using each variant's material.
     */
    fun hasMaterial(): Boolean {
        if (hasMaterial == null) {
            hasMaterial = productParams?.map { it.material.value() }.value().any { it.isNotEmpty() }
        }
        return hasMaterial!!
    }

    /**
     * No-argument constructor used for Gson instances and as the starting point of the Parcel
     * constructor.
     */
    constructor() : super()


    /**
     * Reads must match writeToParcel one-for-one. Reordering, adding or removing a field on only
     * one side shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        parcel.run {
            // Consumes the BaseProduct fields first, because writeToParcel writes them first
            // through super.writeToParcel.
            readFromParcel(parcel)
            name = readString()
            detail = readString()
            skuCode = readString()
            shop = readParcelable(Shop::class.java.classLoader)
            images = createStringArrayList()
            videoUrl = readString()
            videoThumb = readString()
            // readValue with the as? Int cast lets a written null come back as null; a value of a
            // different type also becomes null instead of throwing.
            isSaleOff = readValue(Int::class.java.classLoader) as? Int
            beginDateSale = readValue(Long::class.java.classLoader) as? Long
            endDateSale = readValue(Long::class.java.classLoader) as? Long
            productUnit = readString()
            productParams = createTypedArrayList(ProductProperties.CREATOR)
            sumInstock = readValue(Int::class.java.classLoader) as? Int
            vat = readValue(Int::class.java.classLoader) as? Int
            quality = readValue(Int::class.java.classLoader) as? Int
            madeIn = readString()
            manufacturer = readString()
            madeFrom = readValue(Int::class.java.classLoader) as? Int
            warrantyPeriod = readValue(Int::class.java.classLoader) as? Int
            protection = readValue(Int::class.java.classLoader) as? Int
            categorys = createTypedArrayList(Topic.CREATOR)
            attachedProducts = createTypedArrayList(Community.CREATOR)
            relatedProducts = createTypedArrayList(Community.CREATOR)
            similarProduct = createTypedArrayList(Community.CREATOR)
            countLikes = readInt()
            countComments = readInt()
            // The boolean travels as a byte: any nonzero byte reads back as true.
            liked = readByte() != 0.toByte()
            isAffiliate = readInt()
            currency = readString()
            gallerys = createTypedArrayList(AlbumProduct.CREATOR)
            promotions = createTypedArrayList(WholeSale.CREATOR)
            brand = readString()
            weight = readValue(Int::class.java.classLoader) as? Int
            minBuy = readValue(Int::class.java.classLoader) as? Int
            discountTypeAffiliate = readValue(Int::class.java.classLoader) as? Int
            discountValueAffiliate = readValue(Long::class.java.classLoader) as? Long
            valueSale = readLong()
            unitSale = readValue(Int::class.java.classLoader) as? Int
            description = readString()
            keyword = readString()
            promotionType = readValue(Int::class.java.classLoader) as? Int
            dir = readString()
            // Restores the derived list, so a parcelled copy keeps listTech without calling
            // convertListTech again.
            listTech = createTypedArrayList(ProductRootInfo.CREATOR)

            apply = readInt() // khach hang ap dung
            affiliateType = readInt()
            distributorValue = readValue(Long::class.java.classLoader) as? Long
            masterMerchantValue = readValue(Long::class.java.classLoader) as? Long
            merchantValue = readValue(Long::class.java.classLoader) as? Long

            // Uses the class's own loader so the nested Parcelable can be recreated, or null if
            // null was written.
            conditionUse = readParcelable(ConditionUse::class.java.classLoader)
            documentProduct = readParcelable(DocumentProduct::class.java.classLoader)

        }
    }

    /**
     * Maps codes 1, 2 and 3 to fixed labels; any other code, including null, gives an empty
     * string.
     */
    fun getMadeFrom_2(): String = when (madeFrom) {
        1 -> "Chính hãng"
        2 -> "Xách tay"
        3 -> "Hàng công ty"
        else -> ""
    }

    /**
     * Only the code 1 gives the first label; null and every other value give the second.
     */
    fun getQuality_2(): String = if (quality == 1) "Cũ" else "Mới"

    /**
     * Only the code 1 gives the first label; a null vat gives the second.
     */
    fun getVAT(): String = if (vat == 1) "Đã có VAT" else "Chưa có VAT"

    /**
     * Only the code 1 gives the first label; null and every other value give the second.
     */
    fun getProtection_2(): String = if (protection == 1) "Có" else "Không"

    /**
     * Passes salePrice through value() and then toNumber(). With isShowUnit true and currency
     * "VND", the formatted number is followed by a space and VND; with false, the number alone is
     * returned.
     */
    fun getSalePrice(isShowUnit: Boolean = false): String =
        salePrice.value().toNumber().run {
            if (isShowUnit) "$this ${currency.value()}" else this
        }

    /**
     * Same formatting as getSalePrice, applied to proCost; the return type is inferred from the
     * two branches.
     */
    fun getPriceCost(isShowUnit: Boolean = false) = proCost.value().toNumber().run {
        if (isShowUnit) "$this ${currency.value()}" else this
    }


    /**
     * Writes the BaseProduct fields first, then the fields of this class in exactly the order the
     * Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.run {
            writeString(name)
            writeString(detail)
            writeString(skuCode)
            writeParcelable(shop, flags)
            writeStringList(images)
            writeString(videoUrl)
            writeString(videoThumb)
            // writeValue stores a type tag with the value, so nullable boxed numbers, including
            // null, survive the round trip.
            writeValue(isSaleOff)
            writeValue(beginDateSale)
            writeValue(endDateSale)
            writeString(productUnit)
            // writeTypedList handles a null list, and createTypedArrayList then reads it back as
            // null.
            writeTypedList(productParams)
            writeValue(sumInstock)
            writeValue(vat)
            writeValue(quality)
            writeString(madeIn)
            writeString(manufacturer)
            writeValue(madeFrom)
            writeValue(warrantyPeriod)
            writeValue(protection)
            writeTypedList(categorys)
            writeTypedList(attachedProducts)
            writeTypedList(relatedProducts)
            writeTypedList(similarProduct)
            writeInt(countLikes)
            writeInt(countComments)
            // Stores the boolean as 1 or 0, matching the byte check in the Parcel constructor.
            writeByte(if (liked) 1 else 0)
            writeInt(isAffiliate)
            writeString(currency)
            writeTypedList(gallerys)
            writeTypedList(promotions)
            writeString(brand)
            writeValue(weight)
            writeValue(minBuy)
            writeValue(discountTypeAffiliate)
            writeValue(discountValueAffiliate)
            writeLong(valueSale)
            writeValue(unitSale)
            writeString(description)
            writeString(keyword)
            writeValue(promotionType)
            writeString(dir)
            writeTypedList(listTech)
            writeInt(apply)
            writeInt(affiliateType)
            writeValue(distributorValue)
            writeValue(masterMerchantValue)
            writeValue(merchantValue)

            // Nested Parcelables are written last, matching the final two reads in the
            // constructor.
            writeParcelable(conditionUse, flags)
            writeParcelable(documentProduct, flags)
        }
    }

    /**
     * Replaces listTech with one ProductRootInfo per specification row, built from that row's
     * first and second entries. For example, ["Weight","2kg"] becomes
     * ProductRootInfo("Weight","2kg"). A null specification sets listTech to null.
     */
    fun convertListTech() {
        listTech = specification?.map { ProductRootInfo(it.getAt(0).value(), it.getAt(1).value()) }
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0
}
