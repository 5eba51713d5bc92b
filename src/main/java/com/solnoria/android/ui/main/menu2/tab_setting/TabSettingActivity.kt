/*
 * Lets the user view, reorder, show or hide, add and rename the tabs of one list, either SHOP or
 * PERSONAL as chosen by the "type" intent extra. init builds the views and the adapter, registers
 * observers on the view model's LiveData, then requests the user's settings. Each response updates
 * the cached settings and the ListSection, and the expand and collapse of two panels is driven by
 * simulated header clicks. Every successful add, rename or order save sets shouldUpdate, which
 * onBackPressed turns into RESULT_OK.
 */
package com.solnoria.android.ui.main.menu2.tab_setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.request.OrderMenuUpdate
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.shop.SettingTabResponse
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.text
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.activity_tab_setting.*

class TabSettingActivity : BaseActivityViewModel<TabSettingViewModel>() {

    // Values of the "type" extra; SHOP is the default when the extra is missing, and the value
    // goes with every request and picks the page kind opened for a built-in tab.
    companion object {
        const val SHOP = 0
        const val PERSONAL = 1
    }

    // Created in initView, which runs before setupViewModel, so the observers always find it set.
    private var dataListManager: ListSection<TabInfo>? = null
    // orderByUser is used for the duplicate-name check and grows on add; default feeds the reset
    // button.
    private var settings: SettingTabResponse? = null
    private var toolbar: ViewGroup? = null
    private var type: Int = 0
    // Non-null while a custom tab is being renamed; it decides whether saving calls updateMenu or
    // addMenu.
    private var editTab: TabInfo? = null
    private var shouldUpdate = false
    override fun getLayoutId(): Int = R.layout.activity_tab_setting

    override fun getToolbar(): ViewGroup? = toolbar

    override fun init() {
        // Falls back to SHOP when the extra is absent.
        type = intent.getIntExtra("type", SHOP)
        initView()
        setupViewModel()
        viewModel.getTabSettings(Solnoria.getInstance().userID, type)
    }

    private fun setupViewModel() {
        viewModel.settingsResponse.observe(this, Observer {
            settings = it
            // Any tab whose show is not true, whether false or null, has its selection toggled
            // after set; for example, [A show=true, B show=null] toggles only index 1.
            val dataPos = it.orderByUser
            dataListManager?.set(dataPos)
            dataPos?.forEachIndexed { index, tabInfo ->
                if (tabInfo.show != true) {
                    dataListManager?.toggleItemSelection(index)
                }
            }
        })
        viewModel.addMenuResponse.observe(this, Observer {
            // Appending to the cached list as well lets the duplicate check see the new name.
            settings?.orderByUser?.add(it)
            dataListManager?.add(it)

            // Leaves the position panel expanded and the add panel collapsed with an empty field,
            // whatever the toggles before it did.
            if (!elEditTabPos.isExpanded) {
                tvEditTabPos.performClick()
            }
            etAddTab.text?.clear()
            if (elAddTab.isExpanded) {
                tvAddTab.performClick()
            }
            shouldUpdate = true
        })
        viewModel.updateMenuResponse.observe(this, Observer {
            editTab?.name = it.name
            // editTab is the item handed over by the binder, so indexOf finds it in dataList; its
            // name is changed in place first.
            dataListManager?.set(dataListManager!!.dataList.indexOf(editTab), editTab)

            if (!elEditTabPos.isExpanded) {
                tvEditTabPos.performClick()
            }
            etAddTab.text?.clear()
            if (elAddTab.isExpanded) {
                tvAddTab.performClick()
            }
            editTab = null
            shouldUpdate = true
        })
        viewModel.orderMenuResponse.observe(this, Observer {
            toast(getStringFromAPI(R.string.common_61, R.string.update_success))
            shouldUpdate = true
        })
    }


    private fun initView() {

        clContent.setTextForViews()

        img_back.setOnClickListener {
            onBackPressed()
        }

        tv_title_menu.asyncText(getStringFromAPI(R.string.personal_page_general_2, R.string.setting_tab))

        tvEditTabPos.setOnClickListener {
            // The header's selected state and its panel flip together, so every performClick on a
            // header toggles the panel rather than opening it.
            tvEditTabPos.isSelected = !tvEditTabPos.isSelected
            elEditTabPos.toggle()
            UIUtils.hideKeyboard(this)
        }

        tvAddTab.setOnClickListener {
            tvAddTab.isSelected = !tvAddTab.isSelected
            elAddTab.toggle()
        }
        // Drops any rename in progress and toggles both panels back.
        tvAddTabCancel.setOnClickListener {
            editTab = null
            etAddTab.text?.clear()

            tvEditTabPos.performClick()
            tvEditTabPos.visible()

            tvAddTab.performClick()
        }
        tvAddTabSave.setOnClickListener {
            // Saving goes on only if the name is non-empty and differs, ignoring case, from every
            // existing tab; "Sale" is rejected when "sale" exists. If settings or orderByUser is
            // null, all yields null, which is not true, so the check fails.
            if (etAddTab.validateEmptyEditText(getStringFromAPI(R.string.common_62, R.string.error_empty_name_tab))
                    && etAddTab.validateValueEditText(settings?.orderByUser?.all {
                        etAddTab.text.toString().toLowerCase() != it.name?.toLowerCase()
                    } == true, getStringFromAPI(R.string.common_63, R.string.error_duplicate_name_tab))) {

                tvEditTabPos.visible()
                tvEditTabPos.performClick()
                tvAddTab.performClick()
                if (editTab != null) {
                    viewModel.updateMenu(editTab?.id.value(), etAddTab.text.toString())
                } else
                    viewModel.addMenu(Solnoria.getInstance().userID, etAddTab.text.toString(), type)

            }
        }

        tvPosCancel.setOnClickListener {

            tvEditTabPos.performClick()
            tvEditTabPos.visible()

        }
        tvPosTabSave.setOnClickListener {

            tvEditTabPos.visible()

            // Every tab is sent in its current list order with its id, show flag and userId.
            viewModel.orderMenu(dataListManager!!.dataList.map {
                OrderMenuUpdate(it.id, it.show, it.userId)
            }, type)
        }

        tvPosSetDefault.setOnClickListener {

            dataListManager?.clearSelections()

            // Default tabs are copied so edits made in the list leave settings.default unchanged.
            val dataPos = settings?.default.value().map { it.copy() }.toMutableList()

            // Custom tabs go after the defaults with show set to false; defaults [A,B] and custom
            // [X] give [A,B,X] with X toggled.
            dataListManager?.dataList?.forEach {
                if (it.isCustom) {
                    it.show = false
                    dataPos.add(it)
                }
            }

            dataListManager?.set(dataPos)
            dataPos.forEachIndexed { index, tabInfo ->
                if (tabInfo.show != true) {
                    dataListManager?.toggleItemSelection(index)
                }
            }
        }

        //Setupdata
        rvTabs.apply {
            dataListManager = ListSection()

            val multiViewAdapter = MultiViewAdapter().apply {

                registerItemBinders(TabItemBinder {
                    // A custom tab opens the add panel in rename mode with its name filled in; a
                    // built-in tab opens a page instead.
                    if (it.isCustom) {
                        //Edit
                        editTab = it
                        if (!elAddTab.isExpanded) {
                            tvAddTab.performClick()
                        }
                        tvEditTabPos.invisible()
                        tvEditTabPos.performClick()

                        etAddTab.text(it.name)

                        etAddTab.requestFocus()

                        showKeyboard()
                        svContent.fullScroll(View.FOCUS_UP)
                    } else {
                        // SHOP maps to 1 and any other type to 2.
                        val typeOpen = if (type == SHOP) 1 else 2
                        Navigator.openPage(this@TabSettingActivity, Solnoria.getInstance().userID, typeOpen, it.id.value())
                    }
                })
                addSection(dataListManager!!)
                itemTouchHelper.attachToRecyclerView(rvTabs)
            }

            adapter = multiViewAdapter

        }
    }

    override fun onBackPressed() {
        // Without a change no result is set, so the caller gets the default result.
        if (shouldUpdate) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun getClassViewModel(): Class<TabSettingViewModel> = TabSettingViewModel::class.java
}
