/*
 * Hosts the call-history screen: a tab bar whose four tabs each show one OPTabLogCallFragment,
 * switched through FragmentHelper by tab position. Setup in initEventAndData reads the saved
 * "log_call" role, builds the tabs and starts watching delete results, which show a toast. Each
 * ChatEvents.FromRole event pushes the new role into every tab fragment, which reloads its first
 * page. Each resume reports the user's missed calls to the call socket, and the EventBus
 * registration made at setup is released in onDestroy.
 */
package com.solnoria.chatv2.call.log

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_op_history_call.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OPHistoryCallFragment: BaseFragmentViewModel<CallViewModel>(), FragmentHelper.FragmentAction {
    /**
     * Starts from the "log_call" preference, with 0 as the default, and is replaced by the role of
     * each FromRole event.
     */
    private var showCallLogWithRole = 0
    override fun initEventAndData(view: View) {
        // Paired with unregisterEventBus in onDestroy, so FromRole events reach this fragment from
        // setup until it is destroyed.
        registerEventBus(this)
        showCallLogWithRole = SharedPrefs.getInstance()?.get("log_call", Int::class.java, 0).value()
        loadRoleCall()
        fragmentHelper = FragmentHelper(this, true)
        managerFragments?.showFragment(0)
        initTabLayout()
        // The observer is bound to the activity's lifecycle rather than the fragment's, so it
        // stays active as long as the activity does.
        viewModel.deleteLogLiveData().observe(requireActivity(), Observer {
            getString(R.string.delete_success).toast()
        })

    }

    private fun initTabLayout() {
        // Tabs are added in listTab order, so tab positions 0 to 3 line up with the indices of the
        // list built in initFragment.
        listTab.forEach { tab ->
            val tabView = tabLayout.newTab()
            tabView.text = getStringFromAPI(tab)
            tabLayout.addTab(tabView)
        }
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used directly as the index of the fragment to show.
                fragmentHelper.showFragment(tab?.position.value())
            }

        })
    }

    override fun getClassViewModel(): Class<CallViewModel> {
        return CallViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_op_history_call
    }


    private val listTab = listOf(
        R.string.chat_header_calling_2,
        R.string.chat_header_calling_3,
        R.string.chat_header_calling_4,
        R.string.chat_header_calling_5
    )

    lateinit var fragmentHelper: FragmentHelper
    private var containerIdValue = R.id.container_call_log

    override var containerId: Int
        get() = containerIdValue
        set(containerId) {
            this.containerIdValue = containerId
        }

    private lateinit var listFragment: ArrayList<BaseFragment>

    /**
     * The order sets which fragment each tab shows: position i shows element i. For example, the
     * tab titled chat_header_calling_3 is at position 1 and shows the fragment made with
     * newInstance(2).
     */
    override fun initFragment(): ArrayList<BaseFragment> {

        val listResult = ArrayList<BaseFragment>()

        listResult.add(OPTabLogCallFragment.newInstance(0))

        listResult.add(OPTabLogCallFragment.newInstance(2))

        listResult.add(OPTabLogCallFragment.newInstance(1))

        listResult.add(OPTabLogCallFragment.newInstance(3))

        // Kept so that onChangeRole can reach every tab fragment.
        listFragment = listResult

        return listResult
    }

    override fun setFragmentManager(): FragmentManager {
        // Throws if the fragment is not attached to a FragmentActivity when this is called.
        return activity?.supportFragmentManager!!
    }

    var managerFragments: FragmentHelper? = null

    /** The log is on screen: its missed calls count as seen. */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so missed calls are marked as seen each time the log comes back on
        // screen.
        EmitCallSocket(BaseApplication.getInstance()).updateCountMissCall(BaseApplication.getInstance().userID.toLong())
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the tab fragments can update their views while reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeRole(role: ChatEvents.FromRole){
        showCallLogWithRole = role.fromRole
        loadRoleCall()
        // initFragment must have run before the first role event; reading the lateinit list
        // earlier throws.
        for(fragment in listFragment){
            if(fragment is OPTabLogCallFragment){
                fragment.loadDataPage1(role.fromRole)
            }
        }
    }

    private fun loadRoleCall(){
    }

    companion object {
        fun newInstance(): OPHistoryCallFragment {
            return OPHistoryCallFragment()
        }
    }

}
