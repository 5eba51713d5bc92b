/*
 * Shows a person's profile "about" tab. It reads a person id and an own-page flag from the
 * arguments, asks the view model for that person's detail, and fills text views and three lists
 * from the observed result. The observer is registered before the first request, and every later
 * request (reloadPage, or an OK result for request code 1123) refills the same views through it.
 * Edit controls stay visible only when the flag is true. Side events go out on EventBus: a name
 * change when a full name arrives, and a HideReloadIconEvent whenever loading hides.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.personal.PersonalInfo
import solnoria.com.core_app.data.model.personal.PersonalRelationship
import solnoria.com.core_app.data.model.update_info.JobMe
import solnoria.com.core_app.event.EventChangeName
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.fragment_personal_introduct.*

import org.greenrobot.eventbus.EventBus

/**
 * The view model type comes from getClassViewModel, and the layout from getLayoutId, both supplied
 * to the base fragment.
 */
class PersonalIntroductFragment : BaseFragmentViewModel<PersonalIntroductViewModel>() {

    companion object {
        /**
         * The keys "id" and "is_my_shop" written here are the same keys initEventAndData reads
         * back, so renaming one side alone makes the fragment load id 0 or treat the page as
         * someone else's.
         */
        fun newInstance(id: Long, myPage: Boolean): PersonalIntroductFragment =
            PersonalIntroductFragment().apply {
                val bundle = Bundle().apply {
                    putLong("id", id)
                    putBoolean("is_my_shop", myPage)
                }
                arguments = bundle
            }
    }

    /**
     * Kept so reloadPage and onActivityResult can repeat the request; it stays 0 until
     * initEventAndData reads the argument.
     */
    private var personalId: Long = 0

    var groupAdapter: GroupAdapter? = null

    /**
     * The link, skill and job adapters stay null until the first emission creates them, so they
     * are used with safe calls.
     */
    var linkAdapter: LinkAdapter? = null

    var skillAdapter: SkillAdapter? = null

    var personalJobAdapter: PersonalJobAdapter? = null

    var educationAdapter: EducationAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_introduct
    }

    override fun getClassViewModel(): Class<PersonalIntroductViewModel> {
        return PersonalIntroductViewModel::class.java
    }

    /**
     * The order matters: the observer is attached first, then the edit controls are hidden for
     * visitors, then the detail request runs, and finally click listeners are set.
     */
    override fun initEventAndData(view: View) {
        // The label text is an API string whose key placeholder is replaced by the app name, with
        // a colon appended.
        tvLink1.text = replaceKeyContent(
            getStringFromAPI(R.string.personal_page_about_25),
            getString(R.string.solnoria_key_0) to getString(R.string.app_name)
        ) + ":"

        // Adapters are built on the first emission for each view. Later emissions, after reload or an edit,
        // only refresh their data, so layout managers are not attached twice.
        viewModel.personalDetail()?.observe(this, Observer { data ->
            clIntroduct.visible()
            val personalInfo = data.personalInfo
            tvCountFollowingShop.asyncText(data.countFollower.value().toString())
            tvCountShopFollowing.asyncText(data.countFollowing.value().toString())

            //Update name
            if (personalInfo?.userFullName.isNotNullAndEmpty()) {
                EventBus.getDefault().post(
                    EventChangeName(
                        personalInfo?.userId.value(),
                        -1,
                        personalInfo?.userFullName.value()
                    )
                )
            }
            //Handle data personal
            personalInfo?.let {
                handlePersonalInfomation(personalInfo)
                handleContact(personalInfo)
            }

            //handle relationship
            data.personalRelationship?.let {
                handlePersonalRelationship(it)
            }

            // Unlike the info handlers, this runs on every emission because it reads fields of the
            // detail itself.
            handleUser(data)

            //Handle link solnoria
            if (rvLink.adapter == null) {
                linkAdapter = LinkAdapter(LayoutInflater.from(context))
                rvLink.layoutManager =
                    SmoothLinearLayoutManager(
                        requireContext().applicationContext,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                rvLink.adapter = linkAdapter
            }
            linkAdapter?.setDataSource(personalInfo?.connectLinks.value())
            // The empty-state text covers both a null and an empty link list, while the adapter
            // still gets the converted value.
            if (personalInfo?.connectLinks.isNullOrEmpty()) {
                tvNoInfoSolnoriaLink.visible()
            } else {
                tvNoInfoSolnoriaLink.gone()
            }

            //Handle Skill
            if (rvSkill.adapter == null) {
                skillAdapter = SkillAdapter(LayoutInflater.from(context))
                rvSkill.layoutManager =
                    SmoothLinearLayoutManager(requireContext().applicationContext)
                rvSkill.adapter = skillAdapter
            }
            skillAdapter?.setDataSource(data.userSkill.value())


            //Handle work
            if (rvWork.adapter == null) {
                personalJobAdapter = PersonalJobAdapter(
                    LayoutInflater.from(context),
                    object : PersonalJobAdapter.OnClickPersonalJob {
                        // A tapped job row opens the same update screen as the add-work button
                        // (section 4), but it also passes that row's JobMe.
                        override fun onClickPersonalJob(position: Int, data: JobMe?) {
                            Navigator.openUpdateInfoPersonal(
                                this@PersonalIntroductFragment,
                                4, data
                            )
                        }
                    })
                rvWork.layoutManager =
                    SmoothLinearLayoutManager(
                        requireContext().applicationContext,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                rvWork.adapter = personalJobAdapter
            }
            personalJobAdapter?.setDataSource(data.userJob.value())
        })

        // Bundle.getBoolean yields false for a missing key, so a fragment built without
        // newInstance also hides every edit control.
        if (arguments?.getBoolean("is_my_shop").value().not()) {
            tvEditInfo.gone()
            tvEditRelation.gone()
            tvEditDescription.gone()
            llAddWork.gone()
            tvEditEducation.gone()
        }

        //run api
        personalId = arguments?.getLong("id").value()
        viewModel.getPersonalDetail(personalId)


        // Each edit control passes a different number (1 to 4) to the same Navigator call to
        // choose which part of the update screen opens.
        tvEditInfo.setOnClickListener {
            Navigator.openUpdateInfoPersonal(this@PersonalIntroductFragment, 1)
        }
        tvEditRelation.setOnClickListener {
            Navigator.openUpdateInfoPersonal(this@PersonalIntroductFragment, 2)
        }
        tvEditDescription.setOnClickListener {
            Navigator.openUpdateInfoPersonal(this@PersonalIntroductFragment, 3)
        }
        llAddWork.setOnClickListener {
            Navigator.openUpdateInfoPersonal(this@PersonalIntroductFragment, 4)
        }
    }

    /**
     * Reuses the stored id, and the existing observer redraws the page from the new emission.
     */
    override fun reloadPage() {
        super.reloadPage()
        viewModel.getPersonalDetail(personalId)
    }

    /**
     * The event is posted after the base class has hidden its own loading state.
     */
    override fun hideLoading() {
        super.hideLoading()
        EventBus.getDefault().post(HideReloadIconEvent())
    }

    fun handlePersonalInfomation(info: PersonalInfo) {
        // A null sex hides the row. A value of 1 picks the personal_page_about_7 text, and any
        // other non-null value, such as 2 or 0, picks personal_page_about_8.
        if (info.useSex != null) {
            tvUserSex.asyncText(getStringFromAPI(R.string.personal_page_about_6) + " " +
                    if (info.useSex.value() == 1) {
                        getStringFromAPI(R.string.personal_page_about_7)
                    } else {
                        getStringFromAPI(R.string.personal_page_about_8)
                    })
        } else {
            tvUserSex.gone()
        }

        // Rows with empty fields are hidden rather than shown with a bare label.
        if (info.userBirthday.value().isNotEmpty()) {
            tvBirthday.asyncText(
                getStringFromAPI(R.string.personal_page_about_9) + ": " + info.userBirthday
            )
        } else {
            tvBirthday.gone()
        }
        if (info.userReligion.value().isNotEmpty()) {
            tvReligion.asyncText(getStringFromAPI(R.string.personal_page_about_10) + ": " + info.userReligion)
        } else {
            tvReligion.gone()
        }
        if (info.use_home_town.value().isNotEmpty()) {
            tvBirthPlace.asyncText(getStringFromAPI(R.string.personal_page_about_12) + ": " + info.use_home_town)
        } else {
            tvBirthPlace.gone()
        }

        // Address, district and province are joined with ", ", skipping empty parts. For example,
        // an empty address with district "A" and province "B" gives "A, B", and all three empty
        // hides the row.
        var address = ""
        if (info.userAddress.value().isNotEmpty()) {
            address = info.userAddress.value()
        }
        if (info.use_district.value().isNotEmpty()) {
            address += if (address.isEmpty()) "${info.use_district}" else ", ${info.use_district}"
        }
        if (info.use_province.value().isNotEmpty()) {
            address += if (address.isEmpty()) "${info.use_province}" else ", ${info.use_province}"
        }
        if (address.isNotEmpty()) {
            tvAddress.asyncText(
                getStringFromAPI(R.string.personal_page_about_13) + ": " + address
            )
        } else {
            tvAddress.gone()
        }
    }

    fun handlePersonalRelationship(relationship: PersonalRelationship) {
        // A null marriage becomes -1 and falls to the else branch, as does any value outside 1 to
        // 3, so the row is hidden.
        when (relationship.marriage ?: -1) {
            1 -> {
                tvRelationStatus.asyncText(getStringFromAPI(R.string.personal_page_about_27))
            }
            2 -> {
                tvRelationStatus.asyncText(getStringFromAPI(R.string.personal_page_about_28))
            }
            3 -> {
                tvRelationStatus.asyncText(getStringFromAPI(R.string.personal_page_about_29))
            }
            else -> {
                tvRelationStatus.gone()
            }
        }

        // Hobby values 1 and 2 reuse the same two strings used for sex above; 3 has its own
        // string.
        when (relationship.hobby ?: -1) {
            1 -> {
                tvLikeStatus.asyncText(getStringFromAPI(R.string.personal_page_about_7))
            }
            2 -> {
                tvLikeStatus.asyncText(getStringFromAPI(R.string.personal_page_about_8))
            }
            3 -> {
                tvLikeStatus.asyncText(getStringFromAPI(R.string.personal_page_about_33))
            }
            else -> {
                tvLikeStatus.gone()
            }
        }

        // Here 0 is a real answer rather than "unset": 0 and 1 both show the label with different
        // texts, and only null or other values hide the row.
        when (relationship.haveChild ?: -1) {
            0 -> {
                tvHaveChild.asyncText(
                    getStringFromAPI(R.string.personal_page_about_30) + ": " + getStringFromAPI(
                    R.string.common_37))
            }
            1 -> {
                tvHaveChild.asyncText(
                    getStringFromAPI(R.string.personal_page_about_30) + ": " + getStringFromAPI(
                        R.string.personal_page_about_31
                    )
                )
            }
            else -> {
                tvHaveChild.gone()
            }
        }
    }

    fun handleContact(data: PersonalInfo) {
        if (data.useEmail.value().isNotEmpty()) {
            tvEmail.asyncText(
                getStringFromAPI(R.string.personal_page_about_16) + ": " + data.useEmail
            )
        } else {
            tvEmail.gone()
        }
        // An empty website hides the link and its separate label tvWebsite together.
        if (data.website.value().isNotEmpty()) {
            tvWebsiteLink.asyncText(data.website.value())
        } else {
            tvWebsiteLink.gone()
            tvWebsite.gone()
        }
    }

    /**
     * Descriptions and sayings are each shown as plain text without a label, or hidden when empty.
     */
    fun handleUser(data: PersonalDetailData) {
        if (data.descriptions.value().isNotEmpty()) {
            tvDesYourself.asyncText(data.descriptions.value())
        } else {
            tvDesYourself.gone()
        }
        if (data.sayings.value().isNotEmpty()) {
            tvFavoriteSay.asyncText(data.sayings.value())
        } else {
            tvFavoriteSay.gone()
        }
    }

    fun handleJob(data: PersonalDetailData) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1123 with RESULT_OK triggers a refetch of the current person; any
        // other result is ignored after the base handling.
        if (requestCode == 1123 && resultCode == Activity.RESULT_OK) {
            viewModel.getPersonalDetail(personalId)
        }
    }

}
