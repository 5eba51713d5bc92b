/*
 * Lets the user enter a domain for a personal, business or branch page and submit it through the
 * shared view model. init reads the domain type and any current value from the intent, sets a
 * title for that type, subscribes to the setup result and then wires the submit button. The button
 * calls setupDomain, and the observer shows a success or error dialog once the result arrives.
 */
package com.solnoria.android.ui.detai_business

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class SetDomainActivity : BaseActivityViewModel<DetailBusinessViewModel>() {
    /**
     * Stays -1 when the intent has no domain_type. In that case no title branch matches, and -1 is
     * still passed to setupDomain.
     */
    private var domainType: Int = -1
    /**
     * Replaced in init by the intent extra, which may be null. The edit field is pre-filled only
     * when isNotNullAndEmpty accepts the value.
     */
    private var domainValue: String? = ""

    override fun getClassViewModel(): Class<DetailBusinessViewModel> {
        return DetailBusinessViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.activity_set_domain

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbar_normal)

    override fun init() {
        bindToolbar()
        domainType = intent.getIntExtra("domain_type", -1)
        domainValue = intent.getStringExtra(Constant.BUNDLE_DOMAIN_VALUE)
        if (isNotNullAndEmpty(domainValue)) {
            findViewById<FontEditText>(R.id.editDomain).setText(domainValue)
        }
        // 1 = personal, 2 = business, 3 = branch
        when (domainType) {
            2 -> {
                // Each title uses the server-provided string when isNotNullAndEmpty accepts it,
                // and the bundled resource otherwise. When the check passes, the lookup runs
                // twice.
                findViewById<FontTextView>(R.id.setupDomainTitle).asyncText(if (isNotNullAndEmpty(
                        getStringFromAPI(R.string.shop_management_domain_2))
                ) getStringFromAPI(R.string.shop_management_domain_2)
                else getString(R.string.setup_domain_business))
            }
            1 -> {
                findViewById<FontTextView>(R.id.setupDomainTitle).asyncText(if (isNotNullAndEmpty(
                        getStringFromAPI(R.string.menu_23))
                ) getStringFromAPI(R.string.menu_23)
                else getString(R.string.setup_domain_personal))
            }
            3 -> {
                findViewById<FontTextView>(R.id.setupDomainTitle).asyncText(if (isNotNullAndEmpty(
                        getStringFromAPI(R.string.general_personal_domain_10))
                ) getStringFromAPI(R.string.general_personal_domain_10)
                else getString(R.string.setup_domain_branch))
            }
        }
        // resultSetupDomain is nullable: if it is null here, nothing is observed and no result
        // dialog ever appears. Using this activity as owner ties the subscription to its
        // lifecycle.
        viewModel.resultSetupDomain?.observe(this, {
            // Only status 1 counts as success. A null status or any other value, for example 0,
            // shows the server's msg instead.
            if (it.status != null && it.status == 1) {
                DialogFactory.showSimpleDialog(this, getStringFromAPI(R.string.general_personal_domain_11).value(), getStringFromAPI(R.string.general_personal_domain_12).value())
            } else DialogFactory.showSimpleDialog(this, it.msg.value())
        })
        findViewById<FontTextView>(R.id.btnConfigDomain).setOnClickListener {
            val domain = findViewById<FontEditText>(R.id.editDomain).text.toString()
            // Only a completely empty field is rejected; text made of spaces only is still
            // submitted.
            if (domain.isEmpty()) {
                toast(getStringFromAPI(R.string.general_personal_domain_13).value())
            } else {
                viewModel.setupDomain(domain, domainType)
            }
        }
    }

    /**
     * Sets the toolbar title and decides what the back arrow does.
     */
    fun bindToolbar() {
        findViewById<FontTextView>(R.id.tv_title_menu).text = getStringFromAPI(R.string.general_personal_domain_14)

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            // When the activity was started with bundle_go_home set to true, back opens the main
            // screen with the stack cleared instead of just leaving this screen.
            if (intent.getBooleanExtra("bundle_go_home", false)) {
                Navigator.openMainClearStack(this)
            } else {
                super.onBackPressed()
            }
        }
    }
}
