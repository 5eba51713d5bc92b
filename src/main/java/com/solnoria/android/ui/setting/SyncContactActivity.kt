/*
 * Shows when the user's phonebook was last synced and lets the user start a new sync. init sets up
 * the toolbar and localized text, shows the date from the cached user, and wires the update button
 * to the view model's syncContact. It then observes the profile and sync results and finally calls
 * getProfileMe. tvTitleTime and tvTimeUpdate are the shared state: setTextDate shows or hides them
 * from the user's updatedPhonebookAt, and a sync result shows them with the current time.
 */
package com.solnoria.android.ui.setting

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.invisible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import java.util.Date

class SyncContactActivity : BaseActivityViewModel<SyncContactViewModel>() {
    private val languageManger: LanguageAppManager
    override fun getClassViewModel(): Class<SyncContactViewModel> {
        return SyncContactViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sync_contact
    }

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbar_normal)

    /**
     * The observers are registered before getProfileMe is called, so the fetched profile is
     * delivered to setTextDate.
     */
    override fun init() {
        bindToolbar()
        bindText()

        // Fills the date from the cached user right away; the profile observer below overwrites it
        // once the fetched profile arrives.
        Solnoria.instance.user?.let {
            setTextDate(it)
        }

        findViewById<FontTextView>(R.id.btUpdate).setOnClickListener {
            viewModel.syncContact(this)
        }

        viewModel.profile().observe(this, Observer<User> {
            setTextDate(it)
        })

        // The sync result's payload is ignored. The shown time is the device's current time,
        // formatted with DATE_TIME_SERVER_FORMAT_5 in TIMEZONE_7, not a value read from the
        // server.
        viewModel.syncContactData().observe(this, Observer {
            toast(languageManger.getTextWithKey(getString(R.string.settings_25)).value())

            findViewById<FontTextView>(R.id.tvTitleTime).visible()
            findViewById<FontTextView>(R.id.tvTimeUpdate).visible()
            findViewById<FontTextView>(R.id.tvTimeUpdate).text = DateUtils.dateToString(Date(),
                    DateUtils.DATE_TIME_SERVER_FORMAT_5, DateUtils.TIMEZONE_7)
        })
        viewModel.getProfileMe()
    }

    /**
     * Sets tvContent only if the text is non-empty after substitution; otherwise the layout's own
     * text stays.
     */
    private fun bindText() {
        val content = languageManger.getTextWithKey(getString(R.string.settings_21)).value()
        // Replaces the app-name key in the localized text with the app name
        val address = content.replaceKeyContent(
                getString(R.string.solnoria_key_0).to(getString(R.string.app_name).format())
        )
        if (address.isNotNullAndEmpty()) {
            findViewById<FontTextView>(R.id.tvContent).text = address
        }
    }

    /**
     * If updatedPhonebookAt is null or empty, both time views become invisible. They still take up
     * their layout space. Otherwise the ISO 8601 string is parsed and reformatted in TIMEZONE_7.
     * If dateFromString returns null, the text is set to null, and the views are visible but
     * empty.
     */
    private fun setTextDate(it: User) {
        if (it.updatedPhonebookAt.isNotNullAndEmpty()) {
            findViewById<FontTextView>(R.id.tvTitleTime).visible()
            findViewById<FontTextView>(R.id.tvTimeUpdate).visible()
            findViewById<FontTextView>(R.id.tvTimeUpdate).text = DateUtils.dateFromString(it.updatedPhonebookAt.value(),
                    DateUtils.DATE_FORMAT_ISO_8601, DateUtils.TIMEZONE_7)?.let { date ->
                DateUtils.dateToString(date, DateUtils.DATE_TIME_SERVER_FORMAT_5, DateUtils.TIMEZONE_7)
            }
        } else {
            findViewById<FontTextView>(R.id.tvTitleTime).invisible()
            findViewById<FontTextView>(R.id.tvTimeUpdate).invisible()
        }
    }

    /**
     * Shows the message as a toast; a null message goes through value() first.
     */
    override fun showError(msg: String?) = toast(msg.value())

    companion object {
        // Starts this screen from any context with a plain intent that carries no extras.
        fun start(context: Context) {
            val intent = Intent(context, SyncContactActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun bindToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setImageResource(R.drawable.ic_arrow_new)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        // If the localized title is null or empty, the toolbar falls back to the bundled
        // R.string.contact title.
        val titleTab = languageManger.getTextWithKey(getString(R.string.settings_17))

        if (titleTab.isNullOrEmpty()) {
            findViewById<FontTextView>(R.id.tv_title_menu).setText(R.string.contact)
        } else {
            findViewById<FontTextView>(R.id.tv_title_menu).text = titleTab
        }
        findViewById<Toolbar>(R.id.toolbar_normal).elevation = 0f
        findViewById<Toolbar>(R.id.toolbar_normal).setBackgroundColor(getColor(R.color.gray_8))
    }

    /**
     * Assigns languageManger when the activity is constructed, so it is set before init or any
     * bind method uses it.
     */
    init {
        languageManger = LanguageAppManager.getInstance()
    }
}
