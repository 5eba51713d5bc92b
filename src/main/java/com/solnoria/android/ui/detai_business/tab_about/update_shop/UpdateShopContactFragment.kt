/*
 * Edits a shop's contact details: name and link, a category list, shop and warehouse addresses
 * with their maps, phone, fax, email, web and social links, the tax code, the setup year, and a
 * visibility state for each field. The model comes either from the fragment arguments or, when
 * those hold none and a user id is set, from getShopAbout, whose shopContact LiveData stores it in
 * shopModel and rebinds the views. saveDataPage copies every widget back into shopModel through
 * getModelFromView and sends it with updateContact. When isSuccess emits, the model is returned to
 * the host activity as its result and the activity finishes. Both PickAddressView maps receive the
 * fragment's lifecycle callbacks.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.shop.StoreCategory
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact
import com.solnoria.android.ui.detai_business.tab_about.view.PickAddressView
import com.solnoria.android.ui.detai_business.tab_about.view.UpdateValueView
import com.solnoria.android.ui.main.user_post.CategoryActivity
import com.solnoria.android.ui.update_info_personal.view.StateView
import solnoria.com.core_app.utils.join

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopContactFragment : BaseUpdateShopFragment<ItemContact>() {
    companion object {
        /**
         * Builds the fragment with its arguments under the keys that getModelFromIntent,
         * initEventAndData and bindDataToView read back.
         */
        @JvmStatic
        fun newInstance(userID: Int, shopID: Int, value: ItemContact?, updateAddress: Boolean = false): UpdateShopContactFragment {
            val fragment = UpdateShopContactFragment()
            val b = Bundle()
            b.putInt("user_id", userID.value())
            b.putInt("shop_id", shopID.value())
            // When true, bindDataToView scrolls the page down to the warehouse address once layout
            // has run.
            b.putBoolean("update-address", updateAddress)
            // A null contact is left out of the bundle, so getModelFromIntent returns null and
            // initEventAndData may fetch the model instead.
            if (value != null) {
                b.putParcelable("bundle_shop_contact", value as Parcelable?)
            }
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Read from the arguments in initEventAndData. While it stays 0, no fetch is made.
     */
    private var userId: Int = 0
    /**
     * Currently chosen categories. bindDataToView sets them from the model, the category picker
     * replaces them, they are sent to the picker as preselected topics, and getModelFromView
     * copies them into the model.
     */
    var storeCategory: List<StoreCategory>? = null

    /**
     * Despite the method name, the model is read from the fragment arguments with the key used by
     * newInstance.
     */
    override fun getModelFromIntent(): ItemContact? {
        return arguments?.getParcelable<ItemContact>("bundle_shop_contact")
    }

    override fun initEventAndData(view: View) {
        userId = arguments?.getInt("user_id", 0).value();

        // Any change to the warehouse address unticks the same-as-shop checkbox, so the copied
        // state does not outlive a manual edit.
        requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setListener(object : PickAddressView.Listener {
            override fun onValueChange() {
                requireView().findViewById<CheckBox>(R.id.cbxFastPickWarehouse).isChecked = false
            }
        })
        // When checked, the warehouse address is copied from the shop address and its inputs are hidden
        requireView().findViewById<CheckBox>(R.id.cbxFastPickWarehouse).setOnCheckedChangeListener { btn, isSelected ->
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).removeTextChangedListeners()
            // Text listeners were removed just above, so the setters below do not fire
            // onValueChange and untick this box in the middle of its own handler. They are
            // attached again after the branch.
            if (isSelected) {
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setAddress(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getAddress());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setProvinceName(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getProvinceName());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setProvinceCode(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getProvinceCode());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setDistrictName(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getDistrictName());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setDistrictCode(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getDistrictCode());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setWardId(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getWardId());
                requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setWardName(requireView().findViewById<PickAddressView>(R.id.paShopAddress).getWardName());
                val loc = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getLocation()
                // Coordinates are copied only when the shop map has a location; otherwise the
                // warehouse map keeps its previous position.
                if (loc != null) {
                    requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setLocationMap(loc.lat.value(), loc.lng.value())
                }


                // The warehouse visibility state is hidden together with the address inputs while
                // the copy is in force.
                requireView().findViewById<View>(R.id.stateViewWarehouse).gone()
                requireView().findViewById<View>(R.id.paWareHouseAddress).gone()
            } else {
                requireView().findViewById<View>(R.id.paWareHouseAddress).visible()
                requireView().findViewById<View>(R.id.stateViewWarehouse).visible()
            }

            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).addTextChangedListeners()
        }
        // The label toggles the checkbox, which runs the same checked-change handler as a direct
        // tap.
        requireView().findViewById<FontTextView>(R.id.tvFastPickWarehouse).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cbxFastPickWarehouse).isChecked = !requireView().findViewById<CheckBox>(R.id.cbxFastPickWarehouse).isChecked
        }
        // Maps are initialised before super.initEventAndData, and text listeners are attached only
        // after it, so values set during that call do not trigger onValueChange.
        requireView().findViewById<PickAddressView>(R.id.paShopAddress).initMap(null)
        requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).initMap(null)

        super.initEventAndData(view)
        requireView().findViewById<PickAddressView>(R.id.paShopAddress)?.addTextChangedListeners()
        requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress)?.addTextChangedListeners()

        // Opens the picker in multiple mode with the current categories turned into Topic(id,
        // name). For example, picking topics named A and B sets storeCategory to two entries and
        // shows "A, B". A cancelled or empty result leaves the previous selection and label as
        // they were.
        requireView().findViewById<ConstraintLayout>(R.id.clCategories).setOnClickListener {
            startActivityForResult(CategoryActivity.getIntent(requireContext(), Mode.MULTIPLE, storeCategory?.map { category -> Topic(category.id.value(), category.name.value()) }, true)) {
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    val arrayCategory = it.data?.getParcelableArrayExtra("categorys")?.map { topic -> topic as Topic }
                    if (arrayCategory != null && arrayCategory.isNotEmpty()) {
                        storeCategory = arrayCategory.map { topic -> StoreCategory(topic.catID, topic.catName) }
                        requireView().findViewById<FontTextView>(R.id.tvCategories).setText(join(", ", *arrayCategory.map { topic -> topic.catName }.toTypedArray()))
                    }
                }
            }
        }

        // A fetch happens only when a user id was passed and no model came with the arguments; its
        // result arrives through the shopContact observer.
        if (userId != 0 && shopModel == null) {
            getViewModel().getShopAbout(userId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_update_contact
    }

    override fun getTitlePage(): String {
        return getStringFromAPI(R.string.shop_page_about_6, R.string.contact_information)
    }

    /**
     * getModelFromView creates an empty ItemContact when none exists, which is what keeps the
     * shopModel!! below from failing. shopId comes from the base fragment.
     */
    override fun saveDataPage() {
        getModelFromView()
        getViewModel()!!.updateContact(
            shopModel!!, shopId
        )
    }

    override fun registerObserve() {
        // Any emission of isSuccess, whatever its value, sends the edited model back under the
        // same key used for the argument and closes the host activity.
        getViewModel().isSuccess.observe(this, {
            val intent = Intent()
            intent.putExtra("bundle_shop_contact", shopModel)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })
        // A fetched model replaces shopModel and is rebound, which overwrites whatever is
        // currently shown in the views.
        getViewModel().shopContact.observe(this, { about ->
            shopModel = about
            bindDataToView()
        })
    }

    /**
     * With a null model, no field is filled, but the date field setup and the optional scroll
     * below still run.
     */
    override fun bindDataToView() {
        super.bindDataToView()
        shopModel?.let { it ->
            requireView().findViewById<UpdateValueView>(R.id.uvShopName).text = it.shopName
            requireView().findViewById<UpdateValueView>(R.id.uvShopLink).text = it.shopLink
            // storeCategory is reset from the model even when it is null. The label changes only
            // for a non-empty list, so an empty list leaves the earlier label text in place.
            storeCategory =  it.storeCategory
            val categories = it.storeCategory
            if (categories != null && categories.isNotEmpty()) {
                requireView().findViewById<FontTextView>(R.id.tvCategories).setText(join(", ", *categories.map { category -> category.name.value() }.toTypedArray()))
            }
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setAddress(it.address)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setProvinceName(it.provinceName)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setProvinceCode(it.provinceCode)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setDistrictName(it.districtName)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setDistrictCode(it.districtCode)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setWardId(it.wardId)
            requireView().findViewById<PickAddressView>(R.id.paShopAddress).setWardName(it.wardName)

            // The warehouse ward id and name live in shopKhoWard and shopKhoWardName, the same
            // pair that getModelFromView writes back.
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setAddress(it.warehouseAddress)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setProvinceName(it.warehouseProvinceName)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setProvinceCode(it.warehouseProvinceCode)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setDistrictName(it.warehouseDistrictName)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setDistrictCode(it.warehouseDistrictCode)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setWardId(it.shopKhoWard)
            requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).setWardName(it.shopKhoWardName)

            requireView().findViewById<UpdateValueView>(R.id.uvShopMobilePhone).text = it.mobilePhone
            requireView().findViewById<UpdateValueView>(R.id.uvShopDeskPhone).text = it.deskPhone
            requireView().findViewById<UpdateValueView>(R.id.uvShopFax).text = it.fax
            requireView().findViewById<UpdateValueView>(R.id.uvShopEmail).text = it.email
            requireView().findViewById<UpdateValueView>(R.id.uvShopWebsite).text = it.website
            // The setup year is shown as plain text in tvDay and read back from that text when
            // saving.
            requireView().findViewById<FontTextView>(R.id.tvDay).setText(it.yearCreated)
            requireView().findViewById<UpdateValueView>(R.id.uvShopFacebook).text = it.fbLink
            requireView().findViewById<UpdateValueView>(R.id.uvShopYoutube).text = it.youtubeLink
            requireView().findViewById<UpdateValueView>(R.id.uvShopVimeo).text = it.vimeoLink
            requireView().findViewById<UpdateValueView>(R.id.uvShopTax).text = it.taxCode
            // Each visibility StateView is filled from its permission field with value(1), and
            // getModelFromView writes every state back to the same field.
            requireView().findViewById<StateView>(R.id.stateViewEmail).state = it.permissionEmail.value(1)
            requireView().findViewById<StateView>(R.id.stateViewMobilePhone).state = it.permissionMobile.value(1)
            requireView().findViewById<StateView>(R.id.stateViewFixedPhone).state = it.permissionPhone.value(1)
            requireView().findViewById<StateView>(R.id.stateViewShopLink).state = it.permissionShopLink.value(1)
            requireView().findViewById<StateView>(R.id.stateViewAddress).state = it.permissionAddress.value(1)
            requireView().findViewById<StateView>(R.id.stateViewWarehouse).state = it.permissionWarehouse.value(1)
            requireView().findViewById<StateView>(R.id.stateViewFax).state = it.permissionFax.value(1)
            requireView().findViewById<StateView>(R.id.stateViewWebsite).state = it.permissionWebsite.value(1)
            requireView().findViewById<StateView>(R.id.stateViewSetupYear).state = it.permissionSetupYear.value(1)
            requireView().findViewById<StateView>(R.id.stateViewShopFacebook).state = it.permissionShopFacebook.value(1)
            requireView().findViewById<StateView>(R.id.stateViewShopYoutube).state = it.permissionShopYoutube.value(1)
            requireView().findViewById<StateView>(R.id.stateViewShopVimeo).state = it.permissionShopVimeo.value(1)
            requireView().findViewById<StateView>(R.id.stateViewShopTax).state = it.permissionShopTax.value(1)
            // Map positions are set from posted callbacks 400 ms later. The inner lookup goes
            // through view?, so a callback that fires after the view is gone does nothing. Each
            // callback uses the model captured at bind time.
            view?.findViewById<PickAddressView>(R.id.paShopAddress)
                ?.postDelayed({ view?.findViewById<PickAddressView>(R.id.paShopAddress)?.setLocationMap(it.shoAddressLat.value(), it.shoAddressLng.value());  }, 400)
            view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)
                ?.postDelayed({ view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)?.setLocationMap(it.warehouseAddressLat.value(), it.warehouseAddressLng.value()) }, 400)
        }
        requireView().findViewById<View>(R.id.tvDay).registerDate(requireView().findViewById<TextView>(R.id.tvDay))

        // Opened to edit the address: scroll down to the warehouse address
        requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).post {
            // The scroll runs from a posted callback, so it reads getTop after the queued layout
            // rather than during binding.
            if (arguments?.getBoolean("update-address") == true) {
                requireView().findViewById<ScrollView>(R.id.scrollView).scrollTo(0, requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getTop())
            }
        }
    }

    /**
     * Writes every widget into shopModel, creating an empty model first if none exists. Name and
     * link overwrite the model only when non-blank: clearing a name of "Old" keeps "Old", while
     * clearing the fax stores the empty text. All other text, address and state fields are
     * overwritten unconditionally.
     */
    override fun getModelFromView(): ItemContact? {
        super.getModelFromView()
        if(shopModel == null) {
            shopModel = ItemContact()
        }
        if(!requireView().findViewById<UpdateValueView>(R.id.uvShopName).text.value().isBlank()) {
            shopModel?.shopName = requireView().findViewById<UpdateValueView>(R.id.uvShopName).text }
        if(!requireView().findViewById<UpdateValueView>(R.id.uvShopLink).text.value().isBlank()) {
            shopModel?.shopLink = requireView().findViewById<UpdateValueView>(R.id.uvShopLink).text }

        // The shop address parts come from paShopAddress as they currently stand. When the
        // same-as-shop box is ticked, the warehouse fields below hold the copy made by the
        // checkbox handler.
        shopModel?.address = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getAddress()
        shopModel?.provinceCode = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getProvinceCode()
        shopModel?.provinceName = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getProvinceName()
        shopModel?.districtCode = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getDistrictCode()
        shopModel?.districtName = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getDistrictName()
        shopModel?.wardId = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getWardId()
        shopModel?.wardName = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getWardName()

        shopModel?.warehouseAddress = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getAddress()
        shopModel?.warehouseProvinceCode = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getProvinceCode()
        shopModel?.warehouseProvinceName = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getProvinceName()
        shopModel?.warehouseDistrictCode = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getDistrictCode()
        shopModel?.warehouseDistrictName = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getDistrictName()
        shopModel?.shopKhoWard = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getWardId()
        shopModel?.shopKhoWardName = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getWardName()

        shopModel?.mobilePhone = requireView().findViewById<UpdateValueView>(R.id.uvShopMobilePhone).text
        shopModel?.deskPhone = requireView().findViewById<UpdateValueView>(R.id.uvShopDeskPhone).text
        shopModel?.fax = requireView().findViewById<UpdateValueView>(R.id.uvShopFax).text
        shopModel?.email = requireView().findViewById<UpdateValueView>(R.id.uvShopEmail).text
        shopModel?.website = requireView().findViewById<UpdateValueView>(R.id.uvShopWebsite).text
        // The year is taken as the displayed text of tvDay, so it is stored in whatever format
        // that field shows.
        shopModel?.yearCreated = requireView().findViewById<FontTextView>(R.id.tvDay).getText().toString()
        shopModel?.fbLink = requireView().findViewById<UpdateValueView>(R.id.uvShopFacebook).text
        shopModel?.youtubeLink = requireView().findViewById<UpdateValueView>(R.id.uvShopYoutube).text
        shopModel?.vimeoLink = requireView().findViewById<UpdateValueView>(R.id.uvShopVimeo).text
        shopModel?.taxCode = requireView().findViewById<UpdateValueView>(R.id.uvShopTax).text

        shopModel?.permissionMobile = requireView().findViewById<StateView>(R.id.stateViewMobilePhone).state
        shopModel?.permissionPhone = requireView().findViewById<StateView>(R.id.stateViewFixedPhone).state
        shopModel?.permissionEmail = requireView().findViewById<StateView>(R.id.stateViewEmail).state
        shopModel?.permissionShopLink = requireView().findViewById<StateView>(R.id.stateViewShopLink).state
        shopModel?.permissionAddress = requireView().findViewById<StateView>(R.id.stateViewAddress).state
        shopModel?.permissionWarehouse = requireView().findViewById<StateView>(R.id.stateViewWarehouse).state
        shopModel?.permissionFax = requireView().findViewById<StateView>(R.id.stateViewFax).state
        shopModel?.permissionWebsite = requireView().findViewById<StateView>(R.id.stateViewWebsite).state
        shopModel?.permissionSetupYear = requireView().findViewById<StateView>(R.id.stateViewSetupYear).state
        shopModel?.permissionShopFacebook = requireView().findViewById<StateView>(R.id.stateViewShopFacebook).state
        shopModel?.permissionShopYoutube = requireView().findViewById<StateView>(R.id.stateViewShopYoutube).state
        shopModel?.permissionShopVimeo = requireView().findViewById<StateView>(R.id.stateViewShopVimeo).state
        shopModel?.permissionShopTax = requireView().findViewById<StateView>(R.id.stateViewShopTax).state

        // Coordinates are overwritten only when a map has a location; otherwise the model keeps
        // its previous latitude and longitude.
        val loc = requireView().findViewById<PickAddressView>(R.id.paShopAddress).getLocation()
        if (loc != null) {
            shopModel?.shoAddressLat = loc.lat
            shopModel?.shoAddressLng = loc.lng
        }
        val locWH = requireView().findViewById<PickAddressView>(R.id.paWareHouseAddress).getLocation()
        if (locWH != null) {
            shopModel?.warehouseAddressLat = locWH.lat
            shopModel?.warehouseAddressLng = locWH.lng
        }


        // Copied as is, so a null selection clears the model's categories.
        shopModel?.storeCategory = storeCategory


        return shopModel
    }

    /**
     * Each lifecycle hook below calls super and then the matching method on both address maps,
     * looked up through view? so a missing view skips them.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<PickAddressView>(R.id.paShopAddress)?.onResumeMap()
        view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)?.onResumeMap()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<PickAddressView>(R.id.paShopAddress)?.onPauseMap()
        view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)?.onPauseMap()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<PickAddressView>(R.id.paShopAddress)?.onDestroyViewMap()
        view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)?.onDestroyViewMap()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<PickAddressView>(R.id.paShopAddress)?.onLowMemoryMap()
        view?.findViewById<PickAddressView>(R.id.paWareHouseAddress)?.onLowMemoryMap()
    }
}
