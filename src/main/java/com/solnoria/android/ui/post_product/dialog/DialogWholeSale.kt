/*
 * Bottom sheet that inflates dialog_whole_sale and attaches no behaviour in init.
 */
package com.solnoria.android.ui.post_product.dialog

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import com.solnoria.android.R

class DialogWholeSale :BaseBottomDialog(){
    override fun getLayoutId(): Int = R.layout.dialog_whole_sale

    override fun init() {

    }


}
