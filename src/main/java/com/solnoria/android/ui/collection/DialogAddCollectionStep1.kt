package com.solnoria.android.ui.collection

import android.content.Context
import android.view.View

import com.solnoria.android.R
import com.solnoria.android.common.base.dialog.BaseBottomSheetDialog
import kotlinx.android.synthetic.main.dialog_add_collection_step1.*

class DialogAddCollectionStep1(context: Context, var urlImage: String) : BaseBottomSheetDialog(context, R.style.AppBottomSheetDialogTheme), View.OnClickListener{

    init {
        setContentView(R.layout.dialog_add_collection_step1)

        imgClose.setOnClickListener(this)
        tvAddCollection.setOnClickListener(this)

    }

    // Both registered views share this handler. It dismisses this sheet, and the add button also opens step 2 with the
    // same image URL.
    override fun onClick(v: View?) {
        this.dismiss()
        if (v?.id == R.id.tvAddCollection) DialogAddCollectionStep2(context, urlImage).show()
    }

}
