/*
 * One classification entry; every field is nullable and defaults to null, so readers must
 * null-check each.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class DetailClassify (
    var id:Long?=null,
    var path:String?=null,
    var color:String?=null,
    var size:String?=null ,
    var material:String?=null,
    var position:Int?=null,
    var price:Double?=null,
    var realPrice:Double?=null
)
