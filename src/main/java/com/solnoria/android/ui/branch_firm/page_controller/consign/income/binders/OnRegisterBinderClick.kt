/*
 * Callbacks fired by ConsignRegisterBinder, one for each of its two labels.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders

interface OnRegisterBinderClick{
fun consign()
fun askToBeBroker()
}
