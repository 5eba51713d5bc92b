/*
 * Pairs a URL with its QR code image, read from the keys sUrl and sImage.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

data class QRCodeAff(
    @SerializedName("sUrl")
    var url: String,
    @SerializedName("sImage")
    var qrCode: String
)
