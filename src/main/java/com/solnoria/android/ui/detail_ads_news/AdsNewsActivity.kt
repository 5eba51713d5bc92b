/*
 * Hosts the ads/news detail screen, made of a horizontal topic strip, a bottom navigation that
 * switches the list layout, and a fragment container that FragmentHelper fills with
 * AllAdsNewsFragment. init reads the ad id and category id from the launching Intent, passes them
 * to AdsNewsViewModel, builds the topic list, wires the listeners, and then asks the view model
 * for categories. Topics arrive through the view model's LiveData, which is observed in events.
 * Picking a topic resets the view model's data and paging and tells the current
 * BaseAdsNewsFragment to scroll up and refresh. The check card undoes a topic pick. Topic events
 * also arrive over EventBus, so the activity registers in init and unregisters in onDestroy.
 */
package com.solnoria.android.ui.detail_ads_news

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.CenterLayoutManager
import com.solnoria.android.ui.detail_ads_news.fragments.AllAdsNewsFragment
import com.solnoria.android.ui.detail_ads_news.fragments.BaseAdsNewsFragment
import com.solnoria.android.ui.main.category_home.CategoryHomeActivity
import com.solnoria.android.ui.main.home.binders.ItemTopicBinder
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.searchAllIndex
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdsNewsActivity : BaseActivityViewModel<AdsNewsViewModel>(), FragmentHelper.FragmentAction,
    BottomNavigationView.OnNavigationItemSelectedListener {

    companion object {
        const val BUNDLE_CATEGORY_ID_ADS = "bundle_category_id_adds"
        const val BUNDLE_ADS_ID = "bundle_ads_id"
        const val BUNDLE_IS_ALL_ADS = "bundle_is_all_adds"

        /**
         * Both ids default to 0, meaning no preset category and no specific ad. With adsId 0, init
         * keeps the check card and bottom navigation visible.
         */
        fun openAdsNewsActivity(context: Context, categoryId: Int = 0, adsId: Int = 0) {
            context.startActivity(
                Intent(context, AdsNewsActivity::class.java).apply {
                    putExtra(BUNDLE_CATEGORY_ID_ADS, categoryId)
                    putExtra(BUNDLE_ADS_ID, adsId)
                }
            )
        }
    }

    private var fragmentHelper: FragmentHelper? = null
    override var containerId: Int = im.ene.toro.R.id.container
    override fun getLayoutId(): Int = R.layout.detail_ads_news_activity
    private var topicDataManager: ListSection<Topic>? = null
    /**
     * Position of the selected topic in topicDataManager's list, where -1 means no topic is
     * selected. The check card resets it to -1, and chooseAllTopics forwards it to
     * CategoryHomeActivity.
     */
    private var selectedIndex = -1
    private var adsId = 0
    override fun getToolbar(): ViewGroup? = null
    /**
     * show lifts the button 5dp above its resting spot. hide moves it down by its own height plus
     * 10dp, so it slides out of view; for example, a 120px button at density 3 moves 150px down.
     */
    val onUpDownScrollListener: OnUpDownScrollListener by lazy {
        object : OnUpDownScrollListener() {
            override fun show() {
                val btReturnToTop: Button = findViewById(R.id.btReturnToTop)
                btReturnToTop.animate().translationY(-UIUtils.dpToPx(5).toFloat()).setInterpolator(DecelerateInterpolator(2f)).start()
            }

            override fun hide() {
                val btReturnToTop: Button = findViewById(R.id.btReturnToTop)
                btReturnToTop.animate().translationY((btReturnToTop.height + UIUtils.dpToPx(10)).toFloat()).setInterpolator(AccelerateInterpolator(2f)).start()
            }
        }
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(AllAdsNewsFragment())
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getClassViewModel(): Class<AdsNewsViewModel> {
        return AdsNewsViewModel::class.java
    }

    /**
     * Order matters here: setUpRecyclerViewTopic must run before events, because events attaches
     * the selection listener through topicDataManager?, which would silently skip it while the
     * section is still null.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        adsId = intent.getIntExtra(BUNDLE_ADS_ID, 0)
        viewModel.setAdsId(adsId)
        // A specific ad hides the check card and the bottom navigation.
        if (adsId != 0) {
            findViewById<CardView>(R.id.cvCheck)?.gone()
            findViewById<BottomNavigationView>(R.id.navigationBottom)?.gone()
        }
        // Selects the first menu item and records it as the view model's current layout. This runs
        // before events attaches the navigation listener.
        getRandomSelectedItemNavigation().takeIf { it != -1 }?.let {
            findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId = it
            viewModel.selectedItemId = it
        }
        fragmentHelper = FragmentHelper(this)
        setUpRecyclerViewTopic()
        events()
        val categoryId = intent.getIntExtra(BUNDLE_CATEGORY_ID_ADS, 0)
        viewModel.setSelectedCategory(categoryId)
        // If topics have not loaded yet, the search finds no index and nothing changes. The topic
        // observer in events retries once data arrives.
        if (adsId != 0) {
            setSelectedCategories(categoryId, false)
        }
        // Any preset category hides the bottom navigation, not only one that comes with an ad.
        if (viewModel.getSelectedCategory() != 0) {
            findViewById<BottomNavigationView>(R.id.navigationBottom)?.gone()
        }
        // The loaded topics reach the observer registered in events.
        viewModel.getCategoryAdsNews()
    }

    private fun events() {
        // No listener is attached yet at this point, so this selection does not reach
        // onNavigationItemSelected.
        findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId = R.id.actionHorizontaList
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btReturnToTop).setOnClickListener {
            findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
            (fragmentHelper?.currentFragment as? BaseAdsNewsFragment)?.gotoTop()
        }
        // The check card works as an "all topics" button and acts only while ivCheck is hidden,
        // that is, while a topic is selected. It clears the selection, shows the bottom navigation
        // again, resets and reloads the data, and restores the saved navigation item with the
        // listener detached, so the fragment's layout is not changed again.
        findViewById<CardView>(R.id.cvCheck).setOnClickListener {
            if (findViewById<AppCompatImageView>(R.id.ivCheck).visibility != View.VISIBLE) {
                selectedIndex = -1
                findViewById<RecyclerView>(R.id.rvTopics)?.scrollToPosition(0)
                findViewById<AppCompatImageView>(R.id.ivCheck)?.visible()
                findViewById<BottomNavigationView>(R.id.navigationBottom)?.visible()
                viewModel.resetData()
                (fragmentHelper?.currentFragment as? BaseAdsNewsFragment)?.getDataAdsNews()
                topicDataManager?.clearSelections()
                findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(null)
                findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId = viewModel.selectedItemId
                findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(this)
            }
        }
        // Only selections act here; a topic losing its selection triggers nothing.
        topicDataManager?.setOnSelectionChangedListener { item, isSelected, _ -> if (isSelected) selectedCategory(item) }
        findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(this)
        // Each emission replaces the whole topic list. A preset category is applied 300ms later
        // without notifying, and the check mark is hidden to show that a topic is selected.
        viewModel.getDataTopic().observe(this) {
            findViewById<CardView>(R.id.cvCheck).visible()
            topicDataManager?.set(it)
            if (viewModel.getSelectedCategory() != 0) {
                findViewById<CardView>(R.id.cvCheck)?.postDelayed({
                    this.setSelectedCategories(viewModel.getSelectedCategory(), false)
                    findViewById<AppCompatImageView>(R.id.ivCheck).gone()
                }, 300)
            }
        }
    }

    /**
     * Expands the header, hides the check mark and navigation, and restarts paging, while leaving
     * the selected category and index as they are.
     */
    fun openDetailAdsLink() {
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        findViewById<AppCompatImageView>(R.id.ivCheck)?.gone()
        findViewById<BottomNavigationView>(R.id.navigationBottom)?.gone()
        viewModel.resetCurrentPage()
    }

    private fun setUpRecyclerViewTopic() {
        val adapter = MultiViewAdapter()
        topicDataManager = ListSection()
        // Only one topic can be selected at a time.
        topicDataManager?.selectionMode = Mode.SINGLE
        // A tap on the item's cvCheck view loads that category directly only when an ad id is set.
        // Otherwise, selection goes through the selection-changed listener in events.
        adapter.registerItemBinders(ItemTopicBinder(this, ItemViewHolder.OnItemClickListener { view: View, item: Topic ->
            if (view.id.value() == solnoria.com.splitapp.ktshanoi.R.id.cvCheck) {
                if (viewModel.getAdsID() != 0) {
                    selectedCategory(item)
                }
            }
        }))
        topicDataManager?.let(adapter::addSection)
        findViewById<RecyclerView>(R.id.rvTopics)?.apply {
            layoutManager = CenterLayoutManager(this.context!!, LinearLayoutManager.HORIZONTAL, false)
            setAdapter(adapter)
        }
    }

    private fun resetPage() {}

    /**
     * Data is reset before the new category is stored and fetched, so the fetch does not mix with
     * earlier results. If the item is not in the list, selectedIndex becomes -1.
     */
    private fun selectedCategory(item: Topic) {
        findViewById<AppCompatImageView>(R.id.ivCheck)?.gone()
        findViewById<BottomNavigationView>(R.id.navigationBottom)?.gone()
        viewModel.resetData()
        selectedIndex = topicDataManager?.dataList?.indexOf(item) ?: -1
        viewModel.setSelectedCategory(item.catID.value())
        viewModel.getDataAdsNews()
        findViewById<RecyclerView>(R.id.rvTopics)?.smoothScrollToPosition(selectedIndex)
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        (fragmentHelper?.currentFragment as? BaseAdsNewsFragment)?.gotoTop()
        viewModel.resetCurrentPage()
        (fragmentHelper?.currentFragment as? BaseAdsNewsFragment)?.setSelectedItemHeader(viewModel.selectedItemId)
    }

    /**
     * Finds the topic whose catID matches categoryId. For example, if catID 7 sits at position 3,
     * position 3 is toggled (when no topic is selected yet, or no ad id is set), the strip scrolls
     * to 3, and selectedIndex becomes 3. If there is no match, the index is -1 and nothing
     * changes. Errors are only printed.
     */
    fun setSelectedCategories(categoryId: Int, isNotify: Boolean) {
        viewModel.searchAllIndex(viewModel.getDataTopic().value.value()) { it.catID == categoryId }.subscribe({ index ->
            if (index > -1) {
                if (selectedIndex == -1 || viewModel.getAdsID() == 0)
                    topicDataManager?.toggleCurrentSelection(index, isNotify)
                findViewById<RecyclerView>(R.id.rvTopics)?.smoothScrollToPosition(index)
                selectedIndex = index
            }
        }, { error -> error.printStackTrace() })
    }

    /**
     * Loading indicators belong to the current fragment; with no fragment, nothing is shown.
     */
    override fun showLoading() {
        fragmentHelper?.currentFragment?.showLoading()
    }

    fun visibleGotoTop() {
    }

    override fun hideLoading() {
        fragmentHelper?.currentFragment?.hideLoading()
    }

    /**
     * Reports the item currently shown in the bottom navigation, which can differ from
     * viewModel.selectedItemId.
     */
    fun getNBSelectedItemId() = findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId

    // Changes the selected bottom navigation item without notifying the listener.
    fun changeItemSelectedNotNotification(selectedItemId: Int) {
        // Detaching the listener keeps onNavigationItemSelected from updating
        // viewModel.selectedItemId and rebuilding the fragment's list.
        findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(null)
        findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId = selectedItemId
        findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(this)
    }

    /**
     * Reselecting the current item does nothing. A different item is stored, and the fragment
     * switches its list layout to it. Returning true lets the navigation show the item as
     * selected.
     */
    override fun onNavigationItemSelected(itemMenu: MenuItem): Boolean {
        if (viewModel.selectedItemId != itemMenu.itemId) {
            viewModel.selectedItemId = itemMenu.itemId
            (fragmentHelper?.currentFragment as? BaseAdsNewsFragment)?.changeUIListAdsNews(itemMenu.itemId)
        }
        return true
    }

    /**
     * Returns the id of the first menu item; init treats -1 as no item.
     */
    private fun getRandomSelectedItemNavigation(): Int {
        findViewById<BottomNavigationView>(R.id.navigationBottom).menu.size()
        return findViewById<BottomNavigationView>(R.id.navigationBottom).menu.getItem(0)?.itemId.value(-1)
    }

    /**
     * The main layout and the header always get the same color, either "#C9CCD1" or white.
     */
    fun changeColorBackground(isGrey: Boolean) {
        if (isGrey) {
            val grey = Color.parseColor("#C9CCD1")
            findViewById<CoordinatorLayout>(R.id.clMain).setBackgroundColor(grey)
            findViewById<LinearLayout>(R.id.llHeader).setBackgroundColor(grey)
        } else {
            findViewById<CoordinatorLayout>(R.id.clMain).setBackgroundColor(Color.WHITE)
            findViewById<LinearLayout>(R.id.llHeader).setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Delivered on the main thread. A catID of -1 opens CategoryHomeActivity with the full topic
     * list. Otherwise, the first topic with a matching catID is selected and the method returns at
     * once; an unknown catID changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseSuggestTopic(event: Topic) {
        if (event.catID == -1) {
            chooseAllTopics()
        } else {
            topicDataManager?.dataList?.let { listTopic ->
                listTopic.forEach topic@{ item ->
                    if (event.catID == item.catID) {
                        selectedIndex = topicDataManager?.dataList?.indexOf(item) ?: -1
                        topicDataManager?.toggleCurrentSelection(selectedIndex)
                        return
                    }
                }
            }
        }
    }

    /**
     * When nothing is selected, CategoryHomeActivity receives -1 as the index.
     */
    private fun chooseAllTopics() {
        topicDataManager?.dataList?.let { categories ->
            CategoryHomeActivity.startActivity(this, categories, selectedIndex)
        }
    }

    /**
     * Matches the register call in init, so EventBus holds no reference to the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
