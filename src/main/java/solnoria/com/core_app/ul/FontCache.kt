package solnoria.com.core_app.ul

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import androidx.core.content.res.ResourcesCompat

/**
 * Typefaces of the app's font resources, each loaded once.
 */
object FontCache {
    private val cache = SparseArray<Typeface>()

    /**
     * The typeface of the font resource; the default one when there is no font by that id.
     */
    @JvmStatic
    operator fun get(fontId: Int, context: Context): Typeface {
        cache.get(fontId)?.let { return it }
        val typeface = try {
            ResourcesCompat.getFont(context, fontId)
        } catch (e: Exception) {
            null
        } ?: return Typeface.DEFAULT
        cache.put(fontId, typeface)
        return typeface
    }
}
