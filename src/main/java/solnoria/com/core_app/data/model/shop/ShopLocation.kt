/*
 * Plain latitude and longitude pair for a shop, with no JSON or Parcel mapping.
 */
package solnoria.com.core_app.data.model.shop

class ShopLocation(
    var lat:Double,
    var long:Double
)
