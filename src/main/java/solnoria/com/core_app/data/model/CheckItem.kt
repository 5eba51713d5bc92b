package solnoria.com.core_app.data.model

/**
 * A choice in a list: id and icon identify it, value (and value1) carry its text or colour, and
 * isCheck (also read as check) marks the chosen one.
 */
class CheckItem(
    var id: Int = 0,
    var icon: Int = 0,
    checked: Boolean = false,
    var value: String? = null,
    var value1: String? = null
) {
    var isCheck: Boolean = checked

    var check: Boolean
        get() = isCheck
        @JvmName("setCheckValue")
        set(value) {
            isCheck = value
        }
}
