/*
 * Maps a wallet provider to its numeric id, here MoMo with id 2.
 */
package solnoria.com.core_app.data.model.cash_flow

enum class Wallet(val id: Int) {

    MoMo(2)
}
