/*
 * Binds a list of shop rules to checkbox rows and later gathers the user's choices into one
 * ConfigBranchRequest. Each row shows the rule text in a checkbox. Rules 50 and 51 also get an
 * expandable section, for bank details or a warehouse location, and that section is open while the
 * box is unchecked. Every holder created is kept in viewHolders, so the caller can loop over them
 * and call exportData on each one, adding to a single request. The province list, the district
 * list and shopRules should be set before rows bind, because bind reads them to fill the spinners
 * and to pre-check the boxes.
 */
package com.solnoria.android.ui.branch_firm.configuration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import solnoria.com.core_app.api.request.ConfigBranchRequest
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.create_branch.MasterRule
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateEmptySelection
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_config_branch.*

class ConfigBranchAdapter(inflater: LayoutInflater) :
    BaseAdapter<MasterRule, BaseHolder<MasterRule>>(inflater) {
    // Ids of rules already chosen, stored as numeric strings. Each one is parsed with toInt during
    // bind, so a non-numeric entry throws there. Null or empty means every box starts checked.
    var shopRules: List<String>? = null
    var districts: List<District> = ArrayList()
    var provinces: List<Province> = ArrayList()
    // Holders are appended in onCreateViewHolder and never removed here, so this list holds every
    // holder the list has created, not only the visible ones.
    private val viewHolders: MutableList<ViewHolder> = ArrayList()
    // Blank first entry of both spinners. exportData treats a selection equal to it as no choice.
    val emptyText = ""

    fun viewHolders(): List<ViewHolder> {
        return viewHolders
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<MasterRule> {
        val view = inflater.inflate(R.layout.item_config_branch, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolders.add(viewHolder)
        return viewHolder
    }

    interface OnClickItem {
        fun onSelectedItem(rule: MasterRule)
    }

    inner class ViewHolder(itemView: View) : BaseHolder<MasterRule>(itemView) {
        private lateinit var rule: MasterRule

        /**
         * The checkbox listener is attached before the checked state is set further down. Setting
         * isChecked can therefore fire a toggle, and the later setExpanded call then fixes the
         * final state either way.
         */
        override fun bind(data: MasterRule, position: Int) {
            rule = data!!
            when (data.id) {
                BANK_RULE -> {
                    elConfigureBankAccount.visible()
                    cbRule.setOnCheckedChangeListener { _, isChecked ->
                        elConfigureBankAccount.toggle()
                    }
                }
                WAREHOUSE_RULE -> {
                    elDeClareWarehouse.visible()
                    cbRule.setOnCheckedChangeListener { _, isChecked ->
                        elDeClareWarehouse.toggle()
                    }
                    // Province names get a blank entry added at position 0 only when the list is
                    // non-empty, so nothing real is selected at first. An empty provinces list
                    // gives an empty spinner.
                    var provin= provinces.map {
                        it.preName
                    }.toMutableList()
                    if (provin.isNotEmpty())
                        provin.add(0,emptyText)
                    val provinceAdapter = ArrayAdapter(itemView.context,
                        R.layout.item_text_spinner,provin )
                    provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spChooseProvinces.adapter=provinceAdapter
                    spChooseProvinces.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The district spinner is rebuilt on every province change by matching
                            // each district's provinceName to the selected text. Selecting the
                            // blank entry normally matches nothing and leaves the district spinner
                            // empty.
                            val districtForProvince: List<District> = districts.filter { it.provinceName.equals(spChooseProvinces.selectedItem.toString()) }
                            var provin = districtForProvince.map { it.districtName }.toMutableList()
                            if (provin.isNotEmpty())
                              provin.add(0,emptyText)
                            val provinceAdapter = ArrayAdapter(itemView.context,
                                R.layout.item_text_spinner, provin)
                            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            spChooseDistricts.adapter=provinceAdapter
                        }

                    }
                }
            }

            cbRule.text = data.content
            if (!shopRules.isNullOrEmpty()) {
                var toSet: String? = null
                // Linear search for this rule's id. For example, shopRules ["12","50"] with id 50
                // finds a match, so the box is checked and the bank section is collapsed.
                for (n in shopRules!!) {
                    if (n.toInt() == data.id) {
                        toSet = n
                        break
                    }
                }

                setCheckedRule(toSet != null, data.id.value())
            } else {
                // With no saved rules, every box is checked and its section is collapsed.
                cbRule.isChecked = true
                when(data.id) {
                    BANK_RULE ->
                        elConfigureBankAccount.setExpanded(false)
                    WAREHOUSE_RULE -> elDeClareWarehouse.setExpanded(false)
                }
            }
            setTextView()
        }

        private fun setTextView() {
            // Each label's text is looked up by resource id and gets an asterisk appended.
            tv_bank_name.text = getStringFromAPI(R.string.branch_11) + "*"
            tv_branch_bank_name.text = getStringFromAPI(R.string.branch_12) + "*"
            tv_account_name.text = getStringFromAPI(R.string.branch_13) + "*"
            tv_account_number.text = getStringFromAPI(R.string.branch_14) + "*"
            tv_city.text = getStringFromAPI(R.string.branch_16) + "*"
            tv_district.text = getStringFromAPI(R.string.branch_17) + "*"
            tv_warehouse_address.text = getStringFromAPI(R.string.branch_18) + "*"
        }


        /**
         * Checked means collapsed, so a section opens only when its box is unchecked.
         */
        private fun setCheckedRule(isChecked: Boolean, ruleId: Int) {
            cbRule.isChecked = isChecked
            when(ruleId) {
                BANK_RULE ->
                    elConfigureBankAccount.setExpanded(!isChecked)
                WAREHOUSE_RULE ->
                    elDeClareWarehouse.setExpanded(!isChecked)
            }
        }

        /**
         * Returns false when an open section fails validation, which stops before the remaining
         * fields are copied. Checked rule ids are joined with commas across calls; for example,
         * rows 12 then 50 give "12,50". The request must therefore start with shopRules null, and
         * holders are exported in list order.
         */
        fun exportData(configuration: ConfigBranchRequest): Boolean {
            if (cbRule.isChecked) {
                if (configuration.shopRules == null)
                    configuration.shopRules = rule.id.toString()
                else {
                    configuration.shopRules += "," + rule.id
                }
            }

            when(rule.id) {
                BANK_RULE -> {
                    if (!validateBankInfo())
                        return false
                    configuration.nameBank = et_bank_name.text.toString()
                    configuration.addressBank = et_branch_bank_name.text.toString()
                    configuration.accountNameBank = et_account_name.text.toString()
                    // A non-numeric or overflowing number leaves accountNumBank unchanged and
                    // shows the exception message on the field. It fails the export while the
                    // section is expanded.
                    try {
                        configuration.accountNumBank = et_account_number.text.toString().toLong()
                    } catch (e: Exception) {
                        et_account_number.error = e.message
                        if (!cbRule.isChecked)
                            return false
                    }
                }
                WAREHOUSE_RULE -> {
                    if (!validateWarehouse())
                        return false
                    // The province id is set only for a non-blank choice; otherwise the request
                    // field keeps whatever it already held.
                    if (spChooseProvinces.selectedItem != null)
                    if (spChooseProvinces.selectedItem?.toString()!=emptyText) {
                         configuration.provinceKhoShop =
                             getProvinceIdFromName(spChooseProvinces.selectedItem.toString())
                    }
                    if (spChooseDistricts.selectedItem != null) {
                        if (spChooseDistricts.selectedItem.toString() != emptyText) {
                            // The lookup matches the selected province name as well as the
                            // district name, so a district name shared by two provinces resolves
                            // to the one under the current province.
                            configuration.districtKhoShop =
                                getDistrictIdFromName(spChooseDistricts.selectedItem.toString(),
                                    spChooseProvinces.selectedItem.toString())
                        }
                    }
                    configuration.addressKhoShop=et_warehouse_address.text.toString()
                }
            }
            return true
        }

        private fun validateBankInfo(): Boolean {
            val context = itemView.context
            return if (!cbRule.isChecked) {
                // These checks run only while the section is open (box unchecked). The && chain
                // stops at the first field that fails, so one error shows at a time.
                et_bank_name.validateEmptyEditText(context.getString(R.string.error_empty_bank_name)) &&
                        et_branch_bank_name.validateEmptyEditText(context.getString(R.string.error_empty_branch_name)) &&
                        et_account_name.validateEmptyEditText(context.getString(R.string.error_empty_name)) &&
                        et_account_number.validateEmptyEditText(context.getString(R.string.error_empty_number_account))
            } else {
                true
            }
        }

        private fun validateWarehouse(): Boolean {
            val context = itemView.context
            return if (!cbRule.isChecked) {
                spChooseProvinces.validateEmptySelection(context.getString(R.string.error_empty_province)) &&
                        spChooseDistricts.validateEmptySelection(context.getString(R.string.error_empty_district)) &&
                        et_warehouse_address.validateEmptyEditText(context.getString(R.string.error_empty_warehouse_address))
            } else {
                true
            }
        }

        /**
         * Returns the id of the first province with this name. first() throws if none match, but
         * the spinner entries come from this same list, so a non-blank selection has a match.
         */
        private fun getProvinceIdFromName(name: String):Int {
            return provinces.filter { it.preName == name }.map {
                it.preId
            }.first()
        }

        private fun getDistrictIdFromName(districtName: String, provinceName: String):Int {
            // Returns the id of the first district matching both names; first() throws if none
            // match.
            return districts.filter { it.districtName == districtName && it.provinceName == provinceName }.map {
                it.id
            }.first()
        }
    }

    companion object {
        /**
         * Rule ids that get an expandable section. Rows for any other id show only the checkbox.
         */
        const val BANK_RULE = 50
        const val WAREHOUSE_RULE = 51
    }
}
