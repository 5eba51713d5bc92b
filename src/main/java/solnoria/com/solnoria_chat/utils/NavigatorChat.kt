/*
 * Opens app screens by loading their activity classes by name, so this code needs no compile-time
 * reference to them. The getIntentTo methods return null when a class can't be loaded, and the
 * open methods that use them then start nothing. openDetailProduct lets ClassNotFoundException
 * reach the caller, while openSearchChat prints it and returns.
 */
package solnoria.com.solnoria_chat.utils

import android.content.Context
import android.content.Intent

object NavigatorChat {

    /**
     * Callers must handle ClassNotFoundException; the id travels as a Long in the product-id
     * extra.
     */
    @Throws(ClassNotFoundException::class)
    fun openDetailProduct(context: Context, id: Long) {
        val intent = Intent(context, Class.forName("com.solnoria.android.ui.detail_product.DetailProductActivity"))
        intent.putExtra("product-id", id)
        context.startActivity(intent)
    }

    fun getIntentToBrowser(context: Context): Intent? {
        var intent: Intent? = null
        try {
            intent = Intent(context, Class.forName("com.solnoria.android.ui.browser.ChatWebviewActivity"))
        } catch (e: ClassNotFoundException) {

        }

        return intent
    }

    fun getIntentToPage(context: Context): Intent? {
        var intent: Intent? = null
        try {
            intent = Intent(context, Class.forName("com.solnoria.android.ui.common.PageActivity"))
        } catch (e: ClassNotFoundException) {

        }

        return intent
    }

    fun openBrowser(context: Context, url: String) {
        val intent = getIntentToBrowser(context)
        if (intent != null) {
            // The target address is passed in the url extra.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    fun openProfile(context: Context, idUser: Int, isShop: Boolean = false) {
        val intent = getIntentToPage(context)
        if (intent != null) {
            // post-type is 1 for a shop and 2 for any other profile; the user id goes under id as
            // an Int.
            intent.putExtra("post-type", if (isShop) 1 else 2)
                    .putExtra("id", idUser)
            context.startActivity(intent)
        }
    }

    /**
     * Follows the same null-on-failure pattern, and nothing in this object starts the returned
     * intent.
     */
    fun getIntentToMainActivity(context: Context): Intent? {
        var intent: Intent? = null
        try {
            intent = Intent(context, Class.forName("com.solnoria.android.ui.main.MainActivity"))
        } catch (e: ClassNotFoundException) {
        }
        return intent
    }

    fun openSearchChat(context: Context) {
        try {
            val intent = Intent(context, Class.forName("com.solnoria.android.chatoptimize.ElasticSearchChatActivity"))
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

}
