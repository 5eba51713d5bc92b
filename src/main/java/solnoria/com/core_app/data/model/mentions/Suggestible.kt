/*
 * Parcelable item that a SocialSpan holds and hands to its OnClickSpan listener when clicked.
 */
package solnoria.com.core_app.data.model.mentions

import android.os.Parcelable

interface Suggestible : Parcelable {

    val suggestibleTextOnList: String
    val suggestiblePrimaryText: String
    val suggestibleId: Int
    val avatar: String
    val isHashTag: Boolean
    val isShopUser: Boolean

}
