/*
 * A bottom-sheet dialog that lets the user narrow a revenue view to everything, one of their own
 * shops, or a broker under them. A caller builds it through newInstance, which packs the current
 * filter, role and owner into arguments. init reads these back, shows the saved choice's label and
 * wires the handlers. Picking a store row opens FilterByShopActivity for a result and, on
 * RESULT_OK, reports the pick through ClickListener before dismissing. Checking the all button
 * reports nulls. The listener lives only in a field set by newInstance, not in the arguments.
 */
package com.solnoria.android.broker.revenue_management.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R

class FilterDialog : BaseBottomDialog() {

    /**
     * Every call through it is null-safe, so nothing is reported when it was never set.
     */
    private var listener: ClickListener? = null
    private var filterType: Int? = null
    private var shop: ShopBroker? = null
    private var broker: Broker? = null
    private var brokerRole: String? = null
    private var appOwner: String? = null



    override fun init() {
        // A missing key reads back as 0, which setView treats the same as no filter.
        filterType = arguments?.getInt("type")
        brokerRole = arguments?.getString("bundle_type_role")
        appOwner = arguments?.getString("bundle_app_owner")
        // Only the object that matches the filter type is restored; the other stays null even if
        // the bundle held one.
        if (filterType == FILTER_BY_YOUR_OWN_STORE){
            shop = arguments?.get("shop") as? ShopBroker?
        }else if(filterType == FILTER_BY_UNDER_STORE){
            broker = arguments?.get("bundle_broker") as? Broker?
        }
        // setView must run before event. It checks rbAll, and if the change listener were already
        // attached, that would report a cleared filter and dismiss at once.
        setView()
        event()
    }

    private fun setView(){
        // Null or 0 selects the all option; FILTER_BY_YOUR_OWN_STORE is 1 and
        // FILTER_BY_UNDER_STORE is 2.
        if(filterType == null || filterType ==0){
            requireView().findViewById<RadioButton>(R.id.rbAll).isChecked = true
        }else if(filterType == FILTER_BY_UNDER_STORE){
            requireView().findViewById<RadioButton>(R.id.rbAll).isSelected = false
            val tvUnderStore = requireView().findViewById<FontTextView>(R.id.tvUnderStore).apply {
                visible()
            }
            // Falls back to a localized string when the broker or its name is null.
            tvUnderStore.text = broker?.brokerName
                ?: getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_4).value()
        }else if(filterType == FILTER_BY_YOUR_OWN_STORE){
            requireView().findViewById<RadioButton>(R.id.rbAll).isSelected = false
            val tvYourOwnStore = requireView().findViewById<FontTextView>(R.id.tvYourOwnStore).apply {
                visible()
            }
            tvYourOwnStore.text = shop?.shopName
                ?: getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_4).value()
        }

        // Resource operators and omnichannel sellers get no under-store row. For any other role
        // the row is shown whatever filter type was restored.
        when(brokerRole){
            BrokerRole.RESOURCE_OPERATOR.value, BrokerRole.OMNICHANNEL_SELLER.value->{
                requireView().findViewById<View>(R.id.tvUnderStore).gone()
                requireView().findViewById<View>(R.id.lbUnderStore).gone()
                requireView().findViewById<View>(R.id.ivUnderStore).gone()
            }
            else ->{
                requireView().findViewById<View>(R.id.tvUnderStore).visible()
                requireView().findViewById<View>(R.id.lbUnderStore).visible()
                requireView().findViewById<View>(R.id.ivUnderStore).visible()
            }
        }
    }

    private fun event(){
        // Reports a null type and null shop, meaning no filter, through callbackShop only.
        requireView().findViewById<RadioButton>(R.id.rbAll).setOnCheckedChangeListener { _, _ ->
            listener?.callbackShop(null, null)
            dismiss()
        }

        // The label, text and icon share one handler, so tapping any of them opens the same
        // picker.
        listOf(requireView().findViewById<View>(R.id.tvYourOwnStore),
            requireView().findViewById(R.id.lbYourOwnStore),
            requireView().findViewById(R.id.ivYourOwnStore)
        ).forEach {
            it.setOnClickListener {
                // Throws ClassCastException if the host is not a BaseActivity; its
                // startActivityForResult overload takes a result callback.
                val context = context as BaseActivity
                context.startActivityForResult(Intent(this.context, FilterByShopActivity::class.java)
                    .putExtra("type", FILTER_BY_YOUR_OWN_STORE)
                    .putExtra("bundle_type_role", brokerRole)
                    .putExtra("bundle_app_owner", appOwner)) { activityResult ->
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        // Read under the same "shop" key that newInstance and init use.
                        val shopData = activityResult?.data?.getParcelableExtra<ShopBroker?>("shop")
                        requireView().findViewById<FontTextView>(R.id.tvYourOwnStore).apply {
                            visible()
                        }.text = shopData?.shopName
                            ?: getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_4).value()
                        // The label is updated before the listener gets type 1 and the picked
                        // shop, which may be null.
                        listener?.callbackShop(FILTER_BY_YOUR_OWN_STORE, shopData)
                        dismiss()
                    }
                }
            }
        }

        listOf(requireView().findViewById<View>(R.id.tvUnderStore),
            requireView().findViewById(R.id.lbUnderStore),
            requireView().findViewById(R.id.ivUnderStore)
        ).forEach {
            it.setOnClickListener {
                val context = context as BaseActivity
                // Unlike the own-store picker, only the type extra is sent here; role and owner
                // are not passed.
                context.startActivityForResult(Intent(this.context, FilterByShopActivity::class.java)
                    .putExtra("type", FILTER_BY_UNDER_STORE)) { activityResult ->
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        val broker = activityResult?.data?.getParcelableExtra<Broker?>("bundle_broker")
                        requireView().findViewById<FontTextView>(R.id.tvUnderStore).apply {
                            visible()
                        }.text = broker?.brokerName
                            ?: getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_4).value()
                        // Reports type 2 with the picked broker, which may be null.
                        listener?.callbackBroker(FILTER_BY_UNDER_STORE, broker)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_broker_revenue_filter

    interface ClickListener {
        fun callbackShop(type: Int?, shop: ShopBroker?)
        fun callbackBroker(type: Int?, broker: Broker?)
    }

    companion object{
        const val FILTER_BY_YOUR_OWN_STORE = 1
        const val FILTER_BY_UNDER_STORE = 2
        /**
         * The listener is assigned directly, while type, shop, broker, role and owner go into the
         * arguments under the keys init reads.
         */
        fun newInstance(filterType: Int?, shopBroker: ShopBroker?, broker:Broker?, brokerRole: String?, appOwner: String?, listener: ClickListener):FilterDialog{
            val filterDialog = FilterDialog()
            filterDialog.listener = listener
            val bundle = Bundle().apply {
                putInt("type", filterType.value())
                putParcelable("shop", shopBroker)
                putParcelable("bundle_broker", broker)
                putString("bundle_type_role", brokerRole)
                putString("bundle_app_owner", appOwner)
            }
            filterDialog.arguments = bundle
            return filterDialog
        }
    }
}
