/*
 * Runs the search screen, where the search field feeds two paths. While the user types, a 500 ms
 * debounced request asks the view model for suggestions, and the observed result fills an overlay
 * list. Submitting by button or keyboard hides that overlay, shows the tab strip and pager, and
 * sends the keyword to whichever page `iSearch` points at. The tabs and pager stay in step with
 * each other, and each page change swaps `iSearch` and replays `saveKeyword`. A province list is
 * loaded on a background thread and served through `getProvince` and `getProvinces`.
 */
package com.solnoria.android.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.search.SearchAll
import solnoria.com.core_app.data.model.search.Tab
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.search.adapter.SearchAutoAdapter
import com.solnoria.android.ui.search.adapter.TabAdapter
import com.solnoria.android.ui.search.fragment.BusinessFragment
import com.solnoria.android.ui.search.fragment.ImageFragment
import com.solnoria.android.ui.search.fragment.PersonalFragment
import com.solnoria.android.ui.search.fragment.PostFragment
import com.solnoria.android.ui.search.fragment.SearchAllFragment
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread

/**
 * The view model type, toolbar and layout come from the three overrides below, which
 * `BaseActivityViewModel` consumes.
 */
class SearchActivity : BaseActivityViewModel<SearchViewModel>() {
    override fun getClassViewModel(): Class<SearchViewModel> = SearchViewModel::class.java
    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)
    override fun getLayoutId(): Int = R.layout.activity_search

    private lateinit var filterAdapter: SearchActivity.FilterAdapter
    private lateinit var tabAdapter: TabAdapter
    private lateinit var searchAllFragment: SearchAllFragment
    private lateinit var postFragment: PostFragment
    private lateinit var personalFragment: PersonalFragment
    private lateinit var businessFragment: BusinessFragment
    private lateinit var imageFragment: ImageFragment
    /**
     * Points at the pager page that currently receives searches, and is reassigned on every page
     * change.
     */
    internal lateinit var iSearch: ISearch
    private lateinit var autoAdapter: SearchAutoAdapter

    private lateinit var provinceData: List<Province>
    /**
     * Holds the last submitted keyword and stays empty until the first search. It stops
     * suggestions for the same text and is replayed when the page changes.
     */
    var saveKeyword = ""

    /**
     * `setupFragment` must run before `setupAdapter`, because the pager adapter is built from the
     * fragment instances it creates.
     */
    override fun init() {
        findViewById<FontTextView>(R.id.tvNoResult).invisible()
        setupFragment()
        setupAdapter()
        event()

        // Load the cached province list in the background, falling back to the two default provinces
        thread {
            try {
                provinceData = Gson().fromJson(SharedPrefs.instance?.get("solnoria_share_provinces", String::class.java), object : TypeToken<List<Province>>() {}.type)
            } catch (ex: Exception) {
                provinceData = listOf(
                    Province(preId = 8, preName = getString(R.string.province_HCM)),
                    Province(preId = 4, preName = getString(R.string.province_HN))
                )
            }
        }

        // When a keyword arrives in the intent, it is typed into the field and searched 200 ms
        // later. Without one, the field takes focus and the keyboard opens.
        intent.getStringExtra("key_word_search").apply {
            if (isNotNullAndEmpty(this)) {
                findViewById<FontEditText>(R.id.edtSearch).setText(this)
                delay(200L) { search() }
            } else {
                findViewById<FontEditText>(R.id.edtSearch).requestFocus()
                showKeyboard()
            }
        }
    }

    private fun event() {
        // Every suggestion response reopens the overlay, even an empty one, so that `showAutoData`
        // can show the no-result label.
        viewModel.allData().observe(this) {
            findViewById<ConstraintLayout>(R.id.layoutAuto).visible()
            showAutoData(it)
        }

        // Fires 500 ms after typing stops. Text equal to `saveKeyword` clears the list instead of
        // querying, so after a search for "shoes" the unchanged field does not pop suggestions
        // back up.
        findViewById<FontEditText>(R.id.edtSearch).addOnChangeDelay(500L, {
            val text = it.toString().trim()
            if (text.isNotEmpty() && text != saveKeyword) {
                viewModel.searchAuto(text)
            } else {
                autoAdapter.setDataSource(emptyList())
            }
        })

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<FontTextView>(R.id.tvFilter).setOnClickListener {
            iSearch.showFilter() // call function show filter
        }

        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            search()
        }

        // Returning true consumes the keyboard's search action. Other actions return false and
        // keep their default handling.
        findViewById<FontEditText>(R.id.edtSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The first back press closes an open suggestion overlay, and only a press with the overlay
     * hidden closes the screen.
     */
    override fun onBackPressed() {
        if (findViewById<ConstraintLayout>(R.id.layoutAuto).isVisible()) {
            findViewById<ConstraintLayout>(R.id.layoutAuto).gone()
        } else {
            hideKeyboard()
            finish()
        }
    }

    /**
     * Blank or whitespace-only input is ignored and leaves `saveKeyword` unchanged. The tab strip
     * and pager become visible on the first real search. The keyword goes to the current page
     * through the one-argument `search`, while page switches use the two-argument form.
     */
    fun search() {
        val text = findViewById<FontEditText>(R.id.edtSearch).text.toString().trim()
        if (text.isEmpty()) return
        saveKeyword = text

        if (findViewById<ConstraintLayout>(R.id.layoutAuto).isVisible()) {
            findViewById<ConstraintLayout>(R.id.layoutAuto).gone()
        }
        if (!findViewById<RecyclerView>(R.id.rvTab).isVisible()) {
            findViewById<RecyclerView>(R.id.rvTab).visible()
            findViewById<ViewPager>(R.id.vpSearch).visible()
        }

        iSearch.search(text)
        hideKeyboard()
    }

    private fun setupFragment() {
        searchAllFragment = SearchAllFragment()
        postFragment = PostFragment()
        personalFragment = PersonalFragment()
        businessFragment = BusinessFragment()
        imageFragment = ImageFragment()
        // Matches page 0 of the pager list built in `setupAdapter`.
        iSearch = searchAllFragment // for first init
    }

    private fun setupAdapter() {
        // ************************************ TabSearch
        tabAdapter = TabAdapter(LayoutInflater.from(this)).apply {
            setListener(object : TabAdapter.Listener {
                override fun onItemClick(data: Tab, position: Int) {
                    // The tab click only moves the pager, after 200 ms. The pager's
                    // `onPageSelected` then selects the tab and replays the keyword.
                    delay(200L) { findViewById<ViewPager>(R.id.vpSearch).setCurrentItem(position, true) }
                }
            })
        }

        findViewById<RecyclerView>(R.id.rvTab).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvTab).adapter = tabAdapter
        tabAdapter.setDataSource(DataFactory.getTabSearch())

        // ************************************ ViewPager Search
        filterAdapter = FilterAdapter(
            supportFragmentManager,
            listOf(searchAllFragment, postFragment, personalFragment, businessFragment, imageFragment)
        )
        findViewById<ViewPager>(R.id.vpSearch).adapter = filterAdapter
        // Keeps the tab highlight, the filter label and `iSearch` in line with the visible page.
        findViewById<ViewPager>(R.id.vpSearch).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabAdapter.select(position)
                when (position) {
                    // Page 0 holds `searchAllFragment`, and the filter label is shown only on the
                    // other pages.
                    0 -> findViewById<FontTextView>(R.id.tvFilter).gone()
                    else -> findViewById<FontTextView>(R.id.tvFilter).visible()
                }
                // Each fragment in the pager list must implement `ISearch`, or this cast throws
                // when that page is selected.
                iSearch = (filterAdapter.getItem(position) as ISearch)

                // The saved keyword is resent to the new page 300 ms later with `true` as the
                // second argument, so switching tabs after a search refreshes that page.
                if (saveKeyword.isNotEmpty()) {
                    delay(300L) { iSearch.search(saveKeyword, true) }
                }
            }
        })

        // ************************************ AutoSearch
        autoAdapter = SearchAutoAdapter(LayoutInflater.from(this))
        findViewById<RecyclerView>(R.id.rvAuto).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Spaces the suggestion rows by the `_20dp` dimension.
        findViewById<RecyclerView>(R.id.rvAuto).addItemDecoration(SpacingDecoration(getDimen(R.dimen._20dp).toInt(), 1))
        findViewById<RecyclerView>(R.id.rvAuto).adapter = autoAdapter
    }

    /**
     * Highlights the tab at once and moves the pager 200 ms later. The page change then selects
     * the tab again and replays `saveKeyword`.
     */
    fun jumpTo(position: Int) {
        tabAdapter.select(position)
        delay(200L) {
            findViewById<ViewPager>(R.id.vpSearch).setCurrentItem(position, true)
        }
    }

    /**
     * Builds one row per non-empty group, in a fixed order: posts as `dataType` 0, personal as 1
     * and business as 2. For example, posts and business with no personal results give two rows,
     * typed 0 and 2, and the label is hidden. All three empty give no rows and show "no result".
     */
    private fun showAutoData(data: SearchAllResponse) {
        val dataSearchAll = arrayListOf<SearchAll>()

        data.postData.apply { if (isNotNullAndEmpty(this)) dataSearchAll.add(SearchAll().apply { dataType = 0; postData = data.postData }) }
        data.personalData.apply { if (isNotNullAndEmpty(this)) dataSearchAll.add(SearchAll().apply { dataType = 1; personalData = data.personalData }) }
        data.businessData.apply { if (isNotNullAndEmpty(this)) dataSearchAll.add(SearchAll().apply { dataType = 2; businessData = data.businessData }) }
        autoAdapter.setDataSource(dataSearchAll)

        if (dataSearchAll.isNotEmpty()) findViewById<FontTextView>(R.id.tvNoResult).invisible() else findViewById<FontTextView>(R.id.tvNoResult).visible()
    }

    /**
     * The request is made on the IO scheduler and its result is delivered on the main thread.
     */
    fun addFriend(userId: Int) {
        BaseDependencies.serverAPI.addFriend(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
            })
    }

    fun followShop(shopId: Int) {
    }

    /**
     * Scans `provinceData`, which the background load in `init` assigns, and returns the first
     * province whose `preId` matches, or null when none does.
     */
    fun getProvince(provinceId: Int): Province? {
        provinceData.forEach {
            if (it.preId == provinceId) {
                return it
            }
        }
        return null
    }

    fun getProvinces() = provinceData

    // ************************************ Adapter Filter
    class FilterAdapter(manager: FragmentManager, private val mList: List<Fragment>) : FragmentStatePagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            return mList[position]
        }

        override fun getCount(): Int = mList.size
    }
}
