package solnoria.com.core_app.common.multiviewadapter_new.decorator

/**
 * Where a row stands in its section: FIRST (also a section's only row), MIDDLE or LAST.
 */
enum class SectionPositionType {
    FIRST, MIDDLE, LAST
}
