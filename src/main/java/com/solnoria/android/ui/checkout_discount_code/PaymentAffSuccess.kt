/*
 * Shows the screen that follows a successful affiliate payment. init reads an optional "message"
 * text and a DiscountCode under "service-aff" from the launching intent, fills in the success
 * text, and wires up two buttons. The home button closes this screen and opens the main screen.
 * The use-now button is shown only for four service ids, and each one opens its own follow-up
 * screen.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.activity_payment_success.*

class PaymentAffSuccess : BaseActivityViewModel<EmptyViewModel>() {
    // A non-empty "message" extra is shown as is; otherwise the affiliate_142 text is used, with
    // solnoria_key_0 replaced by the discount code name when there is one.
    override fun init() {
        message = intent.getStringExtra("message")
        // discountCode stays null when the intent has no parcelable under this key; every later
        // use goes through ?., so that case gets the plain affiliate_142 text and a hidden use-now
        // button.
        this.discountCode = intent.getParcelableExtra("service-aff")
        if(message.isNullOrEmpty()){
            // A null name shows affiliate_142 with no replacement, while an empty but non-null
            // name still goes through replaceKeyContent.
            if (discountCode?.name!=null){
                paymentMessageSuccess.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_142)).value().replaceKeyContent(
                    getString(R.string.solnoria_key_0) to discountCode?.name.value())
            } else {
                paymentMessageSuccess.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_142))
            }
        } else {
            paymentMessageSuccess.text = message
        }
        // finish() is called before main is opened, so this screen is removed rather than left
        // behind the main screen.
        btnGoHome.setOnClickListener {
            finish()
            Navigator.openMain(this)
        }
        // The match is on the Long id, and a null code or id matches no constant and falls to
        // else. For example, id 38 shows the button, which then opens domain setup with 3.
        when(discountCode?.id){
            SERVICE_CREATE_BRANCH_ID -> {
                btnUseNow.visible()
                btnUseNow.setOnClickListener {
                    Navigator.openCreatingBranch(this, true)
                }
            }
            // The setup mode passed differs by id: 37 gives 2, 38 gives 3 and 39 gives 1.
            SERVICE_CONFIG_DOMAIN_BUSINESS_ID -> {
                btnUseNow.visible()
                btnUseNow.setOnClickListener {
                    Navigator.openSetupDomain(this, 2, "", true)
                }
            }
            SERVICE_CONFIG_DOMAIN_BRANCH_ID -> {
                btnUseNow.visible()
                btnUseNow.setOnClickListener {
                    Navigator.openSetupDomain(this, 3, "", true)
                }
            }
            SERVICE_CONFIG_DOMAIN_PERSONAL_ID -> {
                btnUseNow.visible()
                btnUseNow.setOnClickListener {
                    Navigator.openSetupDomain(this, 1, "", true)
                }
            }
            else -> {
                btnUseNow.gone()
            }
        }
    }
    var discountCode : DiscountCode? = null

    // This view is bound lazily through bindView using the id from the
    // solnoria.com.splitapp.ktshanoi R class, and getToolbar returns it to the base activity.
    private val toolbar_normal:ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    override fun getToolbar(): ViewGroup = toolbar_normal

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun getLayoutId(): Int =  R.layout.activity_payment_success

    var message: String? = null

    companion object {
        // Service ids that offer a follow-up action on the "use now" button
        const val SERVICE_CONFIG_DOMAIN_BRANCH_ID = 38L
        const val SERVICE_CONFIG_DOMAIN_PERSONAL_ID = 39L
        const val SERVICE_CONFIG_DOMAIN_BUSINESS_ID = 37L
        const val SERVICE_CREATE_BRANCH_ID = 35L
    }
}
