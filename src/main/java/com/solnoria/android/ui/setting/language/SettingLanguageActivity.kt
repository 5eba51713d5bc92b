/*
 * Screen for picking the app language from five radio buttons. At start it selects the button for
 * the language stored in SharedPrefs, or, if none is stored, the device locale as passed through
 * checkLanguageSupported. Choosing a button asks LanguageViewModel to load that language's texts.
 * On success the observer saves the choice and reopens the main screen. On error the radio group
 * is set back to the previous button.
 */
package com.solnoria.android.ui.setting.language

import android.content.Context
import android.content.Intent

import android.view.ViewGroup

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SUPPORTED_LANGUAGE
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.activity_setting_language.*

import java.util.Locale

class SettingLanguageActivity : BaseActivityViewModel<LanguageViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_setting_language
    private var toolbar: ViewGroup? = null
    private val languageManager  = LanguageAppManager.getInstance()
    /**
     * Radio id of the language in effect when the screen opened; showError uses it to revert the
     * selection.
     */
    private var languageSelectedId: Int = 0
    private var languageSelected = ""
    /**
     * While true, the checked-change listener returns early, so setting the selection from code
     * loads nothing.
     */
    private var blockSelected = false

    companion object {
        fun start(context: Context) {
            return context.startActivity(Intent(context, SettingLanguageActivity::class.java))
        }
    }

    override fun init() {
        img_back.setImageResource(R.drawable.ic_arrow_new)
        img_back.setOnClickListener { onBackPressed() }

        // Falls back to the bundled string resource when LanguageAppManager has no text for this
        // key.
        val textTitle = languageManager.getTextWithKey(getString(R.string.settings_13))
        if (textTitle.isNullOrEmpty()){
            tv_title_menu.setText(R.string.choose_language)
        }else{
            tv_title_menu.text = textTitle
        }
        toolbar_normal.elevation = 0f
        toolbar_normal.setBackgroundColor(getColor(R.color.gray_8))

        val hint = languageManager.getTextWithKey(getString(R.string.settings_14))
        // The placeholder named by solnoria_key_0 in the hint is replaced with the app name before
        // display.
        if (hint.value().isNotNullAndEmpty()){
            tvContent.text = (languageManager.getTextWithKey(getString(R.string.settings_14)))
                .value()
                .replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name)))
        }

        // Runs only after the texts have been stored, then saves the code under the same
        // "language_app" key that is read below.
        viewModel.languageData().observe(this) {
            SharedPrefs.getInstance()?.put("language_app", languageSelected)
            Constant.LANGUAGE = languageSelected
            Navigator.openMainClearStack(this)
        }
        
        val language =   SharedPrefs.getInstance()?.get("language_app", String::class.java,
            LanguageAppManager.getInstance().checkLanguageSupported(Locale.getDefault().language)
        )

        // Any stored value that matches none of the four codes, including the Vietnamese code
        // itself, selects the Vietnamese button.
        languageSelectedId = when(language)  {
            SUPPORTED_LANGUAGE.KOREAN.value ->{ R.id.rbKorean }
            SUPPORTED_LANGUAGE.ENGLISH.value ->{ R.id.rbEnglish }
            SUPPORTED_LANGUAGE.JAPANESE.value ->{ R.id.rbJapanese }
            SUPPORTED_LANGUAGE.CHINESE.value ->{ R.id.rbChinese }
            else ->  {R.id.rbVietnamese}
        }

        // The initial check happens before the listener is attached, so opening the screen does
        // not trigger a language load.
        rgChooseLanguage.check(languageSelectedId)
        rgChooseLanguage.setOnCheckedChangeListener { group, checkedId ->
            if (blockSelected) return@setOnCheckedChangeListener
            // Any id other than the four listed maps to Vietnamese.
            languageSelected = when(checkedId) {
                R.id.rbChinese -> SUPPORTED_LANGUAGE.CHINESE.value
                R.id.rbEnglish -> SUPPORTED_LANGUAGE.ENGLISH.value
                R.id.rbJapanese -> SUPPORTED_LANGUAGE.JAPANESE.value
                R.id.rbKorean -> SUPPORTED_LANGUAGE.KOREAN.value
                else -> SUPPORTED_LANGUAGE.VIETNAMESE.value
            }
            viewModel.getLanguageApp(languageSelected)
        }
    }

    override fun showError(msg: String?) {
        super.showError(msg)
        // Restore the previous selection without reloading the language
        blockSelected = true
        // RadioGroup.check calls the listener at once when the checked button changes, so the flag
        // must be set before this call and cleared after it.
        rgChooseLanguage.check(languageSelectedId)
        blockSelected = false
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getClassViewModel(): Class<LanguageViewModel> = LanguageViewModel::class.java
}
