/*
 * Holds one chat attachment's id, display name, path or link, the chat list position it belongs to
 * and a screen tag, and makes it Parcelable so it can pass through Intents or Bundles. The Parcel
 * constructor and writeToParcel must handle the same five fields in the same order. The
 * companion's create builds an instance from a remote link.
 */
package solnoria.com.core_app.data.model.chatv2.attach

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class AttachFile : Parcelable {
    var id: Int = 0
    var name: String? = null
    var realPath: String? = null

    constructor()

    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        realPath = parcel.readString()
        positionChatItem = parcel.readInt()
        fromActivity = parcel.readString()
    }

    var positionChatItem: Int = 0
    private var fromActivity: String? = "main"

    constructor(id: Int, name: String?, realPath: String?, positionChatItem: Int, fromActivity: String?) {
        this.id = id
        this.name = name
        this.realPath = realPath
        this.positionChatItem = positionChatItem
        this.fromActivity = fromActivity
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(realPath)
        parcel.writeInt(positionChatItem)
        parcel.writeString(fromActivity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachFile> = object : Parcelable.Creator<AttachFile> {
            override fun createFromParcel(parcel: Parcel): AttachFile {
                return AttachFile(parcel)
            }

            override fun newArray(size: Int): Array<AttachFile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for a null or empty link, or if building the object throws. The id is the
         * link's hashCode, so equal links give equal ids. For example, a link whose path ends in
         * /docs/report.pdf gets the name report.pdf, and the name is null when the link has no
         * path.
         */
        fun create(remoteLink: String?, positionChatItem: Int, fromActivity: String?): AttachFile? {
            var file: AttachFile? = null
            if (!remoteLink.isNullOrEmpty()) {
                try {
                    file = AttachFile(
                        remoteLink.hashCode(),
                        Uri.parse(remoteLink).lastPathSegment,
                        remoteLink,
                        positionChatItem,
                        fromActivity
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return file
        }
    }
}
