/*
 * Holds one person's profile as parsed by Gson, using the JSON keys named in the SerializedName
 * annotations, and lets it be passed between Android components as a Parcelable. writeToParcel
 * writes every property in declaration order, and the Parcel constructor reads them back in that
 * same order. The framework rebuilds the object through CREATOR, which calls that constructor.
 * Both sides must change together, because a parcel carries no field names.
 */
package solnoria.com.core_app.data.model.personal

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon
import solnoria.com.core_app.data.model.business_detail.model.ShopImage
import solnoria.com.core_app.data.model.personal_detail.FriendData
import solnoria.com.core_app.data.model.update_info.JobMe

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key that is absent becomes null. The parcel code keeps
 * those nulls through a round trip rather than turning them into defaults.
 */
data class PersonalDetailData (
        @SerializedName("info")
        var personalInfo: PersonalInfo?,

        @SerializedName("relationship")
        var personalRelationship: PersonalRelationship?,

        @SerializedName("description")
        var descriptions: String?,

        @SerializedName("sayings")
        var sayings: String?,

        @SerializedName("web_link")
        var webLink: String?,

        @SerializedName("jobs")
        var userJob: List<JobMe>?,

        @SerializedName("skills")
        var userSkill: List<String>?,

        @SerializedName("groups")
        var groups: List<String>?,

        @SerializedName("count_follower")
        var countFollower: Int?,

        @SerializedName("friend_list_count")
        var friendCount: Int?,

        @SerializedName("count_following")
        var countFollowing: Int?,

        @SerializedName("num_video")
        var numVideo: Int?,

        @SerializedName("num_link")
        var numLink: Int?,

        @SerializedName("num_collection_content")
        var numCollectionContent: Int?,

        @SerializedName("num_product")
        var numProduct: Int?,

        @SerializedName("num_image")
        var num_image: Int?,

        @SerializedName("num_coupon")
        var numCoupon: Int?,

        @SerializedName("video_list")
        var videoList: List<VideoNews>?,

        @SerializedName("image_list")
        var imageList: List<ShopImage>?,

        @SerializedName("coupon_list")
        var couponList: List<ShopCoupon>?,

        @SerializedName("link_list")
        var linkList: List<CustomLink>?,

        @SerializedName("pro_list")
        var productList: List<ShopCoupon>?,

        @SerializedName("collection_list")
        var collectionList: List<ShopCollections>?,

        @SerializedName("friend_list")
        var friendList: List<FriendData>?,

        @SerializedName("is_friend")
        var isFriend: Boolean?,

		@SerializedName("my_request")
        var myRequestToFriend: Boolean?,

        @SerializedName("request")
        var friendRequestToMe: Boolean?,

        @SerializedName("is_following")
        var isFollowing: Int?

):Parcelable{
	// Parcel reads are positional and must mirror writeToParcel exactly. Adding, removing or
	// reordering a field on only one side shifts every later read onto the wrong data. readValue
	// returns Any?, so "as? Int" and "as? Boolean" turn a stored null back into null.
	constructor(parcel: Parcel) : this(
			parcel.readParcelable(PersonalInfo::class.java.classLoader),
			parcel.readParcelable(PersonalRelationship::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.createTypedArrayList(JobMe.CREATOR),
			parcel.createStringArrayList(),
			parcel.createStringArrayList(),
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.createTypedArrayList(VideoNews.CREATOR),
			parcel.createTypedArrayList(ShopImage.CREATOR),
			parcel.createTypedArrayList(ShopCoupon.CREATOR),
			parcel.createTypedArrayList(CustomLink.CREATOR),
			parcel.createTypedArrayList(ShopCoupon.CREATOR),
			parcel.createTypedArrayList(ShopCollections.CREATOR),
			parcel.createTypedArrayList(FriendData.CREATOR),
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Int::class.java.classLoader) as? Int
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(personalInfo, flags)
		parcel.writeParcelable(personalRelationship, flags)
		parcel.writeString(descriptions)
		parcel.writeString(sayings)
		parcel.writeString(webLink)
		// writeTypedList writes -1 for a null list, otherwise the size followed by each element.
		// createTypedArrayList reads that back with the element type's CREATOR, giving null for
		// -1.
		parcel.writeTypedList(userJob)
		parcel.writeStringList(userSkill)
		parcel.writeStringList(groups)
		// writeValue tags each value with its type, so a null count comes back as null. This keeps
		// an unknown count distinct from 0, which writeInt could not do.
		parcel.writeValue(countFollower)
		parcel.writeValue(friendCount)
		parcel.writeValue(countFollowing)
		parcel.writeValue(numVideo)
		parcel.writeValue(numLink)
		parcel.writeValue(numCollectionContent)
		parcel.writeValue(numProduct)
		parcel.writeValue(num_image)
		parcel.writeValue(numCoupon)
		parcel.writeTypedList(videoList)
		parcel.writeTypedList(imageList)
		parcel.writeTypedList(couponList)
		parcel.writeTypedList(linkList)
		// productList holds ShopCoupon elements, so the constructor reads it with
		// ShopCoupon.CREATOR, just as for couponList. Changing its element type means updating
		// both sides.
		parcel.writeTypedList(productList)
		parcel.writeTypedList(collectionList)
		parcel.writeTypedList(friendList)
		parcel.writeValue(isFriend)
		parcel.writeValue(myRequestToFriend)
		parcel.writeValue(friendRequestToMe)
		// isFollowing is an Int?, unlike the three Boolean? flags written before it. The
		// constructor reads it with "as? Int", so the types must stay aligned.
		parcel.writeValue(isFollowing)
	}

	// Returns 0 because no file descriptors are written into the parcel.
	override fun describeContents(): Int {
		return 0
	}

	// Android locates the creator through a static field named CREATOR, which a companion object
	// with that name provides.
	companion object CREATOR : Parcelable.Creator<PersonalDetailData> {
		override fun createFromParcel(parcel: Parcel): PersonalDetailData {
			return PersonalDetailData(parcel)
		}

		/**
		 * Returns an array of the requested size filled with nulls, for the framework to fill. A
		 * size of 0 gives an empty array.
		 */
		override fun newArray(size: Int): Array<PersonalDetailData?> {
			return arrayOfNulls(size)
		}
	}

}
