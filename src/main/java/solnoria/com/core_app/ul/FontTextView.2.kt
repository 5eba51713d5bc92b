package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Plain TextView subclass that only forwards the framework constructors to TextView.
 */
class FontTextView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
