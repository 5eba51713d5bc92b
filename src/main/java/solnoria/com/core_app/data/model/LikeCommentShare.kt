/*
 * Like, comment and share counters plus the user's liked flag, passed between components as a
 * Parcelable in one fixed field order.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

class LikeCommentShare : Parcelable {
    var countLike: Long = 0
    var countComment: Long = 0
    var countShare: Long = 0
    var liked: Boolean = false

    constructor()

    /**
     * Reads the three counts and the flag in the order writeToParcel writes them; any nonzero byte
     * means liked.
     */
    constructor(parcel: Parcel) : this() {
        countLike = parcel.readLong()
        countComment = parcel.readLong()
        countShare = parcel.readLong()
        liked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(countLike)
        parcel.writeLong(countComment)
        parcel.writeLong(countShare)
        // The flag is stored as one byte, 1 for liked and 0 otherwise.
        parcel.writeByte(if (liked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikeCommentShare> {
        override fun createFromParcel(parcel: Parcel): LikeCommentShare {
            return LikeCommentShare(parcel)
        }

        override fun newArray(size: Int): Array<LikeCommentShare?> {
            return arrayOfNulls(size)
        }
    }
}
