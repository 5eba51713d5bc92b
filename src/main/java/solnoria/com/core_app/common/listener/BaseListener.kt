package solnoria.com.core_app.common.listener

/**
 * Groups generic item callbacks; position is the adapter position passed by the caller.
 */
interface BaseListener {
    interface ItemClick<T> {
        /**
         * @param data the data of the clicked item
         */
        fun onItemClick(data: T, position: Int)
    }

    interface ItemCheckedChange<T> {
        fun onCheckedChange(data: T, position: Int, isCheck: Boolean)
    }
}
