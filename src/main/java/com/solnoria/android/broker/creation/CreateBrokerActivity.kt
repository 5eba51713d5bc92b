/*
 * Shows a share link and its QR code for the broker role passed in the intent. init turns the role
 * extra into a RoleCreated, uses it to set the toolbar title, subscribes to the view model's url
 * and asks for the link of that role. Each non-empty url writes the link text, starts QR
 * generation on an Rx chain that comes back to the main thread, and wires the copy, download and
 * invite controls. The same brokerCreated decides the title and whether the invite controls show.
 */
package com.solnoria.android.broker.creation

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.compareOr
import solnoria.com.core_app.utils.copyText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.saveImage
import solnoria.com.core_app.utils.textToBitmap
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import io.reactivex.android.schedulers.AndroidSchedulers

class CreateBrokerActivity : BaseActivityViewModel<CreateBrokerViewModel>() {
    companion object {
        const val TYPE_CREATE_BROKER = 0
        const val TYPE_OPEN_SHOP = 1
    }

    override fun getLayoutId(): Int = R.layout.activity_create_broker

    override fun getClassViewModel(): Class<CreateBrokerViewModel> = CreateBrokerViewModel::class.java

    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    override fun getToolbar(): ViewGroup = toolbarNormalNew
    private val brokerOwnerId = Solnoria.getInstance().getBrokerOwnerId()
    private val isBrokerOwner = Solnoria.getInstance().isBrokerOwner()
    /**
     * Stays null when the intent has no role extra.
     */
    private var brokerCreated: BrokerConstant.RoleCreated? = null

    override fun init() {
        // The role is passed as the enum ordinal; -1 means none
        intent.getIntExtra(
            BrokerConstant.RoleCreated::class.qualifiedName,
            -1
        )?.takeIf {
            it != -1
        }?.let {
            // For example, an extra of 1 selects the second declared constant.
            brokerCreated = BrokerConstant.RoleCreated::class.java.enumConstants?.get(it)
        }
        // With no role, getLink receives typeShare = null.
        val role = brokerCreated?.value
        setToolbar()
        observe()

        viewModel.getLink(typeShare = role)
    }

    private fun setToolbar() {
        // Only ROLE_OMNICHANNEL_SELLER gets the local broker_69 title. Every other role, and no
        // role, goes through getStringFromAPI with broker_84 and open_store.
        tvTitle.text = if (brokerCreated?.value == BrokerConstant.RoleCreated.ROLE_OMNICHANNEL_SELLER.value) getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_69)
            .value() else getStringFromAPI(
            solnoria.com.resources_app.R.string.broker_84, solnoria.com.resources_app.R.string.open_store
        ).value()

        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setView() {
        // The invite label and button show only when compareOr against ROLE_RESOURCE_OPERATOR
        // holds; otherwise both are gone.
        if (brokerCreated?.value.compareOr(BrokerConstant.RoleCreated.ROLE_RESOURCE_OPERATOR.value)) {
            findViewById<FontTextView>(R.id.lbInviteFriend).visible()
            findViewById<FontTextView>(R.id.tvInviteFriend).visible()
        } else {
            findViewById<FontTextView>(R.id.lbInviteFriend).gone()
            findViewById<FontTextView>(R.id.tvInviteFriend).gone()
        }
        findViewById<FontTextView>(R.id.tvLink).movementMethod = ScrollingMovementMethod()
        findViewById<FontTextView>(R.id.tvInviteFriend).setOnClickListener {
            // The invite screen gets its own "role-broker" int extra, defaulting to 0, not
            // brokerCreated.
            BrokerNavigator.openInviteBroker(this, intent.getIntExtra("role-broker", 0))
        }
        findViewById<FontTextView>(R.id.tvShare).setOnClickListener {
            // Copies whatever url the view model holds at click time; if there is none, nothing is
            // copied.
            viewModel.url.value?.url?.let {
                copyText(it)
            }

        }
        findViewById<AppCompatImageView>(R.id.ivQrCode).clipToOutline = true
        findViewById<LinearLayout>(R.id.llDownload).setOnClickListener {
            // Saves the bitmap of the drawable currently shown in ivQrCode, under the app name.
            findViewById<AppCompatImageView>(R.id.ivQrCode).drawable.toBitmap().let {
                saveImage(it, getString(solnoria.com.core_app.R.string.app_name))
            }
        }
    }

    private fun observe() {
        viewModel.url.observe(this) {
            // Null or empty urls are ignored, so the controls have no listeners until a real link
            // arrives.
            if (it?.url.isNotNullAndEmpty()) {
                findViewById<FontTextView>(R.id.tvLink).text = it?.url!!
                generateQR(it.url!!)
                // Runs again on every later non-empty url, replacing the listeners and visibility
                // each time.
                setView()
            }
        }
    }

    private fun generateQR(link: String) {
        // The subscription is kept in the view model's compositeDisposable.
        viewModel.compositeDisposable.add(
            link.textToBitmap(
                200.toPx()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The success path sets the image on the main thread, because of the observeOn
                    // above.
                    findViewById<AppCompatImageView>(R.id.ivQrCode).setImageBitmap(it)
                }, {
                    it.printStackTrace()
                    // If generation fails, the QR image is hidden rather than left empty.
                    findViewById<AppCompatImageView>(R.id.ivQrCode).gone()
                })
        )

    }
}
