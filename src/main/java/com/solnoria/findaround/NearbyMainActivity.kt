/*
 * Runs the nearby screen as a FragmentHelper stack whose first fragment is a NearbyMainFragment,
 * and passes toolbar actions, keyboard visibility, GPS provider changes and filter choices on to
 * that fragment. The activity implements FragmentHelper.FragmentAction to supply the container id,
 * the starting fragment list and the fragment manager. init wires the toolbar and keyboard stream
 * first and creates managerFragments last. The viewModel keeps myInfo and filterNearby, which are
 * written here and read back after the privacy screen returns or after a delayed post. The
 * companion's start functions open the screen only when the logged-in user's shop has non-zero
 * coordinates, and otherwise offer to edit contact details.
 */
package com.solnoria.findaround

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.keyboardStatus
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.mode.MyInfo
import com.solnoria.findaround.utils.locationEnabled
import com.solnoria.findaround.utils.showConfirmDialogCustomNearby
import com.solnoria.findaround.views.NearbyMainFragment
import com.solnoria.findaround.views.PrivacySettingActivity
import com.solnoria.findaround.widget.NearbyMainToolbarView
import com.github.florent37.runtimepermission.PermissionResult

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_nearby_main.*

class NearbyMainActivity : BaseActivityViewModel<NearbyMainViewModel>(),
    FragmentHelper.FragmentAction {

    // Keyboard-status subscription created in init and disposed in onDestroy.
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_nearby_main

    override fun init() {
        llToolbar.setOnClickBack {
            onBackPressed()
        }
        // Opens PrivacySettingActivity with the current privacy status and handles its result in
        // the lambda below, acting only when fragment 0 is a NearbyMainFragment.
        llToolbar.setOnClickAction {
            startActivityForResult(
                PrivacySettingActivity.getIntent(
                    this@NearbyMainActivity,
                    viewModel.myInfo?.status
                )
            ) { result ->
                managerFragments?.let {
                    (it.getFragment(0) as? NearbyMainFragment)?.apply {
                        // Set before the result code is checked, so it is set on a cancelled
                        // result too.
                        isGPSEnable = true
                        if (result.resultCode == RESULT_OK) {
                            // A fresh MyInfo is used when none is loaded yet, so the returned
                            // status still has somewhere to be stored.
                            val myInfo = this@NearbyMainActivity.viewModel.myInfo ?: MyInfo()
                            myInfo.apply {
                                // A result without the "status" extra stores 0, and a result with
                                // no data stores null.
                                status = result.data?.getIntExtra("status", 0)
                            }
                            this@NearbyMainActivity.viewModel.myInfo = myInfo
                            // The list is reloaded only on RESULT_OK, after the new status is in
                            // the viewModel.
                            this.getListNearby()
                        }
                    }
                }
            }
        }
        // Errors are only printed. Events that arrive before managerFragments is assigned are
        // dropped by the safe call.
        disposable = keyboardStatus(this@NearbyMainActivity).subscribe({ isOpen ->
            (managerFragments?.getFragment(0) as? NearbyMainFragment)?.apply {
                setKeyBoardStatusChange(isOpen)
            }
        }, {
            it.printStackTrace()
        })

        // Assigned last; until then the safe calls on managerFragments in the callbacks above do
        // nothing.
        managerFragments = FragmentHelper(this@NearbyMainActivity, true)
    }

    //<editor-fold desc="FragmentAction">

    override var containerId: Int = R.id.container
        set(value) {
            field = value
        }

    override fun initFragment(): ArrayList<BaseFragment> {
        return ArrayList<BaseFragment>().apply {
            // A single NearbyMainFragment. The getFragment(0) lookups in this class cast to it
            // with as?, so they do nothing if another type is found there.
            add(NearbyMainFragment.newInstance())
        }
    }

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    var managerFragments: FragmentHelper? = null

    // Hides the keyboard before changing the fragment so it does not stay open over the new
    // screen.
    fun pushFragment(baseFragment: BaseFragment) {
        UIUtils.hideKeyboard(this@NearbyMainActivity)
        managerFragments?.pushFragment(baseFragment)
    }

    // Back handling runs in order: first close an open detail view inside the nearby fragment,
    // then try to pop the stack, and only after that clear photo markers and finish.
    override fun onBackPressed() {
        UIUtils.hideKeyboard(this@NearbyMainActivity)
        val fragment = managerFragments?.getCurrentFragment()
        val isNearbyFrag = fragment is NearbyMainFragment
        if (isNearbyFrag && (fragment as NearbyMainFragment).isClickDetail) {
            fragment.showUIBackFromDetail()
            return
        }
        // popFragment is nullable when managerFragments is null, and value() turns it into a
        // Boolean; a true result ends handling here without finishing.
        if (managerFragments?.popFragment().value()) {
            return
        }
        if (isNearbyFrag) {
            (fragment as NearbyMainFragment).clearLoadPhotoMarker()
        }
        finish()
    }

    //</editor-fold>

    val gpsEnableReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only when providers change while location is enabled, so turning GPS off is
            // ignored. The fragment fetches the last known location and then redraws the user's
            // position.
            intent?.action?.matches("android.location.PROVIDERS_CHANGED".toRegex())?.let { matched ->
                if (matched && locationEnabled(this@NearbyMainActivity)) {
                    managerFragments?.getFragment(0)?.let { fragment ->
                        if (fragment is NearbyMainFragment) {
                            fragment.getLastKnownLocation {
                                fragment.updateMyLocation()
                            }
                        }
                    }
                }
            }
        }
    }

    // Registered here and unregistered in onStop, so provider changes are only handled while the
    // activity is started.
    override fun onStart() {
        super.onStart()
        registerReceiver(
            gpsEnableReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(gpsEnableReceiver)
    }

    override fun getClassViewModel(): Class<NearbyMainViewModel> = NearbyMainViewModel::class.java

    override fun getToolbar(): ViewGroup? {
        return null
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }

    // Removing filterNearbyRunnable stops a filter posted by setFilterNearby from reaching the
    // fragment after the activity is destroyed.
    override fun onDestroy() {
        managerFragments?.clearAll()
        disposable?.dispose()
        findViewById<FragmentContainerView?>(R.id.container)?.removeCallbacks(
            filterNearbyRunnable
        )
        super.onDestroy()
    }

    //<editor-fold desc="Filter Nearby">

    private val filterNearbyRunnable = Runnable {
        (managerFragments?.getFragment(0) as? NearbyMainFragment)?.setFilterNearby(
            viewModel.filterNearby
        )
    }

    // Stores the filter, pops the top fragment, then hands the filter to the root fragment 300 ms
    // later. The runnable reads viewModel.filterNearby when it runs, so if this is called twice
    // within the delay, both posts deliver the latest filter. If the container view is missing,
    // nothing is posted but the filter is still stored.
    fun setFilterNearby(filterNearby: FilterNearby?) {
        viewModel.filterNearby = filterNearby
        managerFragments?.popFragment()
        findViewById<FragmentContainerView?>(R.id.container)?.postDelayed(
            filterNearbyRunnable,
            300
        )
    }

    //</editor-fold>

    fun setTitle(title: String) {
        // Looks the toolbar up by id and does nothing if it is not found.
        findViewById<NearbyMainToolbarView?>(R.id.llToolbar)?.apply {
            setTitle(title)
        }
    }

    companion object {
        /**
         * Runs inside the isLogin callback. A null shop, or a latitude or longitude whose
         * value(0.0) equals 0.0, shows a dialog instead. For example, lat 10.7 with lng 0.0 shows
         * the dialog, and the agree action opens the contact editor from the fragment's activity.
         */
        fun start(context: Fragment) {
            BaseApplication.getInstance().isLogin { isLogin ->
                val shop = BaseApplication.getInstance().user?.shop
                if (shop == null || shop.sho_address_lat.value(0.0) == 0.0 || shop.sho_address_lng.value(0.0) == 0.0) {
                    context.requireContext().showConfirmDialogCustomNearby(
                        getStringFromAPI(
                            R.string.fnb_1,
                            R.string.alert_update_location_shop
                        ),
                        getStringFromAPI(
                            R.string.common_11,
                            R.string.close
                        ),
                        getStringFromAPI(
                            R.string.common_34,
                            R.string.agree
                        ),
                        {
                            BaseApplication.getInstance()
                                .openPageEditContact(
                                    context.requireActivity()
                                )
                        }
                    )
                    // Stops here so the nearby screen is not opened without shop coordinates.
                    return@isLogin
                }
                context.startActivity(
                    Intent(
                        context.requireContext(),
                        NearbyMainActivity::class.java
                    )
                )
            }
        }

        /**
         * Same coordinate check as the Fragment overload, but uses the activity itself for the
         * dialog, the contact editor and startActivity.
         */
        fun start(context: FragmentActivity) {
            BaseApplication.getInstance().isLogin { isLogin ->
                val shop = BaseApplication.getInstance().user?.shop
                if (shop == null || shop.sho_address_lat.value(0.0) == 0.0 || shop.sho_address_lng.value(0.0) == 0.0) {
                    context.showConfirmDialogCustomNearby(
                        getStringFromAPI(
                            R.string.fnb_1,
                            R.string.alert_update_location_shop
                        ),
                        getStringFromAPI(
                            R.string.common_11,
                            R.string.close
                        ),
                        getStringFromAPI(
                            R.string.common_34,
                            R.string.agree
                        ),
                        {
                            BaseApplication.getInstance()
                                .openPageEditContact(context)
                        }
                    )
                    return@isLogin
                }
                context.startActivity(Intent(context, NearbyMainActivity::class.java))
            }
        }

        /**
         * Shows a dialog leading to the app settings when the location permission
         * has been denied permanently.
         */
        fun checkPermissionsForeverDenied(e: PermissionResult, context: Context) {
            // Does nothing unless at least one permission is in the forever-denied list. The
            // message is the reminder string with a fixed Vietnamese suffix that names device
            // location.
            if (e.hasForeverDenied() && e.foreverDenied.size > 0) {
                val contentBuilder =
                    "${
                        getStringFromAPI(
                            R.string.common_81,
                            solnoria.com.core_app.R.string.never_ask_remind_permission
                        )
                    } - Vị trí trên thiết bị"

                DialogFactory.showSimpleDialogConfirmPermission(
                    context,
                    contentBuilder,
                    getStringFromAPI(R.string.common_80, solnoria.com.core_app.R.string.permissions),
                    getStringFromAPI(R.string.common_15, solnoria.com.core_app.R.string.dialog_ok_button_title),
                    getStringFromAPI(R.string.common_28, solnoria.com.core_app.R.string.setting)
                ) { dialog, which ->
                    dialog?.dismiss()
                    // Every button dismisses the dialog, but only the positive one opens the app's
                    // settings page.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        e.goToSettings()
                    }
                }
            }
        }
    }
}
