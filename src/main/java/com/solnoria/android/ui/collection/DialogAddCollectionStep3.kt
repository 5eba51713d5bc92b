/*
 * Shows a bottom sheet that reuses the step-one layout but has no next step: the close icon and
 * the add-collection text share onClick, which only dismisses the sheet.
 */
package com.solnoria.android.ui.collection

import android.content.Context
import android.view.View

import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.dialog_add_collection_step1.*

class DialogAddCollectionStep3(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme), View.OnClickListener{

    init {
        setContentView(R.layout.dialog_add_collection_step1)
        imgClose.setOnClickListener(this)
        tvAddCollection.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        this.dismiss()
    }



}
