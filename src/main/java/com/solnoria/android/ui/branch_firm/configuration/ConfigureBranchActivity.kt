/*
 * Sets up the screen for configuring a shop's branch rules. It reads the branch and shop ids from
 * the launching intent and asks ConfigureBranchViewModel for the cached provinces and districts
 * and for the server configuration. A RecyclerView is filled through ConfigBranchAdapter once
 * master rules arrive, and the province and district lists are pushed into the same adapter
 * whenever they load. Done collects every row into one ConfigBranchRequest and submits it.
 */
package com.solnoria.android.ui.branch_firm.configuration

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.request.ConfigBranchRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ConfigureBranchActivity : BaseActivityViewModel<ConfigureBranchViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_configure_branch

    override fun getClassViewModel(): Class<ConfigureBranchViewModel> = ConfigureBranchViewModel::class.java

    private lateinit var configBranchAdapter: ConfigBranchAdapter

    private var userId: Long? = null
    private var shopId: Long? = null

    private var toolbar: ViewGroup? = null

    override fun getToolbar(): ViewGroup? = this.toolbar

    override fun init() {
        // getLongExtra falls back to -1, so a missing extra gives -1 rather than null here, and
        // that -1 is what reaches getConfigBranch and the request.
        userId = intent.getLongExtra("id", -1)
        shopId = intent.getLongExtra("shop_id", -1)

        findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.branch_9)
        findViewById<AppCompatButton>(R.id.btCancel).text = getStringFromAPI(R.string.branch_22)
        findViewById<AppCompatButton>(R.id.btDone).text = getStringFromAPI(R.string.branch_8)

        findViewById<AppCompatButton>(R.id.btDone).setOnClickListener {
            configureBranch()
        }
        findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            if (intent.getBooleanExtra("bundle_go_home", false)) {
                Navigator.openMainClearStack(this)
            } else {
                finish()
            }
        }

        configBranchAdapter = ConfigBranchAdapter(layoutInflater)
        viewModel.branchConfig.observe(this, Observer {
            // Only a non-empty masterRules list attaches the adapter; with an empty or absent list
            // the RecyclerView is left without one.
            if (it?.masterRules?.isNotEmpty().value()) {
                // Init data
                val rvConfigs = findViewById<RecyclerView>(R.id.rvConfigs)

                configBranchAdapter.setDataSource(it?.masterRules.value())
                configBranchAdapter.shopRules = it?.shopRules
                rvConfigs.adapter = configBranchAdapter

                val linearLayoutManager = LinearLayoutManager(rvConfigs.context)

                // One cached item view per master rule keeps off-screen rows instead of rebinding
                // them, e.g. 12 rules give a cache of 12.
                rvConfigs.setItemViewCacheSize(it?.masterRules?.size.value())
                rvConfigs.layoutManager = linearLayoutManager
            }
        })
        viewModel.provinceList.observe(this, Observer {
            configBranchAdapter.provinces = it
            configBranchAdapter.notifyDataSetChanged()
        })
        viewModel.districtList.observe(this, Observer {
            configBranchAdapter.districts = it
            configBranchAdapter.notifyDataSetChanged()
        })
        // Any value posted to configBranchResult closes the screen exactly as cancel does.
        viewModel.configBranchResult.observe(this, Observer {
            if (intent.getBooleanExtra("bundle_go_home", false)) {
                Navigator.openMainClearStack(this)
            } else {
                finish()
            }
        })

        viewModel.provinces()
        viewModel.districts()
        viewModel.getConfigBranch(shopId.value())
    }

    private fun configureBranch() {
        val configBranchRequest = ConfigBranchRequest()
        if (populateData(configBranchRequest)) {
            viewModel.configBranch(configBranchRequest)
        }
    }

    private fun populateData(configBranchRequest: ConfigBranchRequest): Boolean {
        configBranchRequest.branchId = userId
        configBranchRequest.shopId = shopId

        // Each holder gets the shared request through exportData; the first false return stops the
        // loop, so configureBranch sends nothing.
        for (viewHolder in configBranchAdapter.viewHolders()) {
            if (!viewHolder.exportData(configBranchRequest)) return false
        }

        return true
    }
}
