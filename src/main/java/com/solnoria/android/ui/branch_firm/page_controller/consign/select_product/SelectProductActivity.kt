/*
 * Hosts two product lists on tabs and lets the user pick products for a consignment. init reads
 * the intent extras, wires the views, then creates the FragmentHelper and shows page 0.
 * initFragment builds the two SelectProductFragment pages from userIdReceive, with types 0 and 2.
 * Each tab keeps its own search text in keys, and a debounced search change reloads only the
 * visible page. The bottom buttons pass their clicks to the current page, and the post button
 * opens PostProductActivity, then reloads the matching page when that screen returns RESULT_OK.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.select_product

import android.content.Intent
import android.content.res.ColorStateList
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.ui.post_product.PostProductActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_select_goods.*

class SelectProductActivity : BaseActivity(), FragmentHelper.FragmentAction {

    override fun getLayoutId(): Int = R.layout.activity_select_goods
    private var userIdReceive: Int? = null
    private var proType: Int? = null
    internal var fragmentHelper: FragmentHelper? = null
    override var containerId: Int = im.ene.toro.R.id.container

    override fun init() {
        // Read before fragmentHelper is created, since initFragment passes this value into both
        // fragments.
        userIdReceive = intent.getIntValue("user_id_receive")
        proType = intent.getIntValue("type-product")
        setupUI()
        fragmentHelper = FragmentHelper(this, true)
        fragmentHelper!!.showFragment(0)
    }

    private fun setupUI() {
        tv_title_menu.asyncText(R.string.shop_page_consignment_3.getStringMultiLanguage())
        img_back.setOnClickListener { onBackPressed() }
        // Offers two posting choices in a bottom sheet. The lambda receives the chosen text and
        // compares it with the same localized strings to decide what to launch.
        tvPostGoods.setOnClickListener {
            var dialog: TitleListBottomSheetDialog? = null
            dialog = TitleListBottomSheetDialog(
                title = R.string.shop_page_consignment_5.getStringMultiLanguage().value(),
                list = listOf(
                    R.string.shop_page_consignment_6.getStringMultiLanguage().value(),
                    R.string.shop_page_consignment_7.getStringMultiLanguage().value()
                )
            ) {
                // pos is the tab index to reload, while post-type reuses the type codes from
                // initFragment. Choosing the second item gives pos 1 and post-type 2. A text
                // matching neither item keeps pos 0 and adds no extra.
                var pos = 0
                val intent = Intent(this, PostProductActivity::class.java).also { intent ->
                    when (it) {
                        R.string.shop_page_consignment_6.getStringMultiLanguage() -> {
                            pos = 0
                            intent.putExtra("post-type", 0)
                        }
                        R.string.shop_page_consignment_7.getStringMultiLanguage() -> {
                            pos = 1
                            intent.putExtra("post-type", 2)
                        }
                    }
                }
                dialog?.dismiss()
                // On RESULT_OK this reloads the page chosen in the dialog, not necessarily the
                // visible one.
                startActivityForResult(intent)
                {
                    if (it.resultCode == RESULT_OK) {
                        val fragment =
                            fragmentHelper?.getFragment(pos) as? SelectProductFragment
                        fragment?.reload()
                    }
                }
            }
            dialog.show(supportFragmentManager, "")
        }

        tlMain.getTabAt(0)?.text = R.string.shop_page_consignment_8.getStringMultiLanguage().value()
        tlMain.getTabAt(1)?.text = R.string.shop_page_consignment_9.getStringMultiLanguage().value()
        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The fragment is switched first so that pageIndex and currentFragment already
                // point at the new tab when setSearchValue and setBottom read them.
                fragmentHelper?.showFragment(tab?.position.value())
                setSearchValue()
                setBottom(count = (fragmentHelper?.currentFragment as? SelectProductFragment)?.getCount().value())
                etSearchValue.clearFocus()
                hideKeyboard()
            }
        })
        etSearchValue.addOnChangeDelay(300L, eventTextChange)
        btnPositive.setOnClickListener {
            (fragmentHelper?.currentFragment as? SelectProductFragment)?.eventPositive?.invoke(it)
        }
        btnNegative.setOnClickListener {
            (fragmentHelper?.currentFragment as? SelectProductFragment)?.eventNegative?.invoke(it)
        }
    }


    // Holds one search text per tab, indexed by pageIndex. Its size must match the number of
    // fragments from initFragment.
    var keys: MutableList<String?> = mutableListOf<String?>(null, null)

    // Remembers the search text of the current tab and reloads that tab's list
    private val eventTextChange: (String) -> Unit = {
        keys[fragmentHelper?.pageIndex.value()] = it
        (fragmentHelper?.currentFragment as? SelectProductFragment)?.reload()
    }

    // A count of 0 disables the button and tints it gray2. A count of 3 shows the label with "
    // (3)", enables it and tints it pink.
    fun setBottom(count: Int) {
        btnPositive.text = R.string.shop_page_consignment_26.getStringMultiLanguage().value() + " (${count})"
        btnPositive.isEnabled = count > 0
        btnPositive.backgroundTintList = ColorStateList.valueOf(
            (if (count > 0) R.color.pink else R.color.gray2).getColor()
        )

    }

    private fun setSearchValue() {
        // The listener is removed while the stored text is restored, so that setText does not pass
        // through eventTextChange and reload the page. It is attached again afterwards.
        etSearchValue.clearListener()
        etSearchValue.setText(keys[fragmentHelper?.pageIndex.value()])
        etSearchValue.addOnChangeDelay(300L, eventTextChange)
    }

    // List order sets the page index: index 0 has type 0 and index 1 has type 2, matching the two
    // tlMain tabs and the two keys slots.
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            SelectProductFragment.newInstance(userIdReceive.value(), 0),
            SelectProductFragment.newInstance(userIdReceive.value(), 2)
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }
}
