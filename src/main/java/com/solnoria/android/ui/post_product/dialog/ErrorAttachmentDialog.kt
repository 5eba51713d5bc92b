/*
 * Centered dialog that shows the title and content strings passed in by the caller. Its single OK
 * card only dismisses it.
 */
package com.solnoria.android.ui.post_product.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.google.android.material.card.MaterialCardView

class ErrorAttachmentDialog(context: Context, val title: String,val content : String) :
    Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_error_attachment)
        window?.setBackgroundDrawable(null)
        // The width is the screen width minus UIUtils.dpToPx(100), and the height wraps the
        // content.
        window?.setLayout(UIUtils.getScreenWidth(context) - UIUtils.dpToPx(100), RelativeLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val root = findViewById<View>(R.id.root) as ConstraintLayout
        root.setTextForViews()
        // These are set after setTextForViews, so the caller's strings are what the two views end
        // up showing.
        findViewById<FontTextView>(R.id.tvTitle).text = title
        findViewById<FontTextView>(R.id.tvContent).text = content
        findViewById<MaterialCardView>(R.id.btOk).setOnClickListener {  dismiss()}
    }
}
