/*
 * Fetches the app texts for a chosen language, hands them to the shared LanguageAppManager, and
 * then emits on languageData to signal that the language switch may proceed.
 */
package com.solnoria.android.ui.setting.language

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.LanguageAppManager

class LanguageViewModel : BaseViewModel() {
    private val languageRepository by lazy { LanguageRepository() }
    private val languageData: MutableLiveData<Any> by lazy { MutableLiveData() }

    fun languageData(): MutableLiveData<Any> = languageData

    fun getLanguageApp(lang: String) {
        compositeDisposable.add(
                builderRepository.executeNoLiveData(languageRepository.getLanguageApp(lang)) {
                    LanguageAppManager.getInstance().setDataLanguageApp(it)
                    // The string is only a signal. It is set after the texts are stored, so
                    // whatever runs in response already reads the new texts.
                    languageData.value  = "ok"
                }
        )
    }
}
