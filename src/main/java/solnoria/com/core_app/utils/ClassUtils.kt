/*
 * Reads an annotation declared on an object's runtime class, or null when absent.
 */
package solnoria.com.core_app.utils

object ClassUtils {

    fun <A: Annotation> getAnnotation(obj: Any, annotationClass: Class<A>): A? {
        return obj.javaClass.getAnnotation(annotationClass)
    }
}
