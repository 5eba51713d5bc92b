/*
 * Holds a product's data as one mutable object that Gson maps to and from the JSON keys given in
 * @SerializedName, and that Android can pass between components as a Parcelable. Fields marked
 * @Transient are skipped by Gson, so they exist only in memory and, for most of them, in the
 * parcel. The nested rootProduct and productAffiliate objects group some of the flat fields: the
 * convert methods copy nested values into the flat fields, and the create methods build the nested
 * objects from them. The Parcel constructor must read fields in exactly the order that
 * writeToParcel writes them, and getSalePrice derives a discounted price from four of the fields.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor leaves every field at its default, and the Parcel
 * constructor calls it first, then overwrites each field it reads.
 */
class PostProduct() : Parcelable {
    @SerializedName("pro_id")
    var id: Long? = null

    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_id_owner")
    var ownerId: Long? = null

    @SerializedName("pro_name")
    var name: String = ""

    @SerializedName("pro_cost")
    var price: Long? = null

    @SerializedName("begin_date_sale")
    var startDate: Long? = null

    @SerializedName("end_date_sale")
    var endDate: Long? = null

    /**
     * Non-null and written with writeLong, unlike the nullable numbers, so it is 0 rather than
     * null when no discount value has been set.
     */
    @SerializedName("pro_saleoff_value")
    var valueSale: Long = 0

    /**
     * getSalePrice treats 1 as a percentage discount, and any other value, including null, as a
     * fixed amount.
     */
    @SerializedName("pro_type_saleoff")
    var unitSale: Int? = null

    @SerializedName("pro_sku")
    var code: String? = null

    @SerializedName("pro_brand")
    var brand: String? = null

    @SerializedName("pro_unit")
    var unit: String? = null

    @SerializedName("pro_weight")
    var weight: Int? = null

    @SerializedName("pro_instock")
    var sumStock: Int? = null

    @SerializedName("pro_minsale")
    var minBuy: Int? = null

    @Transient
    var listProperties: List<ProductProperties>? = null

    @Transient
    var listConfig: List<String>? = null

    /**
     * createProductAffiliate builds a ProductAffiliate only when this equals 1.
     */
    @SerializedName("is_product_affiliate")
    var isCollaborator = 0

    @SerializedName("pro_type_dc_affiliate")
    var discountTypeAffiliate: Int? = null

    @SerializedName("buyer_affiliate_value")
    var discountValueAffiliate: Long? = null

    @SerializedName("affiliate_type")
    var affiliateType = 0

    @SerializedName("affiliate_value_1")
    var distributorValue: Long? = null

    @SerializedName("affiliate_value_2")
    var masterMerchantValue: Long? = null

    @SerializedName("affiliate_value_3")
    var merchantValue: Long? = null

    @Transient
    var listCategory: List<Topic>? = null

    @SerializedName("pro_image")
    var listImage: List<String>? = null

    @SerializedName("pro_video")
    var video: String? = null

    @SerializedName("pro_video_thumb")
    var thumbVideo: String? = null

    @SerializedName("pro_category")
    var categoryId: Int? = null

    /**
     * getSalePrice applies valueSale only when this equals 1, and returns the plain price
     * otherwise.
     */
    @SerializedName("pro_saleoff")
    var isSaleOff = 0

    @Transient
    var listImageLocal: List<ImageProduct>? = null

    ///root info
    @SerializedName("pro_quality")
    var quality: Int? = null

    @SerializedName("pro_vat")
    var isVAT: Int? = null

    @SerializedName("pro_made_from")
    var madeFrom: Int? = null

    @SerializedName("pro_manufacturer")
    var producer: String? = null

    @SerializedName("pro_made_in")
    var madeIn: String? = null

    @SerializedName("pro_warranty_period")
    var guarantee: Int? = null

    @SerializedName("pro_detail")
    var describeDetail: String? = null

    /**
     * localPrice is neither serialized by Gson nor written to the parcel, so it lives only inside
     * one instance.
     */
    @Transient
    var localPrice: Long? = null

    @SerializedName("pro_type")
    var productType: Int = 0

    @SerializedName("pro_currency")
    var currency = "VND"

    /**
     * specificTechs is sent to Gson but not written to the parcel, so a copy rebuilt from a parcel
     * has it as null.
     */
    @SerializedName("pro_specification")
    var specificTechs: List<List<String>>? = null

    @SerializedName("pro_descr")
    var description: String? = null

    @SerializedName("pro_keyword")
    var keyword: String? = null

    @Transient
    var listPromotion: List<WholeSale>? = null

    @Transient
    var promotionType: Int? = null

    @Transient
    var listAlbum: List<AlbumProduct>? = null

    /**
     * attachedProducts holds full Product objects that travel only through the parcel, while
     * attachProducts below holds ids that are sent to JSON and are not parceled.
     */
    @Transient
    var attachedProducts: List<Product>? = null /*sản phẩm đính kèm*/

    @Transient
    var listTech: List<ProductRootInfo>? = null

    @SerializedName("pro_attach")
    var attachProducts: List<Long>? = null /*sản phẩm đính kèm*/

    /**
     * Not parceled and skipped by Gson; createRootProduct rebuilds it from the six flat root-info
     * fields.
     */
    @Transient
    var rootProduct: RootProduct? = null

    //edit
    @SerializedName("pro_image_delete")
    var listImageDelete: List<String>? = null
    @SerializedName("pro_video_delete")
    var videoDelete: String? = null
    @SerializedName("pro_video_thumb_delete")
    var thumbDelete: String? = null
    @Transient
    var albumDelete: LongArray? = null
    @SerializedName("pro_dir")
    var dir: String? = null

    @Transient
    var propertiesDelete: LongArray? = null
    @Transient
    var promotionDelete: LongArray? = null
    /**
     * This annotation applies to conditionUse on the next declaration, despite the blank line
     * between them.
     */
    @SerializedName("condition_use")

    var conditionUse: ConditionUse? = null
    @Transient
    var productAffiliate: ProductAffiliate? = null
    @SerializedName("document")

    var documentProduct: DocumentProduct? = null
    var apply = 0

    /**
     * Reads back in the same order as writeToParcel. Nullable numbers were written with
     * writeValue, which stores a type tag, so a written null comes back as null and the as? cast
     * keeps it null. Typed lists and long arrays written as null come back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        userId = parcel.readValue(Long::class.java.classLoader) as? Long
        ownerId = parcel.readValue(Long::class.java.classLoader) as? Long
        name = value(parcel.readString())
        price = parcel.readValue(Long::class.java.classLoader) as? Long
        startDate = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        valueSale = parcel.readLong()
        unitSale = parcel.readValue(Int::class.java.classLoader) as? Int
        code = parcel.readString()
        brand = parcel.readString()
        unit = parcel.readString()
        weight = parcel.readValue(Int::class.java.classLoader) as? Int
        sumStock = parcel.readValue(Int::class.java.classLoader) as? Int
        minBuy = parcel.readValue(Int::class.java.classLoader) as? Int
        listProperties = parcel.createTypedArrayList(ProductProperties)
        listConfig = parcel.createStringArrayList()
        isCollaborator = parcel.readInt()
        discountTypeAffiliate = parcel.readValue(Int::class.java.classLoader) as? Int
        discountValueAffiliate = parcel.readValue(Long::class.java.classLoader) as? Long
        affiliateType = parcel.readInt()
        distributorValue = parcel.readValue(Long::class.java.classLoader) as? Long
        masterMerchantValue = parcel.readValue(Long::class.java.classLoader) as? Long
        merchantValue = parcel.readValue(Long::class.java.classLoader) as? Long
        listCategory = parcel.createTypedArrayList(Topic)
        listImage = parcel.createStringArrayList()
        video = parcel.readString()
        thumbVideo = parcel.readString()
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        isSaleOff = parcel.readInt()
        listImageLocal = parcel.createTypedArrayList(ImageProduct)
        quality = parcel.readValue(Int::class.java.classLoader) as? Int
        isVAT = parcel.readValue(Int::class.java.classLoader) as? Int
        madeFrom = parcel.readValue(Int::class.java.classLoader) as? Int
        producer = parcel.readString()
        madeIn = parcel.readString()
        guarantee = parcel.readValue(Int::class.java.classLoader) as? Int
        // currency is read between guarantee and describeDetail to mirror its position in
        // writeToParcel.
        currency = value(parcel.readString())
        describeDetail = parcel.readString()
        productType = parcel.readInt()
        description = parcel.readString()
        keyword = parcel.readString()
        listPromotion = parcel.createTypedArrayList(WholeSale)
        promotionType = parcel.readValue(Int::class.java.classLoader) as? Int
        listAlbum = parcel.createTypedArrayList(AlbumProduct)
        attachedProducts = parcel.createTypedArrayList(Product)
        listTech = parcel.createTypedArrayList(ProductRootInfo)
        listImageDelete = parcel.createStringArrayList()
        videoDelete = parcel.readString()
        thumbDelete = parcel.readString()
        albumDelete = parcel.createLongArray()
        dir = parcel.readString()
        propertiesDelete = parcel.createLongArray()
        promotionDelete = parcel.createLongArray()
        // readParcelable needs the class loader of the nested type to find its CREATOR when it
        // rebuilds the object.
        conditionUse = parcel.readParcelable(ConditionUse::class.java.classLoader)
        productAffiliate = parcel.readParcelable(ProductAffiliate::class.java.classLoader)
        documentProduct = parcel.readParcelable(DocumentProduct::class.java.classLoader)
        apply = parcel.readInt()
    }

    /**
     * Writes each parceled field in a fixed order that the Parcel constructor reads back one by
     * one, so adding, removing or moving a line here needs the same change there. localPrice,
     * specificTechs, attachProducts and rootProduct are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(userId)
        parcel.writeValue(ownerId)
        parcel.writeString(name)
        parcel.writeValue(price)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeLong(valueSale)
        parcel.writeValue(unitSale)
        parcel.writeString(code)
        parcel.writeString(brand)
        parcel.writeString(unit)
        parcel.writeValue(weight)
        parcel.writeValue(sumStock)
        parcel.writeValue(minBuy)
        parcel.writeTypedList(listProperties)
        parcel.writeStringList(listConfig)
        parcel.writeInt(isCollaborator)
        parcel.writeValue(discountTypeAffiliate)
        parcel.writeValue(discountValueAffiliate)
        parcel.writeInt(affiliateType)
        parcel.writeValue(distributorValue)
        parcel.writeValue(masterMerchantValue)
        parcel.writeValue(merchantValue)
        parcel.writeTypedList(listCategory)
        parcel.writeStringList(listImage)
        parcel.writeString(video)
        parcel.writeString(thumbVideo)
        parcel.writeValue(categoryId)
        parcel.writeInt(isSaleOff)
        parcel.writeTypedList(listImageLocal)
        parcel.writeValue(quality)
        parcel.writeValue(isVAT)
        parcel.writeValue(madeFrom)
        parcel.writeString(producer)
        parcel.writeString(madeIn)
        parcel.writeValue(guarantee)
        parcel.writeString(currency)
        parcel.writeString(describeDetail)
        parcel.writeInt(productType)
        parcel.writeString(description)
        parcel.writeString(keyword)
        parcel.writeTypedList(listPromotion)
        parcel.writeValue(promotionType)
        parcel.writeTypedList(listAlbum)
        parcel.writeTypedList(attachedProducts)
        parcel.writeTypedList(listTech)
        parcel.writeStringList(listImageDelete)
        parcel.writeString(videoDelete)
        parcel.writeString(thumbDelete)
        parcel.writeLongArray(albumDelete)
        parcel.writeString(dir)
        parcel.writeLongArray(propertiesDelete)
        parcel.writeLongArray(promotionDelete)
        // writeParcelable stores the class name before the contents, which lets readParcelable
        // recreate the right type.
        parcel.writeParcelable(conditionUse, flags)
        parcel.writeParcelable(productAffiliate, flags)
        parcel.writeParcelable(documentProduct, flags)
        parcel.writeInt(apply)
    }

    /**
     * Returns 0, so the parcel is reported as holding no special contents such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<PostProduct> {
        override fun createFromParcel(parcel: Parcel): PostProduct {
            return PostProduct(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for Android to fill.
         */
        override fun newArray(size: Int): Array<PostProduct?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies the six root-info values from rootProduct into the flat fields that Gson serializes,
     * so edits made through the nested object reach the JSON; it does nothing when rootProduct is
     * null.
     */
    fun convertRootProduct() {
        if (rootProduct != null) {
            quality = rootProduct!!.productStatus
            madeFrom = rootProduct!!.productOrigin
            producer = rootProduct!!.producer
            madeIn = rootProduct!!.produceAt
            guarantee = rootProduct!!.guarantee
            brand = rootProduct!!.brand
        }
    }

    /**
     * Works in the opposite direction to convertRootProduct over the same six pairs. It replaces
     * rootProduct with a new object only when at least one of the six checks passes; otherwise
     * rootProduct keeps whatever it held before, possibly null.
     */
    fun createRootProduct() {
        if (isNotNullAndZero(quality) || isNotNullAndZero(madeFrom) || isNotNullAndEmpty(producer) || isNotNullAndEmpty(madeIn) || isNotNullAndZero(guarantee) || isNotNullAndEmpty(brand)) {
            rootProduct = RootProduct()
            rootProduct!!.productStatus = quality
            rootProduct!!.productOrigin = madeFrom
            rootProduct!!.producer = producer
            rootProduct!!.produceAt = madeIn
            rootProduct!!.guarantee = guarantee
            rootProduct!!.brand = brand
        }
    }

    /**
     * Copies the eight affiliate values from productAffiliate into the flat serialized fields,
     * including apply; it does nothing when productAffiliate is null.
     */
    fun convertProductAffiliate() {
        if (productAffiliate != null) {
            isCollaborator = productAffiliate!!.isAffiliate
            discountTypeAffiliate = productAffiliate!!.discountType
            discountValueAffiliate = productAffiliate!!.discountValue
            apply = productAffiliate!!.apply
            affiliateType = productAffiliate!!.affiliateType
            distributorValue = productAffiliate!!.affiliateValue1
            masterMerchantValue = productAffiliate!!.affiliateValue2
            merchantValue = productAffiliate!!.affiliateValue3
        }
    }

    /**
     * Resets the nested object and all eight flat affiliate fields to the same defaults the
     * declarations use, so a later createProductAffiliate call builds nothing, because
     * isCollaborator is now 0.
     */
    fun clearAffiliate() {
        productAffiliate = null
        isCollaborator = 0
        discountTypeAffiliate = null
        discountValueAffiliate = null
        apply = 0
        affiliateType = 0
        distributorValue = null
        masterMerchantValue = null
        merchantValue = null
    }

    /**
     * Builds a new productAffiliate from the flat fields only when isCollaborator is 1; any other
     * value leaves the existing productAffiliate untouched.
     */
    fun createProductAffiliate() {
        if (isCollaborator == 1) {
            productAffiliate = ProductAffiliate()
            productAffiliate!!.isAffiliate = isCollaborator
            productAffiliate!!.apply = apply
            // Unlike the other fields, the discount type is passed through value with a second
            // argument of 1.
            productAffiliate!!.discountType = value(discountTypeAffiliate, 1)
            productAffiliate!!.discountValue = value(discountValueAffiliate)
            productAffiliate!!.affiliateType = affiliateType
            productAffiliate!!.affiliateValue1 = value(distributorValue)
            productAffiliate!!.affiliateValue2 = value(masterMerchantValue)
            productAffiliate!!.affiliateValue3 = value(merchantValue)
        }
    }

    /**
     * Starts from value(price) and, when isSaleOff is 1, subtracts either a percentage or a fixed
     * amount taken from valueSale.
     */
    fun getSalePrice(): Long {
        var salePrice = value(price)
        // Percentage example: price 200000, unitSale 1, valueSale 15 gives 200000 - 15 * 200000 /
        // 100 = 170000. Because the multiplication comes before the Long division, price 999 at
        // 15% gives 14985 / 100 = 149 and a result of 850. Fixed example: unitSale 2, valueSale
        // 15000 gives 185000.
        if (isSaleOff == 1) {
            // unitSale 1 means valueSale is a percentage, otherwise a fixed amount
            salePrice -= if (unitSale == null || unitSale != 1) valueSale else
                valueSale * salePrice / 100
        }
        // The result has no lower bound, so price 100 with a fixed valueSale of 150 returns -50.
        return salePrice
    }
}
