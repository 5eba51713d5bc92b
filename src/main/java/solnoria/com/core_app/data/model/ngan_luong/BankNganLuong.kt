/*
 * Holds one bank's name, code and url; both flags default to true.
 */
package solnoria.com.core_app.data.model.ngan_luong

data class BankNganLuong(var name:String, var code:String, var url: String, var isChosen:Boolean = true, var shouldShow:Boolean = true)
