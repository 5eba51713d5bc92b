/*
 * Shows and edits a user's marital status, hobby and whether they have children, each with its own
 * StateView state, using a view model typed as UpdateInfoPersonalViewModel. onCreate subscribes to
 * userMarital and turns the numeric codes 1 to 3 into localized labels, radio checks and states.
 * initEventAndData wires the list pickers and the Done button, then calls getUserMaritalMe, whose
 * result comes back through that subscription. On Done, the code reads the labels currently on
 * screen and turns them back into codes by comparing them with the same strings, so the display
 * mapping and the submit mapping must stay in step.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.request.UpdateMaritalInfoRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.dialog.BaseItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import com.solnoria.android.ui.update_info_personal.view.StateView

@ShareViewModel
class RelationshipsFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>(),
        ActionsPhotoDialog.OnSelectedItem {

    private val layoutId: Int = R.layout.fragment_relationships_personal

    companion object {
        fun newInstance(): RelationshipsFragment = RelationshipsFragment()
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.userMarital().observe(this, Observer {
            // A null payload or null status becomes 0 and falls to else, as do 1 and any other
            // unknown code: 0 or 1 shows personal_page_about_27, 2 shows _28 and 3 shows _29.
            requireView().findViewById<FontTextView>(R.id.tvMarriageSituation).text = when (it?.maritalStatus
                    ?: 0) {
                2 -> getStringFromAPI(R.string.personal_page_about_28)
                3 -> getStringFromAPI(R.string.personal_page_about_29)
                else -> getStringFromAPI(R.string.personal_page_about_27)
            }
            requireView().findViewById<StateView>(R.id.stateViewStatus).state = value(it?.maritalPermission, 1)
            // A null hobby defaults to 1, so it shows _7 just like any code other than 2 or 3.
            requireView().findViewById<FontTextView>(R.id.tvHobby).text = when (it?.hobby ?: 1) {
                2 -> getStringFromAPI(R.string.personal_page_about_8)
                3 -> getStringFromAPI(R.string.personal_page_about_33)
                else -> getStringFromAPI(R.string.personal_page_about_7)
            }
            requireView().findViewById<StateView>(R.id.stateViewHobby).state = value(it?.hobbyPermission, 1)
            // Elvis binds tighter than ==, so this reads (hasChildren ?: 0) == 1; only the value 1
            // checks Yes, and null or any other value checks No.
            requireView().findViewById<RadioGroup>(R.id.rgHaveChildren).check(if (it?.hasChildren
                            ?: 0 == 1) solnoria.com.splitapp.ktshanoi.R.id.rbYes else solnoria.com.splitapp.ktshanoi.R.id.rbNo)
            requireView().findViewById<StateView>(R.id.stateViewHaveChildren).state = value(it?.hasChildrenPermission, 1)
        })
    }

    override fun initEventAndData(view: View) {
        requireView().findViewById<RadioButton>(R.id.rbYes).text = getStringFromAPI(R.string.common_36)
        requireView().findViewById<RadioButton>(R.id.rbNo).text = getStringFromAPI(R.string.common_37)
        requireView().findViewById<LinearLayout>(R.id.llMarriageSituation).setOnClickListener {
            // The options are listed in code order 1, 2, 3, so the picker shows them in the same
            // order that the submit mapping uses.
            val list = arrayListOf<BaseItem>()
            list.add(BaseItem(R.string.personal_page_about_27))
            list.add(BaseItem(R.string.personal_page_about_28))
            list.add(BaseItem(R.string.personal_page_about_29))
            BaseDialogList(requireContext(), getStringFromAPI(R.string.personal_page_about_26), list, object : BaseDialogList.OnSelectedItem<BaseItem> {
                override fun onSelected(position: Int, data: BaseItem) {
                    // Picking an option only changes the label, and nothing is sent until Done.
                    // The safe calls make the callback do nothing if the fragment no longer has a
                    // view.
                    getView()?.findViewById<FontTextView>(R.id.tvMarriageSituation)?.text = data.text
                }
            }).show()
        }
        requireView().findViewById<LinearLayout>(R.id.llHobby).setOnClickListener {
            val list = arrayListOf<BaseItem>()
            list.add(BaseItem(R.string.personal_page_about_7))
            list.add(BaseItem(R.string.personal_page_about_8))
            list.add(BaseItem(R.string.personal_page_about_33))
            BaseDialogList(requireContext(), getStringFromAPI(R.string.personal_page_about_32), list, object : BaseDialogList.OnSelectedItem<BaseItem> {
                override fun onSelected(position: Int, data: BaseItem) {
                    getView()?.findViewById<FontTextView>(R.id.tvHobby)?.text = data.text
                }
            }).show()
        }
        requireView().findViewById<FontTextView>(R.id.btDone).setOnClickListener {
            val request = UpdateMaritalInfoRequest()
            val maritalStatus = requireView().findViewById<FontTextView>(R.id.tvMarriageSituation).text.toString()
            // The text matching _28 gives 2, _29 gives 3, and anything else, including the _27
            // label, gives 1. So a loaded status of 0 is shown as _27 and is sent back as 1.
            request.maritalStatus = when (maritalStatus) {
                getStringFromAPI(R.string.personal_page_about_28) -> 2
                getStringFromAPI(R.string.personal_page_about_29) -> 3
                else -> 1
            }
            val hobby = requireView().findViewById<FontTextView>(R.id.tvHobby).text.toString()
            request.hobby = when (hobby) {
                getStringFromAPI(R.string.personal_page_about_8) -> 2
                getStringFromAPI(R.string.personal_page_about_33) -> 3
                else -> 1
            }
            // If no button is checked, or No is checked, the id does not match rbYes, so 0 is
            // sent.
            request.hasChildren = if (requireView().findViewById<RadioGroup>(R.id.rgHaveChildren).checkedRadioButtonId == solnoria.com.splitapp.ktshanoi.R.id.rbYes) 1 else 0
            // Each permission is taken from the current state of its StateView, which is either
            // the value loaded in onCreate or one the user has changed since.
            request.maritalPermission = requireView().findViewById<StateView>(R.id.stateViewStatus).state

            request.hasChildrenPermission = requireView().findViewById<StateView>(R.id.stateViewHaveChildren).state
            request.hobbyPermission = requireView().findViewById<StateView>(R.id.stateViewHobby).state

            viewModel.updateMaritalInfoMe(request)
        }
        // The load request comes after the listeners are wired, and its result fills the views
        // through the observer registered in onCreate.
        viewModel.getUserMaritalMe()

    }

    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> {
        return UpdateInfoPersonalViewModel::class.java
    }

    /**
     * Required by ActionsPhotoDialog.OnSelectedItem; this fragment ignores the selected position.
     */
    override fun onSelected(position: Int) {
    }
}
