/*
 * Hosts one CartFragment in the container and gives it a toolbar with a back icon and a delete
 * icon. The "type-product" intent extra (0 when absent) is passed on to the fragment, which uses
 * it to choose the starting tab. The delete icon reaches the fragment through
 * supportFragmentManager.fragments[0], so it depends on CartFragment being the first fragment in
 * that list.
 */
package com.solnoria.android.ui.main.cart

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.cart.CartNum
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import com.solnoria.android.R
import org.greenrobot.eventbus.EventBus

class CartActivity : BaseActivityViewModel<EmptyViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_cart

    override fun getToolbar(): ViewGroup? = this.findViewById<ConstraintLayout>(R.id.toolbar_image_action)

    override fun init() {
        supportFragmentManager.beginTransaction().replace(this.findViewById<FrameLayout>(R.id.container).id,
            CartFragment.newInstance(intent.getIntExtra("type-product", 0))).commit()
        setUpToolbar()

    }

    private fun setUpToolbar() {
        findViewById<FontTextView>(R.id.tvTitle).text = getStringMultiLanguage(R.string.cart_1)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.ivAction).setImageResource(R.drawable.icon_delete_product_check_out)
        findViewById<AppCompatImageView>(R.id.ivAction).setOnClickListener {
            (supportFragmentManager.fragments[0] as? CartFragment)?.removeShop()
        }
    }

    /**
     * Posts a CartNum with reload set to true before finishing. EventBus subscribers to CartNum
     * therefore hear about it whenever this screen is left by a back press, including through the
     * toolbar back icon.
     */
    override fun onBackPressed() {
        val cartNum = CartNum()
        cartNum.reload = true
        EventBus.getDefault().post(cartNum)
        super.onBackPressed()
    }

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
}
