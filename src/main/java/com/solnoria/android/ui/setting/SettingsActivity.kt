/*
 * Settings hub screen that styles the shared toolbar and opens each settings sub-screen from its
 * row. It holds no state of its own and uses an EmptyViewModel. init only wires click listeners
 * that start the privacy, notification, contact sync and language screens.
 */
package com.solnoria.android.ui.setting

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.setting.language.SettingLanguageActivity

class SettingsActivity : BaseActivityViewModel<EmptyViewModel>() {
    private val languageManger = LanguageAppManager.getInstance()

    override fun getClassViewModel() = EmptyViewModel::class.java

    override fun getLayoutId() = R.layout.activity_setting

    override fun getToolbar(): ViewGroup? = findViewById(R.id.toolbar_normal)

    override fun init() {
        bindToolbar()
        findViewById<RelativeLayout>(R.id.rlPrivacy).setOnClickListener {
            PrivacySettingMenuActivity.start(this)
        }
        findViewById<RelativeLayout>(R.id.rlNotification).setOnClickListener {
            Navigator.openNotificationsSettingActivity(this)
        }
        findViewById<RelativeLayout>(R.id.rlContact).setOnClickListener {
            SyncContactActivity.start(this)
        }
        findViewById<RelativeLayout>(R.id.rlLanguage).setOnClickListener {
            SettingLanguageActivity.start(this)
        }
    }

    private fun bindToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setImageResource(R.drawable.ic_arrow_new)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        // Unlike the privacy screen, there is no fallback resource here if the language manager
        // returns nothing for the key.
        findViewById<FontTextView>(R.id.tv_title_menu).text =
            languageManger.getTextWithKey(getString(R.string.settings_1))
        // Zero elevation removes the toolbar's shadow.
        findViewById<Toolbar>(R.id.toolbar_normal).elevation = 0F
        findViewById<Toolbar>(R.id.toolbar_normal).setBackgroundColor(getColor(R.color.gray_8))
    }
}
