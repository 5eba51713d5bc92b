package solnoria.com.core_app.common.dialog

/**
 * A choice of a radio dialog: its value and the text shown for it.
 */
typealias Radio<T> = Pair<T, String>
