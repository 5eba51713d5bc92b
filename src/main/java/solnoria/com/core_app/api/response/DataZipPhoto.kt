/*
 * Holds a mutable list of ResourceResponse items that starts empty rather than null.
 */
package solnoria.com.core_app.api.response

class DataZipPhoto {
   var resourceResponse = arrayListOf<ResourceResponse>()
}
