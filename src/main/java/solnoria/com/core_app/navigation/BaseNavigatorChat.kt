/*
 * Opens host-app screens from chat code by loading their classes by name under PACKAGE_BASE rather
 * than importing them. The getIntentTo… functions return null when the class is missing, and the
 * open… functions built on them then do nothing. openSearchChat only prints the failure, while
 * openDetailProduct and openReport let ClassNotFoundException reach the caller.
 */
package solnoria.com.core_app.navigation

import android.content.Context
import android.content.Intent

object BaseNavigatorChat {

    fun openDetailProduct(context: Context, id: Long) {
        // Extras use string literal keys, so "product-id" has to match the key the target screen
        // reads.
        context.startActivity(Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.ui.detail_product.DetailProductActivity"))
                .putExtra("product-id", id))
    }

    fun getIntentToBrowser(context: Context): Intent? {
        return try {
            Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.ui.browser.ChatWebviewActivity"))
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun getIntentToPage(context: Context): Intent? {
        return try {
            Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.ui.common.PageActivity"))
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun openBrowser(context: Context, url: String) {
        // A null intent skips the whole block, so neither the extra is added nor startActivity
        // runs.
        getIntentToBrowser(context)?.apply {
            putExtra("url", url)
            context.startActivity(this)
        }
    }

    fun openProfile(context: Context, idUser: Int, isShop: Boolean = false) {
        getIntentToPage(context)?.let {
            // post-type is 1 when isShop is true and 2 otherwise. For example, openProfile(ctx,
            // 42) sends post-type 2 with id 42.
            context.startActivity(it
                    .putExtra("post-type", if (isShop) 1 else 2)
                    .putExtra("id", idUser))
        }
    }

    fun getIntentToMainActivity(context: Context): Intent? {
        return try {
            Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.ui.main.MainActivity"))
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun openSearchChat(context: Context) {
        try {
            context.startActivity(Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.chatoptimize.ElasticSearchChatActivity")))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun openReport(context: Context, threadId: String) {
        // report_type is always 10 here, sent together with the thread id string.
        context.startActivity(Intent(context, Class.forName("${DynamicFeature.PACKAGE_BASE}.ui.report.ReportActivity"))
                .putExtra("report_type", 10)
                .putExtra("thread_id", threadId))
    }

}
