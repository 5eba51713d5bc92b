/*
 * Wraps the inflated search layout and gives callers access to its filter icon and search field.
 * Each method looks up its child view by id on every call, so no references are held and the
 * methods can be called in any order after construction.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

class SearchView : ConstraintLayout {
    /**
     * Every constructor asserts a non-null context and inflates the same layout with this view as
     * parent.
     */
    constructor(context: Context?) : super(context!!) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context!!,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.view_search_broker, this)
    }

    fun showFilter(isShow: Boolean) {
        if (isShow) findViewById<AppCompatImageView>(R.id.ivFilter).visible()
        else findViewById<AppCompatImageView>(R.id.ivFilter).gone()
    }

    fun setFilterClick(onClick: () -> Unit) {
        findViewById<AppCompatImageView>(R.id.ivFilter).setOnClickListener {
            onClick()
        }
    }

    fun setOnDelay(delayTime: Long, onDelay: (String) -> Unit) {
        // clearListener is applied to the field first, and only then does addOnChangeDelay attach
        // onDelay with delayTime.
        findViewById<FontEditText>(R.id.etSearch).clearListener()
        findViewById<FontEditText>(R.id.etSearch).addOnChangeDelay(delayTime) { onDelay(it) }
    }

    /**
     * Reads the field's current content directly, whether or not a delayed callback is still
     * pending.
     */
    fun getText(): String = findViewById<FontEditText>(R.id.etSearch).text.toString()

}
