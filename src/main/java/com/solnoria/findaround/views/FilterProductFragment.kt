/*
 * Filter screen for nearby search, with a distance seek bar, a price range and a two-column
 * category grid that allows a single selection. initEventAndData reads a FilterNearby and a
 * product flag from the arguments, fills the controls, and asks the shared NearbyMainViewModel for
 * categories; the observer shows at most four until the show-all view is tapped. catIDSelected
 * carries the chosen category across list replacements and is kept current by the section's
 * selection listener. OK writes the controls back into the filter, converting the distance back to
 * metres, and passes it to NearbyMainActivity.
 */
package com.solnoria.findaround.views

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.binders.CategoryProductBinder
import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.widget.RangePriceProductView
import com.solnoria.findaround.widget.RangeSeekBar

@ShareViewModel
class FilterProductFragment : BaseFragmentViewModel<NearbyMainViewModel>() {
    /**
     * This filter is changed in place when OK is pressed and then passed to the activity; a fresh
     * FilterNearby is used when there is no argument.
     */
    private lateinit var filter: FilterNearby
    private var categoryDataManager : ListSection<Topic>? = null
    /**
     * Selected category id, or null for none. It is kept separately so showCategory can reapply
     * the selection after replacing the list.
     */
    private var catIDSelected: Int? = null
    override fun getLayoutId() = R.layout.fragment_filter_product

    companion object {
        /**
         * The filter itself is stored under the literal "Filter_Nearby", which initEventAndData
         * must read back with the same string.
         */
        const val FILTER_IS_PRODUCT = "FILTER_IS_PRODUCT"

        @JvmStatic
        fun newInstance(filter: FilterNearby?, isProduct: Boolean) =
            FilterProductFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("Filter_Nearby", filter)
                    putBoolean(FILTER_IS_PRODUCT, isProduct)
                }
            }
    }
    val categoryAdapter = MultiViewAdapter()

    override fun initEventAndData(view: View) {
        filter = arguments?.getParcelable("Filter_Nearby") ?: FilterNearby()
        // true applies only when arguments is null; a non-null bundle without this key yields
        // false.
        var isProduct = arguments?.getBoolean(FILTER_IS_PRODUCT) ?: true
        requireView().findViewById<ViewGroup>(R.id.rlRoot).setTextForViews()
        // The section has to exist before the observer below calls showCategory.
        setUpRecyclerViewTopic()
        // The previous category is restored so showCategory can preselect it once the list
        // arrives.
        catIDSelected = filter.productCategoryId
        filter.distance?.apply {
            // Posted to run later on the main thread, so the view is looked up again through view?
            // in case it is gone. Distance is stored in metres and shown in units of 1000, so 5000
            // appears as 5.
            requireView().findViewById<RangeSeekBar>(R.id.rsbDistance).post {
                this@FilterProductFragment.view?.findViewById<RangeSeekBar>(R.id.rsbDistance)
                    ?.setSelectedMaxValue(filter.distance.value() / 1000)
            }
        }
        filter.productPriceFrom?.apply {
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).setPriceFrom(this.toString())
        }
        filter.productPriceTo?.apply {
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).setPriceTo(this.toString())
        }

        requireView().findViewById<FontTextView>(R.id.btReset).setOnClickListener {
            requireView().findViewById<RangeSeekBar>(R.id.rsbDistance).setSelectedMaxValue(10)
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).setPriceFrom("")
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).setPriceTo("")
            // This only covers the section's current items, which may be just the first four
            // categories. Toggling the matching row deselects it; catIDSelected changes only if
            // the selection listener reports that.
            categoryDataManager?.data?.forEachIndexed { index, topic ->
                if (catIDSelected != null) {
                    if (topic.catID == catIDSelected){
                        categoryAdapter.onItemSelectionToggled(index)
                    }
                }
            }
        }

        requireView().findViewById<FontTextView>(R.id.btOK).setOnClickListener {
            // Invalid price input cancels the apply, and nothing is written into filter.
            if (requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).isError()) return@setOnClickListener
            UIUtils.hideKeyboard(activity)
            filter.productCategoryId = catIDSelected
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).getPriceFrom().apply {
                // An empty field removes that price bound instead of storing 0.
                if (this.isNotNullAndEmpty()) {
                    filter.productPriceFrom = this.toLong()
                } else {
                    filter.productPriceFrom = null
                }
            }
            requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).getPriceTo().apply {
                if (this.isNotNullAndEmpty()) {
                    filter.productPriceTo = this.toLong()
                } else {
                    filter.productPriceTo = null
                }
            }
            // Converts back to metres, so a bar value of 10 becomes 10000. Under any other host
            // activity the as? cast gives null and the filter is not delivered.
            filter.distance = requireView().findViewById<RangeSeekBar>(R.id.rsbDistance).selectedMaxValue.value() * 1000
            (activity as? NearbyMainActivity)?.setFilterNearby(filter)
        }

        requireView().findViewById<FontTextView>(R.id.tvShowAllCate).setOnClickListener {
            showCategory(viewModel.categoryProduct.value.value())
            requireView().findViewById<View>(R.id.tvShowAllCate).invisible()
        }

        // Every emission resets the section to at most four items, for example indices 0–3 out of
        // 7, even after show-all was tapped.
        viewModel.categoryProduct.observe(this) {
            if (it.size>4){
                showCategory(it.subList(0,4))
            }else {
                showCategory(it)
            }
        }

        // Results come back through the observer above.
        viewModel.getCategoryProduct(isProduct)
    }

    /**
     * isItemSelected is checked before toggling so an already selected row is never switched off.
     * If the selected category is not in listTopic, for example it lies past the first four, no
     * row is selected.
     */
    private fun showCategory(listTopic : List<Topic>){
        categoryDataManager?.set(listTopic)
        if (catIDSelected!= null){
            listTopic.forEachIndexed { index, topic ->
                if (catIDSelected != null) {
                    if (topic.catID == catIDSelected){
                        if (!categoryAdapter.isItemSelected(index)){
                            categoryAdapter.onItemSelectionToggled(index)
                        }

                    }
                }
            }
        }
    }

    private fun setUpRecyclerViewTopic(){
        categoryDataManager = ListSection()
        // SINGLE mode allows at most one selected category.
        categoryDataManager?.setSelectionMode(Mode.SINGLE)

        // Selecting stores the item's catID, and deselecting clears it, which keeps catIDSelected
        // in step with the grid.
        categoryDataManager?.setOnSelectionChangedListener { item, isSelected, currentlySelectedIds ->
            if (isSelected){
                val catID = item.catID
                if (catIDSelected == null || catIDSelected != catID){
                    catIDSelected = item.catID
                }
            }else {
                catIDSelected = null
            }
        }
        categoryAdapter.registerItemBinders(
            CategoryProductBinder()
        )
        categoryDataManager?.let { categoryAdapter.addSection(it) }
        view?.findViewById<RecyclerView>(R.id.rvCategory)?.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = categoryAdapter
        }
    }

    /**
     * Price text listeners are removed before the base class hides the fragment.
     */
    override fun hide() {
        requireView().findViewById<RangePriceProductView>(R.id.llPriceRange).clearTextChangedListener()
        super.hide()
    }

    override fun getClassViewModel(): Class<NearbyMainViewModel> {
        return NearbyMainViewModel::class.java
    }

}
