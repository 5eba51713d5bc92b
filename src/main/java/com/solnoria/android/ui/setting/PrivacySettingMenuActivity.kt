/*
 * Shows a single switch for whether the user can be added as a friend by mobile phone.
 * isFriendByMobilePhone holds the last value known to be saved on the server. The switch starts
 * from the cached user and is then overwritten by the profile fetch. Tapping the row flips the
 * switch at once and sends the new value. Success copies the switch into the field, while an error
 * shows the message and puts the switch back to the field.
 */
package com.solnoria.android.ui.setting

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.toInt
import com.solnoria.android.Solnoria
import com.solnoria.android.R

class PrivacySettingMenuActivity : BaseActivityViewModel<SyncContactViewModel>() {
    private val languageManager = LanguageAppManager.getInstance()
    /**
     * Rollback target: the switch is restored to this value whenever a change request fails.
     */
    private var isFriendByMobilePhone = false

    override fun getClassViewModel() = SyncContactViewModel::class.java

    override fun getLayoutId() = R.layout.activity_privacy_setting_menu

    override fun getToolbar(): ViewGroup? = findViewById(R.id.toolbar_normal)

    override fun init() {
        bindToolbar()
        // The switch itself ignores taps, so only the row listener changes it and each toggle is
        // paired with a request.
        findViewById<SwitchCompat>(R.id.switchAddContact).isClickable = false
        Solnoria.getInstance().user?.run {
            // The flag is an int and only 1 counts as on, so 0 or any other value leaves the
            // switch off.
            this@PrivacySettingMenuActivity.isFriendByMobilePhone = this.isFriendByMobilePhone == 1
            findViewById<SwitchCompat>(R.id.switchAddContact).isChecked =
                this@PrivacySettingMenuActivity.isFriendByMobilePhone
        }

        viewModel.profile().observe(this) {
            isFriendByMobilePhone = it.isFriendByMobilePhone == 1
            findViewById<SwitchCompat>(R.id.switchAddContact).isChecked = isFriendByMobilePhone
        }

        // Success commits the switch state, so a later failure rolls back to this value rather
        // than the one loaded at start.
        viewModel.autoAddFriendContact().observe(this) {
            isFriendByMobilePhone = findViewById<SwitchCompat>(R.id.switchAddContact).isChecked
        }

        viewModel.errorChangeSetting().observe(this) {
            showError(it.msg)
            findViewById<SwitchCompat>(R.id.switchAddContact).isChecked = isFriendByMobilePhone
        }

        findViewById<RelativeLayout>(R.id.rlAutoAddFriend).setSafeOnClickListener {
            // Toggling first means the isChecked value sent with the request is the new state the
            // user chose.
            findViewById<SwitchCompat>(R.id.switchAddContact).toggle()
            viewModel.autoAddFriendContact(findViewById<SwitchCompat>(R.id.switchAddContact).isChecked.toInt())
        }

        // The fetched profile replaces the cached value shown above through the profile observer.
        viewModel.getProfileMe()
    }

    private fun bindToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setImageResource(R.drawable.ic_arrow_new)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        val keyTitle = getString(R.string.settings_15)
        // The title is looked up by string key, and if that returns null or empty the bundled
        // string resource is shown instead.
        val title = languageManager.getTextWithKey(keyTitle)
        if (title.isNullOrEmpty()) findViewById<FontTextView>(R.id.tv_title_menu).setText(
            R.string.personal_user_private
        )
        else findViewById<FontTextView>(R.id.tv_title_menu).text = title
        findViewById<Toolbar>(R.id.toolbar_normal).elevation = 0F
        findViewById<Toolbar>(R.id.toolbar_normal).setBackgroundColor(getColor(R.color.gray_8))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacySettingMenuActivity::class.java))
        }
    }
}
