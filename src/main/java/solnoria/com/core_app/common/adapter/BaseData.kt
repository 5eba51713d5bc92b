/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package solnoria.com.core_app.common.adapter

abstract class BaseData
