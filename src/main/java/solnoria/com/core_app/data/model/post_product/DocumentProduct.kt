/*
 * Groups three optional attached documents, a business certificate, a business license and a
 * product announcement, for JSON mapping and for passing through a Parcel.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DocumentProduct(
    @SerializedName("business_certificate")
    var businessCertificate: AttachFileDocument?=null,
    @SerializedName("business_license")
    var businessLicense: AttachFileDocument?=null,
    @SerializedName("product_announcement")
    var productAnnouncement: AttachFileDocument?=null,
):Parcelable {
    /**
     * Each document is read back with readParcelable in the order writeParcelable stored it. A
     * null field is written as null and read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AttachFileDocument::class.java.classLoader),
        parcel.readParcelable(AttachFileDocument::class.java.classLoader),
        parcel.readParcelable(AttachFileDocument::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested writes go through AttachFileDocument.writeToParcel, so only its strings, isEdit
        // and fileLength are kept, not progress or title.
        parcel.writeParcelable(businessCertificate, flags)
        parcel.writeParcelable(businessLicense, flags)
        parcel.writeParcelable(productAnnouncement, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentProduct> {
        override fun createFromParcel(parcel: Parcel): DocumentProduct {
            return DocumentProduct(parcel)
        }

        override fun newArray(size: Int): Array<DocumentProduct?> {
            return arrayOfNulls(size)
        }
    }
}
