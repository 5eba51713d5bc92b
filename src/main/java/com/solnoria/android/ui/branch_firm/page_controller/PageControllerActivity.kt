/*
 * Shows a shop management screen: a header with the shop logo and a greeting, then a RecyclerView
 * of grouped menu entries built from localized labels. A tapped entry reaches onSelectedItem as
 * its label text, which is matched against the same labels to open a screen, often only after
 * checkPackage has asked Navigator whether the user may use a package type. Three view model
 * streams observed in init drive the rest. A collaborator check inserts an extra group, a
 * usePackage result either opens product posting or asks for a store address, and a shop-about
 * fetch opens the contact editor and re-runs the address check. typeCheckHasAddress carries which
 * posting entry was tapped across these asynchronous steps.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.ConfirmDialog
import solnoria.com.core_app.data.model.seller.Shop
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact
import com.solnoria.android.ui.detai_business.tab_about.update_shop.MainUpdateShopActivity
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.post_multiple_product.PostMultiProductsActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Acts as the adapter's click listener, so every tapped sub-entry label arrives in onSelectedItem.
 */
class PageControllerActivity : BaseActivityViewModel<PageControllerViewModel>(),
    ManageItemAdapter.OnClickItem {
    /**
     * Read from the "id" extra in init; a fresh Shop() stands in when the extra is missing.
     */
    private lateinit var shop: Shop
    /**
     * Chooses between the shop and non-shop variants of several menu entries and decides whether
     * the branch, points and consignment groups exist.
     */
    private var isShop: Boolean = false

    /**
     * Holds the string resource id of the posting entry that started the address check
     * (shop_management_11 or shop_management_96); 0 until one is tapped, and the usePackage
     * observer does nothing for 0.
     */
    private var typeCheckHasAddress: Int = 0

    private var toolbar: ViewGroup? = null
    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    private val layoutId: Int = R.layout.activity_page_controller
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Created in init; the collaborator observer reads and extends its data source after the
     * initial list is set.
     */
    private var pageControllerAdapter: PageControllerAdapter? = null

    override fun getClassViewModel(): Class<PageControllerViewModel> =
        PageControllerViewModel::class.java

    override fun init() {
        // The whole Shop parcel travels under the "id" key, not just an identifier.
        shop = intent.getParcelableExtra("id") ?: Shop()
        isShop = intent.getBooleanExtra("is_shop", false).value()
        val civAvatar = findViewById<CircleImageView>(R.id.civAvatar)
        civAvatar.loadFromUrl(shop.logoShop.value())

        // Builds the greeting from two API strings followed by the shop name in bold HTML; the
        // callback receives the processed result and puts it into tvName.
        asyncHtml("${getStringFromAPI(R.string.shop_management_2, R.string.hello)} <b>${shop.shopName}</b>", 63) {
            findViewById<FontTextView>(R.id.tvName).asyncText(it)
        }

        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(getStringFromAPI(R.string.shop_management_1))

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        val rvManagement = findViewById<RecyclerView>(R.id.rvManagement)
        // Passing this as the listener routes item taps back to onSelectedItem.
        pageControllerAdapter = PageControllerAdapter(layoutInflater, this)
        // Must follow the isShop assignment, because populateData reads isShop to pick groups and
        // entries.
        pageControllerAdapter?.setDataSource(populateData())

        rvManagement.adapter = pageControllerAdapter
        rvManagement.layoutManager = LinearLayoutManager(rvManagement.context)

        // The emitted value is not read; each emission adds the collaborator group (labels 35 and
        // 36, both guarded by the "affiliate" package in onSelectedItem).
        viewModel.checkCollaboratorSuccess().observe(this) { isSuccess ->
            pageControllerAdapter?.getDataSource()?.let { dataSource ->
                val index =
                    dataSource.indexOfFirst { it.title == getStringFromAPI(R.string.shop_management_37) }
                // The points group titled shop_management_37 exists only for shops. For a
                // non-shop, index is -1 and the group goes to the end. For a shop, with the branch
                // group at 5 and the points group at 6, index 6 is passed so the collaborator
                // group is placed there.
                if (index == -1) {
                    pageControllerAdapter?.appendItem(
                        LocalManageItem(
                            getStringFromAPI(R.string.shop_management_35),
                            R.drawable.ic_manage_collaborators,
                            "",
                            arrayListOf(
                                getStringFromAPI(R.string.shop_management_35),
                                getStringFromAPI(R.string.shop_management_36)
                            )
                        )
                    )
                } else {
                    // Same item as the append branch; only the placement differs.
                    pageControllerAdapter?.appendItemPosition(
                        LocalManageItem(
                            getStringFromAPI(R.string.shop_management_35),
                            R.drawable.ic_manage_collaborators,
                            "",
                            arrayListOf(
                                getStringFromAPI(R.string.shop_management_35),
                                getStringFromAPI(R.string.shop_management_36)
                            )
                        ), index
                    )
                }
            }

        }

        // Turns the shop-about data into an ItemContact and opens the contact editor with the
        // "update-address" extra. A RESULT_OK return re-runs the address check while
        // typeCheckHasAddress still holds the earlier choice.
        viewModel.shopAbout().observe(this) {
            startActivityForResult(
                MainUpdateShopActivity.getIntent(
                    this,
                    Constant.ShopAboutTitleType.CONTACT,
                    null,
                    ItemContact().also { contact -> contact.fromShopAbout(it) })
                    .putExtra("update-address", true)
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Retries the address check after the user saved contact details, leaving the
                    // pending posting choice unchanged.
                    viewModel.checkHasStoreAddress()
                }
            }
        }

        // status 1 continues to the posting screen chosen by typeCheckHasAddress. Any other status
        // shows the message with a prompt to fill in the address.
        viewModel.usePackage().observe(this) {
            if (it.status == 1) {
                // Compares resource ids, not label text, so it does not depend on the localized
                // strings.
                when (typeCheckHasAddress) {
                    R.string.shop_management_11 -> {
                        // userId is known non-null here, because onSelectedItem returns early on a
                        // null userId before it sets typeCheckHasAddress.
                        Navigator.openPostProduct(this, shop.userId!!)
                    }
                    R.string.shop_management_96 -> {
                        startActivity(Intent(this, PostMultiProductsActivity::class.java))
                    }
                }
            } else
                it.msg.value().replace("\\\\+n".toRegex(), "\n").also {
                    openFillAddress(it)
                }
        }

        // Runs last, after every observer is registered, so its result reaches the collaborator
        // observer.
        viewModel.checkCollaborator(shop.userId.value())
    }

    /**
     * Returns early when userId or shopId is null, which is what lets every branch below use !!.
     * Entries are matched by label text against the same calls populateData used, so a label
     * changed in one place must change in the other. The first matching branch wins, and unmatched
     * text does nothing.
     */
    override fun onSelectedItem(item: String) {
        shop.userId ?: return
        shop.shopId ?: return
        when {
            item == getStringFromAPI(R.string.shop_management_41) -> {
                // Consignment settings and the second consign store view need the "deposit"
                // package; the plain store view, orders, income and statistics entries open
                // directly.
                checkPackage("deposit") {
                    Navigator.openConsignSetting(this)
                }
            }
            item == getStringFromAPI(R.string.shop_management_42) -> {
                Navigator.openConsignStore(this, 1)
            }
            item == getStringFromAPI(R.string.shop_management_43) -> {
                checkPackage("deposit") {
                    Navigator.openConsignStore(this, 2)
                }
            }
            item == getStringFromAPI(R.string.shop_management_44) -> {
                Navigator.openOrderConsign(this)
            }
            item == getStringFromAPI(R.string.shop_management_45) -> {
                Navigator.openIncomeConsign(this)
            }
            item == getStringFromAPI(R.string.shop_management_46) -> {
                Navigator.openStatistic(this, shop.userId!!.toInt(), Type.CONSIGNMENT)
            }
            // Matches populateData, which also applies value() to this label.
            item == getStringFromAPI(R.string.shop_management_4).value() -> {
                Navigator.openSetupMenuStore(this, shop.userId!!, isShop)
            }
            // Uses getString rather than getStringFromAPI because populateData builds the non-shop
            // domain entry the same way; mode 3 is for non-shops and mode 2 (next branch) for
            // shops.
            item == getString(R.string.add_sub_page_domain) -> {
                Navigator.attachDomain(this, 3, shop.userId.value())
            }
            item == getStringFromAPI(R.string.shop_management_5) -> {
                Navigator.attachDomain(this, 2, shop.userId.value())
            }
            item == getStringFromAPI(R.string.shop_management_7) -> {
                Navigator.openCreatingNews(
                    this, Constant.PostType.BUSINESS,
                    shop.userId!!, shop.shopId!!
                )
            }
            item == getStringFromAPI(R.string.shop_management_8) -> {
                Navigator.openNewsPage(
                    this, shop.userId!!, shop.shopId!!,
                    isShop.value()
                )
            }
            // The shop variant (9) needs the "branch" package, while the non-shop variant (67)
            // opens the same screen without a check; the same pattern holds for 13/68 and 16/69.
            item == getStringFromAPI(R.string.shop_management_9) -> {
                checkPackage("branch") {
                    Navigator.openArticleBranch(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_67) -> {
                Navigator.openArticleBranch(this, shop.userId!!, isShop)
            }
            // Does not navigate. It records the choice and starts the address check, and the
            // usePackage observer opens the screen later.
            item == getStringFromAPI(R.string.shop_management_11) -> {
                typeCheckHasAddress = R.string.shop_management_11
                viewModel.checkHasStoreAddress()
            }
            item == getStringFromAPI(R.string.shop_management_96) -> {
                typeCheckHasAddress = R.string.shop_management_96
                viewModel.checkHasStoreAddress()
            }
            item == getStringFromAPI(R.string.shop_management_12) -> {
                Navigator.openPostedProduct(this, shop.userId!!, isShop)
            }
            item == getStringFromAPI(R.string.shop_management_13) -> {
                checkPackage("branch") {
                    Navigator.openBranchProduct(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_68) -> {
                Navigator.openBranchProduct(this, shop.userId!!, isShop)
            }
            item == getStringFromAPI(R.string.shop_management_15) -> {
                Navigator.openPostedService(this, shop.userId!!, isShop)
            }
            item == getStringFromAPI(R.string.shop_management_16) -> {
                checkPackage("branch") {
                    Navigator.openServiceFromBranches(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_69) -> {
                Navigator.openServiceFromBranches(this, shop.userId!!, isShop)
            }
            item == getStringFromAPI(R.string.shop_management_17) -> {
                Navigator.openPostDiscount(this, shop.userId!!)
            }
            item == getStringFromAPI(R.string.shop_management_18) -> {
                Navigator.openPostedDiscount(this, shop.userId!!, isShop)
            }
            // Labels 20 to 23 open order management on tabs 0 to 3 in that order.
            item == getStringFromAPI(R.string.shop_management_20) -> {
                Navigator.openOrderManagement(this, TypeOrder.SHOP, shop.userId!!.toInt(), 0)
            }
            item == getStringFromAPI(R.string.shop_management_21) -> {
                Navigator.openOrderManagement(this, TypeOrder.SHOP, shop.userId!!.toInt(), 1)
            }
            item == getStringFromAPI(R.string.shop_management_22) -> {
                Navigator.openOrderManagement(this, TypeOrder.SHOP, shop.userId!!.toInt(), 2)
            }
            item == getStringFromAPI(R.string.shop_management_23) -> {
                Navigator.openOrderManagement(this, TypeOrder.SHOP, shop.userId!!.toInt(), 3)
            }
            item == getStringFromAPI(R.string.shop_management_24) -> {
                Navigator.openCustomerList(this, shop.userId!!)
            }
            // Every entry of the branch group needs the "branch" package except
            // shop_management_64, which opens directly.
            item == getStringFromAPI(R.string.shop_page_bulletin_board_4) -> {
                checkPackage("branch") {
                    Navigator.openCreatingBranch(this)
                }
            }
            item == getStringFromAPI(R.string.shop_management_31) -> {
                checkPackage("branch") {
                    Navigator.openBranchList(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_32) -> {
                checkPackage("branch") {
                    Navigator.openBranchProductPending(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_33) -> {
                checkPackage("branch") {
                    Navigator.openBranchCouponPending(this, shop.userId!!, isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_34) -> {
                checkPackage("branch") {
                    Navigator.openBranchArticlePending(this, shop.userId!!, isShop)
                }
            }

            item == getStringFromAPI(R.string.shop_management_64) -> {
                Navigator.openBranchCollectionPending(this, shop.userId!!, isShop)
            }

            // Both collaborator-group entries, added by the collaborator observer, need the
            // "affiliate" package.
            item == getStringFromAPI(R.string.shop_management_36) -> {
                checkPackage("affiliate") {
                    Navigator.openInviteMemberAff(this, shop.userId!!, 2)
                }
            }
            item == getStringFromAPI(R.string.shop_management_35) -> {
                checkPackage("affiliate") {
                    Navigator.openCollaboratorPage(this, shop.userId.value())
                }
            }
            item == getStringFromAPI(R.string.shop_management_26) -> {
                Navigator.openStatisticalPage(this, shop.userId.value(), 0, !isShop)
            }
            item == getStringFromAPI(R.string.shop_management_27) -> {
                Navigator.openStatisticalPage(this, shop.userId.value(), 1, !isShop)
            }
            item == getStringFromAPI(R.string.shop_management_29) -> {
                checkPackage("branch") {
                    Navigator.openStatisticalPage(this, shop.userId.value(), 2, !isShop)
                }
            }
            // For a shop, label 28 opens page 3 and the shop-only label 29 opens page 2. For a
            // non-shop, label 28 takes page 2 because 29 is not offered.
            item == getStringFromAPI(R.string.shop_management_28) -> {
                checkPackage("affiliate") {
                    Navigator.openStatisticalPage(this, shop.userId.value(), if (isShop) 3 else 2, !isShop)
                }
            }
            item == getStringFromAPI(R.string.shop_management_14) -> {
                Navigator.openPostService(this)
            }
            // PointRewardActivity receives the chosen mode as the enum ordinal, keyed by the enum
            // class's qualified name.
            item == getStringFromAPI(R.string.shop_management_38) -> {
                checkPackage("point") {
                    startActivity(
                        Intent(this, PointRewardActivity::class.java)
                            .putExtra(PointRewardActivity.Companion.TYPE::class.qualifiedName, PointRewardActivity.Companion.TYPE.CONFIG_POINT.ordinal)
                    )
                }

            }
            item == getStringFromAPI(R.string.shop_management_39) -> {
                checkPackage("point") {
                    startActivity(
                        Intent(this, PointRewardActivity::class.java)
                            .putExtra(
                                PointRewardActivity.Companion.TYPE::class.qualifiedName,
                                PointRewardActivity.Companion.TYPE.CONFIG_POINT_TO_VALUE.ordinal
                            )
                    )
                }

            }
        }
    }

    /**
     * Builds the initial menu: five groups for everyone, plus branch, points and consignment
     * groups for shops (eight in all). Each item carries a title, an icon, an empty third field
     * and the sub-entry labels that onSelectedItem matches. The collaborator group is not built
     * here, because the collaborator observer adds it later.
     */
    private fun populateData(): MutableList<LocalManageItem> {
        val result = listOf(
            LocalManageItem(
                getStringFromAPI(R.string.shop_management_3),
                R.drawable.ic_shopping_cart,
                "", arrayListOf(
                    getStringFromAPI(R.string.shop_management_4).value(),
                    if (isShop) getStringFromAPI(R.string.shop_management_5)
                    else getString(R.string.add_sub_page_domain)
                )
            ),
            LocalManageItem(
                getStringFromAPI(R.string.shop_management_6),
                R.drawable.ic_manage_writing,
                "", arrayListOf(
                    getStringFromAPI(R.string.shop_management_7),
                    getStringFromAPI(R.string.shop_management_8),
                    if (isShop) getStringFromAPI(R.string.shop_management_9)
                    else getStringFromAPI(R.string.shop_management_67)
                )
            ),
            LocalManageItem(
                getStringFromAPI(R.string.shop_management_10),
                R.drawable.ic_manage_goods,
                "", arrayListOf(
                    getStringFromAPI(R.string.shop_management_11),
                    getStringFromAPI(R.string.shop_management_96),
                    getStringFromAPI(R.string.shop_management_12),
                    if (isShop) getStringFromAPI(R.string.shop_management_13)
                    else getStringFromAPI(R.string.shop_management_68),
                    getStringFromAPI(R.string.shop_management_14),
                    getStringFromAPI(R.string.shop_management_15),
                    if (isShop) getStringFromAPI(R.string.shop_management_16)
                    else getStringFromAPI(R.string.shop_management_69),
                    getStringFromAPI(R.string.shop_management_17),
                    getStringFromAPI(R.string.shop_management_18)
                )
            ),
            LocalManageItem(
                getStringFromAPI(R.string.shop_management_19),
                R.drawable.ic_manage_coupons,
                "", arrayListOf(
                    getStringFromAPI(R.string.shop_management_20),
                    getStringFromAPI(R.string.shop_management_21),
                    getStringFromAPI(R.string.shop_management_22),
                    getStringFromAPI(R.string.shop_management_23),
                    getStringFromAPI(R.string.shop_management_24)
                )
            ),
            LocalManageItem(
                getStringFromAPI(R.string.shop_management_25),
                R.drawable.ic_business_statistic,
                "",
                arrayListOf(
                    getStringFromAPI(R.string.shop_management_26),
                    getStringFromAPI(R.string.shop_management_27),
                    getStringFromAPI(R.string.shop_management_28)
                ).apply {
                    // A shop's statistics group gets a fourth entry (29); a non-shop gets three.
                    if (isShop) add(getStringFromAPI(R.string.shop_management_29))
                }
            )
        ).toMutableList()
        // Groups added only for shops, in this order; the collaborator observer relies on the
        // points group title to place its group.
        if (isShop) {
            result.add(
                LocalManageItem(
                    getStringFromAPI(R.string.shop_management_30),
                    R.drawable.ic_manage_branches,
                    "", arrayListOf(
                        getStringFromAPI(R.string.shop_page_bulletin_board_4),
                        getStringFromAPI(R.string.shop_management_31),
                        getStringFromAPI(R.string.shop_management_32),
                        getStringFromAPI(R.string.shop_management_33),
                        getStringFromAPI(R.string.shop_management_34),
                        getStringFromAPI(R.string.shop_management_64)
                    )
                )
            )

            // This title (shop_management_37) is what the collaborator observer searches for.
            result.add(
                LocalManageItem(
                    getStringFromAPI(R.string.shop_management_37),
                    R.drawable.ic_shopping_cart,
                    "", arrayListOf(

                        getStringFromAPI(R.string.shop_management_38),
                        getStringFromAPI(R.string.shop_management_39)
                    )
                )
            )

            result.add(
                LocalManageItem(
                    getStringFromAPI(R.string.shop_management_40),
                    R.drawable.ic_manage_goods,
                    "", arrayListOf(
                        getStringFromAPI(R.string.shop_management_41),
                        getStringFromAPI(R.string.shop_management_42),
                        getStringFromAPI(R.string.shop_management_43),
                        getStringFromAPI(R.string.shop_management_44),
                        getStringFromAPI(R.string.shop_management_45),
                        getStringFromAPI(R.string.shop_management_46)
                    )
                )
            )

        }

        return result
    }

    /**
     * Hands the user id (as an Int, with value() covering null) and the package type to
     * Navigator.checkUserCanUsePackage; onSuccess runs only from the callback that Navigator
     * invokes.
     */
    private fun checkPackage(packageType: String, onSuccess: () -> Unit) {
        Navigator.checkUserCanUsePackage(this,
            shop.userId?.toInt().value(), packageType, {
                onSuccess()
            })
    }

    /**
     * Shows the server message with a negative button; confirming fetches the shop-about data, and
     * the shopAbout observer turns that into the contact editor.
     */
    private fun openFillAddress(message: String) {
        ConfirmDialog.create()
            .setContent(message)
            .setNegativeText(getStringFromAPI(R.string.broker_creating_5))
            .setPositiveClick {
                viewModel.getBusinessShopAbout()
            }.showDialog(supportFragmentManager)
    }

}
