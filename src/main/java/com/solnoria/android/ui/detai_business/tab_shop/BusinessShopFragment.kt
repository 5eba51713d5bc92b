/*
 * Shows a business's shop tab as one RecyclerView, driven by a MultiViewAdapter that holds eight
 * ItemSections in a fixed order. initEventAndData reads the "id" argument, registers LiveData
 * observers, builds the adapter and its sections, and then requests data. reloadPage asks the view
 * model for store data and shop categories. The observers fill each section only when its list is
 * non-empty. Clicks in the binders are routed to Navigator or start activities directly, and
 * hideLoading also tells other screens through EventBus.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.adapter.product_category.ProductSection
import com.solnoria.android.ui.detai_business.adapter.product_category.TitleProductBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_shop.binders.CategorySection
import com.solnoria.android.ui.detai_business.tab_shop.binders.CategorySectionBinder
import com.solnoria.android.ui.detai_business.tab_shop.binders.CategoryStoreBinder
import com.solnoria.android.ui.detai_business.tab_shop.binders.DiscountCodeSectionStoreBinder
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.fragments.TopicProductMarketActivity
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.fragment_business_shop.*
import org.greenrobot.eventbus.EventBus

class BusinessShopFragment : BaseFragmentViewModel<BusinessShopViewModel>(),
    ProductionsMarketAdapter.OnClickItem {
    /**
     * Holds one pair of heading and voucher list. Like the other sections, it is null until
     * setupUI creates it, so the ?. calls in the observers do nothing before that point.
     */
    private var voucherListManager: ItemSection<Pair<String, List<BusinessDiscountCode>>>? = null
    private var promotionProductSection: ItemSection<ProductSection>? = null
    private var promotionCouponSection: ItemSection<ProductSection>? = null
    private var newProductSection: ItemSection<ProductSection>? = null
    private var newCouponSection: ItemSection<ProductSection>? = null
    private var productCate: ItemSection<CategorySection>? = null
    private var couponCate: ItemSection<CategorySection>? = null

    override fun getLayoutId(): Int = R.layout.fragment_business_shop

    var userId: Long? = null

    override fun getClassViewModel(): Class<BusinessShopViewModel> = BusinessShopViewModel::class.java

    override fun onClickProduct(position: Int, product: Community?) {

    }

    /**
     * setupUI runs before reloadPage, so every section exists by the time the requests are issued.
     */
    override fun initEventAndData(view: View) {
        // userId is null when the fragment has no arguments bundle, and 0 when the bundle lacks
        // "id".
        userId = arguments?.getLong("id", 0L)
        setupViewModel()
        setupUI()
        reloadPage()
    }

    /**
     * Posts HideReloadIconEvent each time this fragment finishes loading, so EventBus subscribers
     * can hide their reload icon.
     */
    override fun hideLoading() {
        super.hideLoading()
        EventBus.getDefault().post(HideReloadIconEvent())
    }

    /**
     * Scrolls back to the top before refetching. The store request reads "id" from arguments again
     * and falls back to 0. It passes the current user's use_id and af_key, which are null when no
     * user is set.
     */
    override fun reloadPage() {
        rvStores.scrollToPosition(0)
        viewModel.getShopStore(
            arguments?.getLong("id") ?: 0L,
            Solnoria.getInstance().user?.use_id,
            Solnoria.getInstance().user?.af_key
        )
        viewModel.getUserShopCategories(userId.value())
    }

    private fun setupViewModel() {
        // shopStore() is nullable, so this observer may never be attached. Each block below calls
        // setItem only for a non-empty list. A later empty or null list therefore leaves the
        // earlier item in place and does not clear the section. Each heading comes from
        // getStringFromAPI and is uppercased.
        viewModel.shopStore()?.observe(this, Observer {
            if (it.voucher.isNotNullAndEmpty()) {
                voucherListManager?.setItem(
                    Pair(
                        getStringFromAPI(R.string.common_20, R.string.coupon_code).toUpperCase(),
                        it.voucher.value()
                    )
                )
            }

            if (it.promotionProduct.isNotNullAndEmpty()) {
                promotionProductSection?.setItem(
                    ProductSection(
                        getStringFromAPI(R.string.shop_page_store_39, R.string.promotion_product_uppercase).toUpperCase(),
                        it.promotionProduct.value()
                    )
                )
            }

            if (it.promotionCoupon.isNotNullAndEmpty()) {
                promotionCouponSection?.setItem(
                    ProductSection(
                        getStringFromAPI(R.string.shop_page_store_40, R.string.promotion_coupon_uppercase).toUpperCase(),
                        it.promotionCoupon.value()
                    )
                )
            }

            if (it.newProduct.isNotNullAndEmpty()) {
                newProductSection?.setItem(
                    ProductSection(
                        getStringFromAPI(R.string.shop_page_store_36, R.string.new_product_uppercase).toUpperCase(),
                        it.newProduct.value()
                    )
                )
            }

            if (it.newCoupon.isNotNullAndEmpty()) {
                newCouponSection?.setItem(
                    ProductSection(
                        getStringFromAPI(R.string.shop_page_store_38, R.string.new_coupon_uppercase).toUpperCase(),
                        it.newCoupon.value()
                    )
                )
            }
        })

        // Product categories fill productCate whenever the list is non-empty. The !! is backed by
        // the isNotNullAndEmpty check just above it.
        viewModel.categories().observe(this, Observer {
            if (it.categories.isNotNullAndEmpty()) {
                productCate?.setItem(
                    CategorySection(
                        getStringFromAPI(R.string.shop_page_store_2).toUpperCase(),
                        (it.categories)!!
                    )
                )
            }

            // Coupon categories are shown only when every one of them is edited
            if (it.coupons.isNotNullAndEmpty()) {
                // all() is only reached for a non-empty list. For example, if there are three
                // coupons and only two are edited, couponCate gets no item.
                if (it.coupons!!.all { shopCategory -> shopCategory.isEdited() }) {
                    couponCate?.setItem(
                        CategorySection(
                            getStringFromAPI(R.string.shop_page_store_3).toUpperCase(),
                            it.coupons!!
                        )
                    )
                }
            }
        })
    }


    /**
     * Passed to DiscountCodeSectionStoreBinder. Every callback in it needs the fragment to be
     * attached, because it uses context!!, requireContext() or requireActivity().
     */
    private val onVoucherListener = object : DiscountCodeBinder.Listener {
        override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
            Navigator.openBusinessShop(context!!, discountCode.userId.value())
        }

        override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
            Navigator.openListProductOfDiscountCode(context!!, discountCode, userId.value())

        }

        override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
            // Only giveType 2 goes through the login check and then collects the voucher by its id
            // through the view model. Every other giveType goes straight to checkout.
            if (discountCode.giveType != 2) {
                Navigator.checkoutDiscountCode(requireContext(), discountCode, 1)
            } else
                Solnoria.getInstance().checkLogin(requireActivity()) {
                    viewModel.collectGivenVoucher(discountCode.id.value())
                }

        }

        override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
            Navigator.openDetailDiscountCode(context!!, discountCode.id.value(), 3)

        }
    }

    /**
     * Compares the clicked label with the localized shop_page_store_1 text, so the label set by
     * setItem in setupUI and this check must resolve to the same string. Any other label is
     * ignored.
     */
    private val onClickCategoryStore: (String) -> Unit = { categoryStore ->
        if (categoryStore == getStringFromAPI(R.string.shop_page_store_1)) {
            TitleListBottomSheetDialog(
                getStringFromAPI(R.string.shop_page_store_1),
                listOf(
                    getStringFromAPI(R.string.shop_page_store_2),
                    getStringFromAPI(R.string.shop_page_store_3)
                )
            ) {
                // Picking the shop_page_store_2 entry passes 0, and the other entry passes 2. The
                // choice is matched by its display text.
                Navigator.openCategoryItem(
                    requireContext(),
                    if (it == getStringFromAPI(R.string.shop_page_store_2)) 0 else 2, userId.value()
                )
            }.show(
                childFragmentManager,
                null
            )
        }
    }

    /**
     * Registers four binders, creates the sections, and adds them to the adapter. The order of the
     * addSection calls sets the order on screen: title, vouchers, promotion products, promotion
     * coupons, product categories, new products, coupon categories, new coupons. The order of
     * creation has no effect on this.
     */
    private fun setupUI() {
        rvStores.run {
            val adapterMain = MultiViewAdapter()
            adapterMain.registerItemBinders(
                CategoryStoreBinder(onClickCategoryStore),
                DiscountCodeSectionStoreBinder(
                    onVoucherListener
                ),
                TitleProductBinder(this@BusinessShopFragment),
                CategorySectionBinder(
                    { position ->
                        Navigator.openCategoryItem(requireContext(), position, userId.value())
                    },
                    {
                        // Forwards the category's id and type, plus this fragment's userId as
                        // "user_id", which may be null.
                        startActivity(
                            Intent(
                                context, CategoryGoodsActivity::class.java
                            ).putExtra("id", it.id).putExtra("type", it.type).putExtra("user_id", userId)
                        )
                    },
                    {
                        // If the item is not a ShopCateDetail, the safe cast gives null and the
                        // extra is put as null.
                        startActivity(
                            Intent(
                                context,
                                DetailVideoPhotoActivity::class.java
                            ).putExtra("category_data_parsed", it as? ShopCateDetail)
                        )
                    }
                )
            )

            categoryStoreTitle = ItemSection()
            voucherListManager = ItemSection()
            promotionProductSection = ItemSection()
            promotionCouponSection = ItemSection()
            productCate = ItemSection()
            couponCate = ItemSection()
            newProductSection = ItemSection()
            newCouponSection = ItemSection()


            // The !! calls hold because each section was assigned just above.
            adapterMain.addSection(categoryStoreTitle!!)
            adapterMain.addSection(voucherListManager!!)
            adapterMain.addSection(promotionProductSection!!)
            adapterMain.addSection(promotionCouponSection!!)
            adapterMain.addSection(productCate!!)
            adapterMain.addSection(newProductSection!!)
            adapterMain.addSection(couponCate!!)
            adapterMain.addSection(newCouponSection!!)

            // The title is the only section filled without waiting for data, so it shows before
            // any response arrives.
            categoryStoreTitle?.setItem(getStringFromAPI(R.string.shop_page_store_1))
            adapter = adapterMain
            // Spacing of 15 converted with toPx. The second argument is passed to
            // SpacingItemDecoration as is.
            addItemDecoration(
                SpacingItemDecoration(
                    15.toPx(),
                    1
                )
            )
        }
    }

    /**
     * Declared after setupUI. This is harmless, because setupUI only runs from initEventAndData,
     * after the fragment has been constructed.
     */
    private var categoryStoreTitle: ItemSection<String>? = null

    /**
     * Opens the market topic screen with the group's type under "type-product" and its title under
     * "title". A null group still reaches value() through the safe calls.
     */
    override fun onSeeMore(position: Int, group: GroupMarketProduct?) {
        TopicProductMarketActivity.startActivity(
            requireContext(),
            bundleOf(
                "type-product" to group?.type.value(),
                "title" to group?.title.value()
            )
        )
    }

    companion object {
        /**
         * Stores id under "id", which is the key that both initEventAndData and reloadPage read.
         */
        fun newInstance(id: Long): BusinessShopFragment {
            val fragment = BusinessShopFragment()
            val argument = Bundle()
            argument.putLong("id", id)
            fragment.arguments = argument
            return fragment
        }
    }

}
