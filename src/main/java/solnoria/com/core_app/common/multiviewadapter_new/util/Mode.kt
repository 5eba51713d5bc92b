package solnoria.com.core_app.common.multiviewadapter_new.util

/**
 * Selection mode of an adapter or a section. INHERIT (a section's default) takes the adapter's.
 */
enum class Mode {
    INHERIT, NONE, SINGLE, MULTIPLE
}
