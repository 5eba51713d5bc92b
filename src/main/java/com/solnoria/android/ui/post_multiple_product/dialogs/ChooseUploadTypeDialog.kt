/*
 * Bottom sheet offering two ways to upload. Tapping either option runs the matching
 * caller-supplied callback and then closes the sheet.
 */
package com.solnoria.android.ui.post_multiple_product.dialogs

import android.view.View
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.setOpacityClick
import com.solnoria.android.R

class ChooseUploadTypeDialog(
    var onUploadFile: () -> Unit,
    var onUploadLink: () -> Unit
) :  BaseBottomDialog() {

    override fun init() {
        view!!.findViewById<View>(R.id.tvUseFile).setOpacityClick {
            // The callback runs before dismiss, and the link option below keeps the same order.
            onUploadFile()
            dismiss()
        }
        view!!.findViewById<View>(R.id.tvUseLink).setOpacityClick {
            onUploadLink()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_upload_type
    }
}
