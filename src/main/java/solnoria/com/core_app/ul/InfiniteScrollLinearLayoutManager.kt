package solnoria.com.core_app.ul

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The linear layout of the lists that load page after page at their end.
 */
class InfiniteScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
