/*
 * Hosts one of several profile-editing screens, choosing the first fragment from the integer
 * TYPE_UPDATE intent extra and stacking later screens through a FragmentHelper. init reads the
 * extras, sets which of two headers is visible, then builds the helper and wires the listeners.
 * The extras must be read first because initFragment and getTitleUpdate branch on them.
 * pushFragment, popFragment and setTitleCenter are public, so other code can move through the
 * stack and set the centred title. When the view model's updateInfoBasic LiveData emits, the
 * activity returns RESULT_OK with its launching intent and closes.
 */
package com.solnoria.android.ui.update_info_personal

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.update_info.JobMe
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.fragments.InfoBasicFragment
import com.solnoria.android.ui.update_info_personal.fragments.IntroduceYourselfFragment
import com.solnoria.android.ui.update_info_personal.fragments.NewInfoPersonalFragment
import com.solnoria.android.ui.update_info_personal.fragments.NewJobFragment
import com.solnoria.android.ui.update_info_personal.fragments.RelationshipsFragment
import com.solnoria.android.ui.update_info_personal.fragments.UpdatePasswordFragment
import com.solnoria.android.ui.welcome.fragment.InputPhoneFragment
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.activity_update_info_personal.*

class UpdateInfoPersonalActivity :
    BaseActivityViewModel<UpdateInfoPersonalViewModel>(), FragmentHelper.FragmentAction {

    // Values for the TYPE_UPDATE extra; ADD_HIGH_SCHOOL and ADD_UNIVERSITY have no branch in
    // initFragment or getTitleUpdate, so they get InfoBasicFragment and the default title, just
    // like UPDATE_BASIC.
    companion object {
        const val UPDATE_BASIC = 1
        const val RELATIONSHIPS = 2
        const val INTRODUCE_YOURSELF = 3
        const val NEW_JOB = 4
        const val ADD_HIGH_SCHOOL = 5
        const val ADD_UNIVERSITY = 6
        const val ACCOUNT_INFORMATION = 7
        const val CHANGE_PASSWORD = 8
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // CLASS & INTERFACE
    ////////////////////////////////////////////////////////////////////////////////////////////
    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> =
        UpdateInfoPersonalViewModel::class.java
    /////////////////////////////////////////////////////////////////////////////////////////////
    // VAR, VAL, LATEINIT
    ////////////////////////////////////////////////////////////////////////////////////////////
    private var type: Int = UPDATE_BASIC
    // Job from the JOB_ME extra; only the NEW_JOB branch uses it, and when it is null
    // NewJobFragment gets a null bundle.
    private var jobMe: JobMe? = null
    private val languageManager = LanguageAppManager.getInstance()
    ////////////////////////////////////////////////////////////////////////////////////////////
    //FUNCTION OVERRIDE INHERITANCE
    ////////////////////////////////////////////////////////////////////////////////////////////
    private var fragmentHelper: FragmentHelper? = null
    override var containerId: Int = R.id.container
    // Read from the notify_legal extra, false when absent, and passed only to
    // NewInfoPersonalFragment.
    private var isNotifyLegal = false

    override fun setFragmentManager(): FragmentManager = supportFragmentManager
    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_update_info_personal
    override fun init() {
        // Starts from the old header (back arrow and title), so only ACCOUNT_INFORMATION switches
        // to the new one below.
        showNewToolbar(false)
        type = intent.getIntExtra("TYPE_UPDATE", UPDATE_BASIC)
        if (type == CHANGE_PASSWORD) {
            // Change password hides the whole header, so neither back button nor title is shown.
            header.gone()
        }
        if (type == ACCOUNT_INFORMATION) {
            showNewToolbar(true)
            setTitleCenter(languageManager.getTextWithKey(getString(R.string.general_account_config_1)).value())
        }
        jobMe = intent.getParcelableExtra("JOB_ME")
        isNotifyLegal = intent.getBooleanExtra("notify_legal", false)
        // For ACCOUNT_INFORMATION this text is set but tvTitle is already GONE, so only tvNewTitle
        // shows.
        tvTitle.asyncText(getTitleUpdate())
        // Runs after type, jobMe and isNotifyLegal are set, since initFragment chooses and builds
        // the first fragment from them.
        setUpFragments()
        events()
    }

    private fun events() {
        // The view model's write calls all post to this one LiveData, so a value from any of them
        // (basic, marital, detail, job save or removal, password) ends the screen.
        viewModel.updateInfoBasic().observe(this) {
            finishUpdate()
        }

        ivBack.setOnClickListener {
            finish()
        }

        ivNewBack.setOnClickListener {
            hideKeyboard()
            // With one page left there is nothing to pop back to, so the activity closes;
            // otherwise the top fragment is removed and the centred title is recomputed for the
            // fragment now on top.
            if (fragmentHelper?.currentPageSize == 1) {
                finish() // If there is only one fragment left, finish activity
            } else {
                popFragment()
                retrieveTitleCenter()
            }
        }
    }

    private fun finishUpdate() {
        // Sends the launching intent back unchanged as the result data.
        setResult(RESULT_OK, intent)
        finish()
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // FUNCTION
    ////////////////////////////////////////////////////////////////////////////////////////////

    private fun getTitleUpdate(): String {
        // CHANGE_PASSWORD, UPDATE_BASIC and both ADD_ values fall to the default key, and NEW_JOB
        // uses a fixed literal rather than a string resource.
        return when (type) {
            RELATIONSHIPS -> getStringFromAPI(R.string.personal_page_about_26)
            INTRODUCE_YOURSELF -> getStringFromAPI(R.string.personal_page_about_35)
            NEW_JOB -> "Công việc mới"
            ACCOUNT_INFORMATION -> getStringFromAPI(R.string.general_account_config_1)
            else -> getStringFromAPI(R.string.personal_page_about_3)
        }
    }

    private fun setUpFragments() {
        fragmentHelper = FragmentHelper(this, true)
    }

    fun showNewToolbar(show: Boolean) {
        // Exactly one back-button and title pair is visible after each call: old arrow and title,
        // or new arrow and centred title.
        if (show) {
            ivBack.visibility = View.GONE
            tvTitle.visibility = View.GONE
            ivNewBack.visibility = View.VISIBLE
            tvNewTitle.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            ivNewBack.visibility = View.GONE
            tvNewTitle.visibility = View.GONE
        }
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        val array = arrayListOf<BaseFragment>()
        // Always one starting fragment; for example TYPE_UPDATE 8 yields UpdatePasswordFragment,
        // while an unlisted value such as 0 yields InfoBasicFragment.
        array.add(
            when (type) {
                RELATIONSHIPS -> RelationshipsFragment.newInstance()
                INTRODUCE_YOURSELF -> IntroduceYourselfFragment.newInstance()
                ACCOUNT_INFORMATION -> NewInfoPersonalFragment.newInstance(isNotifyLegal)
                CHANGE_PASSWORD -> UpdatePasswordFragment.newInstance()
                // The bundle carries the job under JOB_ME only when one came in with the intent.
                NEW_JOB -> NewJobFragment.newInstance(jobMe?.let { bundleOf("JOB_ME" to jobMe!!) })
                else -> InfoBasicFragment.newInstance()
            }
        )
        return array
    }

    fun setTitleCenter(title: String) {
        tvNewTitle.text = title
    }

    fun retrieveTitleCenter() {
        // Only these two fragment types restore a title; with any other fragment on top the
        // centred text keeps its last value.
        when (fragmentHelper?.currentFragment) {
            is InputPhoneFragment -> {
                setTitleCenter(languageManager.getTextWithKey(getString(R.string.general_account_config_46)).value())
            }
            is NewInfoPersonalFragment -> {
                setTitleCenter(languageManager.getTextWithKey(getString(R.string.general_account_config_1)).value())
            }
        }
    }

    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper?.pushFragment(fragment)
    }

    fun popFragment() {
        fragmentHelper?.popFragment()
    }

    fun popFragment(levelBack: Int) {
        fragmentHelper?.popFragment(levelBack)
    }
}
