/*
 * Shows the discount code list for one user and type, taken from the launching intent, with a
 * toolbar that opens a filter dialog. init reads the "user_id" and "type" extras, sets up the
 * toolbar, then adds a DiscountCodeFragment into frameLayout. Tapping the search icon or the
 * search text opens DialogFilterDiscountCode. When the dialog returns a filter,
 * ListDiscountCodeActivity starts with that filter and the same user id.
 */
package com.solnoria.android.ui.detail_personal.tab_store

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.DialogFilterDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.ListDiscountCodeActivity

class ListAllDiscountCodeActivity : BaseActivityViewModel<EmptyViewModel>() {

    /**
     * Set only in init; it stays null when the intent has no usable "type" extra.
     */
    private  var typeDiscount : DiscountCodeFragment.Type? = null
    private var userId: Long=0L

    override fun getLayoutId(): Int {
        return R.layout.activity_list_discount_code_all
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<FrameLayout>(R.id.toolbar_detail_business)
    }

    override fun init() {
        // A missing "user_id" extra gives 0L.
        userId = intent?.getLongExtra("user_id",0L) .value()
        // -1 marks a missing extra and becomes null; any other value is an ordinal, so 1 picks the
        // second declared Type and an out-of-range value throws.
        val indxType = intent?.getIntExtra("type",-1)?.takeIf { it != -1 }
        typeDiscount = indxType?.let { DiscountCodeFragment.Type.values()[indxType] }
        setUpToolbar()
        // typeDiscount!! throws when the "type" extra was absent or -1, so callers must always
        // supply it.
        supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout,DiscountCodeFragment.newInstance(userId,typeDiscount!!))
                .commit()
    }
    private fun setUpToolbar() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener { openFilterDialog() }
        findViewById<FontTextView>(R.id.tvSearch).setOnClickListener {
            openFilterDialog()
        }
        // The action icon shows a black-tinted share icon, but its click listener is empty, so
        // taps do nothing.
        findViewById<AppCompatImageView>(R.id.ivActions).setImageDrawable(getDrawable(R.drawable.icon_share))
        findViewById<AppCompatImageView>(R.id.ivActions).setTint(R.color.black)
        findViewById<AppCompatImageView>(R.id.ivActions).setOnClickListener {
        }

    }

    private fun openFilterDialog() {
        // The callback's argument is the chosen filter, forwarded under "bundle_filter_model"
        // together with the current userId.
        DialogFilterDiscountCode.newInstance(null){
            val i = Intent(this@ListAllDiscountCodeActivity, ListDiscountCodeActivity::class.java)
            i.putExtra("bundle_filter_model", it)
            i.putExtra("user_id", userId)
            startActivity(i)
        }.show(supportFragmentManager, DialogFilterDiscountCode::class.java.simpleName)
    }

    /**
     * The screen keeps no state of its own, so it uses an empty view model.
     */
    override fun getClassViewModel(): Class<EmptyViewModel> {
        return  EmptyViewModel::class.java
    }
}
