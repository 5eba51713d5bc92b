package solnoria.com.core_app.upload_aws.model

import com.google.gson.annotations.SerializedName

/**
 * A file uploaded to a presigned URL: its original name and where it went.
 */
open class MediaAWSTemporary {
    @SerializedName("origin_file_name")
    var originFileName: String? = null

    @SerializedName("upload_url")
    var uploadUrl: String? = null
}
