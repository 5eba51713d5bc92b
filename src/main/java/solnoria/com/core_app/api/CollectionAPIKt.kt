/*
 * Holds the relative path for the CollectionAPI add call, exposed to Java as CollectionAPIKt.
 */
@file:JvmName("CollectionAPIKt")

package solnoria.com.core_app.api

const val ADD_COLLECTION_CONTENT = "collection/content/add"
