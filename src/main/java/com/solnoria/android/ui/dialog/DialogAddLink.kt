/*
 * Shows a dialog fragment where the user attaches a product and a link. Save then hands the
 * product id, the label text and the trimmed link to a callback. setProduct and setLink pre-fill
 * the fields before showing. Tapping the product label opens MyProductActivity, and tapping the
 * link icon opens ChatWebviewActivity. onActivityResult writes their results back into the fields.
 * showDialog replaces any earlier instance that has the same tag.
 */
package com.solnoria.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.text
import com.solnoria.android.R
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.user_post.activity.MyProductActivity
import kotlinx.android.synthetic.main.dialog_add_link.*

class DialogAddLink : DialogFragment() {

    // Null until setProduct runs or a product is picked. It becomes null again if the picked
    // product has no id.
    private var productId: Long? = null
    private var productName: String? = null
    private var link: String? = null
    // Set only through newsInstance. A fragment recreated by the system has no callback, so Save
    // then just closes.
    private var mRes: ((Long?, String, String) -> Unit)? = null

    companion object {

        fun newsInstance(res: (Long?, String, String) -> Unit): DialogAddLink {
            val dialog = DialogAddLink()
            dialog.mRes = res
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // request a window without the title
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            dialog.window?.apply {
                setGravity(Gravity.CENTER_VERTICAL)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(getColor(R.color.white)))
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_link, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty productName becomes the label; otherwise the API placeholder text is used.
        if (!productName.isNullOrEmpty()) {
            tvAddProduct.text = productName
        }
        edtLink.text(link)
        if (productName.isNullOrEmpty()) {
            tvAddProduct.text = getStringFromAPI(R.string.post_news_business_78)
        }
        edtLink.hint = getStringFromAPI(R.string.post_news_business_79)
        tvSave.text = getStringFromAPI(R.string.post_news_business_27)
        tvAddProduct.setOnClickListener {
            // Request code 117 is matched in onActivityResult without checking the result code.
            startActivityForResult(Intent(context, MyProductActivity::class.java), 117)
        }
        imgClose.setOnClickListener {
            dismiss()
        }
        imgLink.setOnClickListener {
            // Request code 132 is handled only when the result is RESULT_OK.
            startActivityForResult(Intent(context, ChatWebviewActivity::class.java), 132)
        }
        tvSave.setOnClickListener {
            mRes?.let {
                // The name comes from the label, so if no product was chosen the callback receives
                // the placeholder text.
                val name = tvAddProduct.text.toString()
                val link = edtLink.text.toString()
                it(productId, name, link.trim())
            }
            // The dialog closes whether or not a callback exists.
            this.dismiss()
        }
    }

    // Call before showing, because the name is read only in onViewCreated.
    fun setProduct(productId: Long, productName: String) {
        this.productId = productId
        this.productName = productName
    }

    fun setLink(link: String) {
        this.link = link
    }

    // Does nothing for a null manager. Removing an earlier instance in the same transaction keeps
    // one copy on screen, and the back-stack entry lets Back pop it.
    fun showDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            val ft = it.beginTransaction()
            val tag = DialogAddLink::class.java.simpleName
            val prev = it.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            this.show(ft, tag)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 117 && data != null) {
            val product = data.getParcelableExtra<Product>("product")
            product?.let { p ->
                if (!p.name.isNullOrEmpty()) {
                    tvAddProduct.text = p.name
                }
                this.productId = p.id?.toLong()
            }
        } else if (requestCode == 132 && resultCode == Activity.RESULT_OK) {
            data?.let {
                // Each returned element is cast to CustomLink, and only the first link fills the
                // field.
                val linkList = it.getParcelableArrayExtra("object_list_link")?.toMutableList()
                        ?.map { obj -> obj as CustomLink }
                        ?.toMutableList()
                linkList?.isNotNullAndEmpty { links ->
                    edtLink.setText(links.first().link)
                }
            }
        }
    }
}
