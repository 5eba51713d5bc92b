/*
 * Mutable product filter whose fields all start at zero, except order, which starts at 5.
 */
package solnoria.com.core_app.data.model.market

class FilterProduct {
    var price_from: Long = 0L
    var price_to : Long = 0L
    var saleoff = 0
    var status = 0
    var order = 5
    var bansi = 0

}
