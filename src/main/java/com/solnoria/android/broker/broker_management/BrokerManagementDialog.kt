/*
 * Bottom dialog showing a broker's name and three actions: commission, level and message. Tapping
 * an action calls callBack with a string resource id used as the action code, so the caller tells
 * the actions apart by those ids, not by the text shown.
 */
package com.solnoria.android.broker.broker_management

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.resources_app.R
import kotlinx.android.synthetic.main.dialog_broker_management.lbTitle
import kotlinx.android.synthetic.main.dialog_broker_management.tvConfigCommission
import kotlinx.android.synthetic.main.dialog_broker_management.tvSendMessage
import kotlinx.android.synthetic.main.dialog_broker_management.tvSetLevel

class BrokerManagementDialog(var broker: Broker, var callBack: ((Int) -> Unit)) : BaseBottomDialog() {
    override fun getLayoutId(): Int = com.solnoria.android.broker.R.layout.dialog_broker_management

    override fun init() {
        // Keys are the same resource ids later passed to callBack; each value is the label from a
        // different string resource.
        val listTitle = hashMapOf<Int, String>(
            R.string.config_commission to getStringMultiLanguage(R.string.broker_list_11).value(),
            R.string.config_level to getStringMultiLanguage(R.string.broker_list_15).value(),
            R.string.message to getStringMultiLanguage(R.string.broker_list_17).value()
        )

        lbTitle.text = broker.brokerName.value()
        tvConfigCommission.run {
            // Looking the label up by the key it reports keeps each view's text and its callback
            // code tied to one id.
            text = listTitle[R.string.config_commission]
            setOnClickListener {
                callBack(R.string.config_commission)
            }
        }
        tvSetLevel.run {
            text = listTitle[R.string.config_level]

            setOnClickListener {
                callBack(R.string.config_level)
            }
        }
        tvSendMessage.run {
            text = listTitle[R.string.message]
            setOnClickListener {
                callBack(R.string.message)
            }
        }
    }
}
