/*
 * Contract through which the checkout activity forwards button taps and step jumps to the current
 * fragment.
 */
package com.solnoria.android.ui.main.cart.checkout

interface IStepCheckout {

    fun next()

    fun jump(step:Int)

}
