/*
 * Reflective bridges into feature classes that may be absent from the build, turning failures into
 * false or null instead of a crash. The availability check reads the lazily loaded
 * entryActivityClass and passes it to an optional callback. The invocation helpers look up a
 * declared method by name and parameter classes, call it on either a fresh instance or the Kotlin
 * companion object, and cast the result unchecked.
 */
@file:JvmName("DynamicFeatureKt")

package solnoria.com.core_app.navigation

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance

fun DynamicFeature.isClassAvailableInProject(callback: ((Class<*>) -> Unit)?): Boolean {
    return try {
        // Reading the property triggers Class.forName. Only ClassNotFoundException is caught, so
        // other loading errors, or anything the callback throws, still propagate.
        val entryClass = this.entryActivityClass
        callback?.invoke(entryClass)
        true
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
        false
    }
}

/**
 * The extension above compiles to the same JVM signature, so this wrapper needs its own JVM name.
 */
@JvmName("isClassAvailableInProjectOf")
fun isClassAvailableInProject(feature: DynamicFeature, callback: ((Class<*>) -> Unit)?): Boolean =
    feature.isClassAvailableInProject(callback)

inline fun <reified T> DynamicFeature.getNetworkBoundResourceDynamicFeature(
        name: String, parameterTypes: Array<Class<*>>, parameterValues: Array<Any>): NetworkBoundResource<BaseResponse<T>>? {
    return try {
        val method = this.entryActivityClass.getDeclaredMethod(name, *parameterTypes)
        // newInstance needs an accessible no-argument constructor. A missing method, wrong
        // arguments or a non-NetworkBoundResource result all end in the catch as null; T itself is
        // erased and never checked.
        method.invoke(this.entryActivityClass.newInstance(), *parameterValues) as NetworkBoundResource<BaseResponse<T>>
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> DynamicFeature.executeCompanionObjectMethod(
        nameMethod: String = "", parameterTypes: Array<Class<*>>? = null, parameterValues: Array<Any>? = null): T? {
    return try {
        val companionObjectInstance = this@executeCompanionObjectMethod.entryActivityClass.kotlin.companionObject?.java
        // With no companion, or with either array null as in the defaults, the call skips method
        // lookup and returns a new instance of the class cast to T.
        if (companionObjectInstance != null && parameterTypes != null && parameterValues != null) {
            val method = companionObjectInstance.getDeclaredMethod(nameMethod, *parameterTypes)
            method.invoke(this@executeCompanionObjectMethod.entryActivityClass.kotlin.companionObjectInstance, *parameterValues)
        } else {
            this@executeCompanionObjectMethod.entryActivityClass.newInstance()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } as T?
}

/**
 * The call form most callers write: the feature first, then the method's name, its parameter
 * classes and the values (which may be null).
 */
@Suppress("UNCHECKED_CAST")
@JvmName("getNetworkBoundResourceDynamicFeatureOf")
inline fun <reified T> getNetworkBoundResourceDynamicFeature(
        feature: DynamicFeature, name: String, parameterTypes: Array<Class<*>>, parameterValues: Array<out Any?>
): NetworkBoundResource<BaseResponse<T>>? =
    feature.getNetworkBoundResourceDynamicFeature<T>(name, parameterTypes, parameterValues as Array<Any>)
