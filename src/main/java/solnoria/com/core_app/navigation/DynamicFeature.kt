/*
 * Base for reflective entries: subclasses supply a fully qualified class name, which
 * entryActivityClass loads lazily via Class.forName, throwing ClassNotFoundException if the class
 * is absent.
 */
package solnoria.com.core_app.navigation

abstract class DynamicFeature {

    val entryPackageName: String = PACKAGE_BASE

    open val pathActivityClass: String = ""

    val entryActivityClass: Class<*> by lazy {
        Class.forName(pathActivityClass)
    }

    companion object {
        const val PACKAGE_BASE = "com.solnoria.android"
    }
}
