/*
 * Declares an empty class with no members, state or behavior.
 */
package solnoria.com.core_app.utils

class ExtensionUtils
