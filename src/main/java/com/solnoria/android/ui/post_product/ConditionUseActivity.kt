/*
 * Edits the use conditions of a posted product: fields are filled from a ConditionUse passed under
 * "condition-use", and on save a new ConditionUse is built from the inputs and returned under the
 * same key with RESULT_OK. init creates the address adapter and spinner before any data is loaded,
 * because both setData and the fallback branch write into addressAdapter, which must already
 * exist.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.ConditionUse
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.trueValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.ListAddressAdapter
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.int
import kotlinx.android.synthetic.main.activity_condition_use.*

class ConditionUseActivity: BaseActivity() {

    private lateinit var addressAdapter: ListAddressAdapter
    override fun getLayoutId(): Int = R.layout.activity_condition_use

    override fun init() {
        setupAdapter()
        event()
        // Filling the fields is postponed by 300 ms through delay, after the adapter and listeners
        // are set up.
        delay(300) {
            if (intent.hasExtra("condition-use")) {
                setData()
            } else {
                // With no incoming extra, the address list starts with two blank rows to type
                // into.
                addressAdapter.setDataSource(listOf("", ""))
            }
        }

    }

    private fun setData() {
        // A missing extra falls back to a default ConditionUse, so the checks below run on its
        // default values.
        val conditionUse = intent.getParcelableExtra<ConditionUse>("condition-use") ?: ConditionUse()

        if (conditionUse.dayAvailable.isNotNullAndZero()) {
            edtDayAvailable.setText(conditionUse.dayAvailable.toString())
        }

        if (conditionUse.dateAvailable.isNotNullAndZero()) {
            edtDateAvailable.setText(conditionUse.dateAvailable.toString())
            // The stored dateType counts from 1 while spinner positions count from 0, so dateType
            // 3 selects position 2.
            spUnitDuration.setSelection(conditionUse.dateType.minus(1).trueValue())
        }

        edtApplyFor.setText(conditionUse.applyFor.value())
        edtNotApplyFor.setText(conditionUse.notApplyFor.value())

        if (conditionUse.listAddress.isNotNullAndEmpty()) {
            // The !! relies on the isNotNullAndEmpty check just above.
            addressAdapter.setDataSource(conditionUse.listAddress!!)
        } else {
            addressAdapter.setDataSource(listOf("", ""))
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        // Each tap adds one blank address row.
        llAddress.setOnClickListener { addressAdapter.appendItem("") }
        tvSave.setTouchableOpacity()
        tvSave.setOnClickListener { saveData() }
    }

    private fun saveData() {
        val intent = Intent()
        // Fields of the new ConditionUse are assigned only inside the guarded blocks below, so an
        // empty or zero input leaves that field at its default.
        ConditionUse().apply {

            edtDayAvailable.text.toString().int().isNotNullAndZero {
                dayAvailable = it
            }

            edtDateAvailable.text.toString().int().isNotNullAndZero {
                dateAvailable = it
                // This is the reverse of the load mapping: spinner position 0 saves dateType 1,
                // and the unit is stored only together with dateAvailable.
                dateType = spUnitDuration.selectedItemPosition.plus(1)
            }

            edtApplyFor.text.toString().isNotNullAndEmpty {
                applyFor = it
            }

            edtNotApplyFor.text.toString().isNotNullAndEmpty {
                notApplyFor = it
            }

            // Blank rows are dropped, so the two default rows ["", ""] give an empty list and
            // listAddress keeps its default.
            val addresses = addressAdapter.dataSource.filter {
                it.length > 0
            }
            if (addresses.isNotNullAndEmpty()) {
                listAddress = addresses
            }

            // The result uses the same "condition-use" key this screen reads, so a caller can pass
            // it back in for editing.
            setResult(Activity.RESULT_OK, intent.putExtra("condition-use", this))
            finish()
        }
    }

    private fun setupAdapter() {
        val lfm = LayoutInflater.from(this)

        addressAdapter = ListAddressAdapter(lfm)
        rvAddress.isNestedScrollingEnabled = false
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = addressAdapter

        // The order of these four labels fixes the dateType 1 to 4 mapping used by setData and
        // saveData.
        spUnitDuration.setData(
            listOf(
                getStringMultiLanguage(R.string.shop_management_post_service_73).value(),
                getStringMultiLanguage(R.string.shop_management_post_service_74).value(),
                getStringMultiLanguage(R.string.shop_management_post_service_75).value(),
                getStringMultiLanguage(R.string.shop_management_post_service_76).value()
            )
        )
    }
}
