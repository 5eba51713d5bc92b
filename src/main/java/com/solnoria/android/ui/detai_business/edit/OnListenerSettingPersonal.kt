/*
 * Callbacks for personal actions: copying a link, privacy, notifications and personal settings.
 */
package com.solnoria.android.ui.detai_business.edit

interface OnListenerSettingPersonal {

    fun onCoppyLink()
    fun onUserPrivacy()
    fun onNotificationsSetting()
    fun onPersonalSetting()
}
