/*
 * Screen with a single switch for the user's location-sharing status. The switch starts from the
 * "status" extra and is then set from the user's info once it loads. Save sends the switch value
 * through the view model. When the update is reported back, the activity returns the switch state
 * as the "status" result and closes.
 */
package com.solnoria.findaround.views

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.widget.NearbyMainToolbarView

class PrivacySettingActivity : BaseActivityViewModel<NearbyMainViewModel>() {
    override fun getLayoutId(): Int = R.layout.privacy_setting_layout
    override fun getToolbar(): ViewGroup? = null
    companion object {
        fun startActivity(context: Context, status: Int? = null){
            context.startActivity(getIntent(context, status))
        }

        /**
         * Without a status the extra is left out, and the switch starts off because init reads a
         * default of 0.
         */
        fun getIntent(context: Context, status: Int? = null) : Intent {
            val intent = Intent(context,PrivacySettingActivity::class.java)
            if (status != null) {
                intent.putExtra("status", status)
            }
            return intent
        }
    }

    override fun init() {
        findViewById<NearbyMainToolbarView>(R.id.llToolbar).setTitle(getStringFromAPI(R.string.fnb_15,  R.string.title_privacy_setting_nearby))
        findViewById<NearbyMainToolbarView>(R.id.llToolbar).setVisibilitySetting(View.INVISIBLE)
        viewModel.updateStatus.observe(this) {
            // The emitted value is not read; the result reflects the switch as it stands at the
            // moment the update is reported.
            setResult(RESULT_OK, Intent().putExtra("status", findViewById<Switch>(R.id.switchSetting).isChecked.toInt()))
            finish()
        }
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED and no
        // status.
        findViewById<NearbyMainToolbarView>(R.id.llToolbar).setOnClickBack {
            finish()
        }
        findViewById<Switch>(R.id.switchSetting).isChecked = intent.getIntExtra("status", 0) != 0
        findViewById<FontButton>(R.id.btnSave).setOnClickListener {
            viewModel.updateStatusCoordinate(findViewById<Switch>(R.id.switchSetting).isChecked.toInt())
        }
        viewModel.errorMyInfo.observe(this) {
            it.let {
                showError(it.msg.value())
            }
        }
        viewModel.getMyInfo {
            // Overrides the value from the intent once the info arrives; any non-zero status turns
            // the switch on.
            findViewById<Switch>(R.id.switchSetting).isChecked = it?.status.value() != 0
        }
    }

    override fun getClassViewModel(): Class<NearbyMainViewModel> {
        return NearbyMainViewModel::class.java
    }
}
