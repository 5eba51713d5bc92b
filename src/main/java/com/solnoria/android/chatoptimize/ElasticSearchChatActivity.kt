/*
 * Runs a chat search screen where typed text fetches grouped suggestions and a submitted keyword
 * is searched in whichever of two pager fragments is shown. init wires the fragments, adapters and
 * listeners, loads the cached province list on a background thread, then either runs a search for
 * a keyword passed in the intent or focuses the input. saveKeyword and iSearch are shared state:
 * search() sets the keyword, and page changes reassign iSearch and repeat that keyword on the
 * newly shown fragment.
 */
package com.solnoria.android.chatoptimize

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.search.SearchAll
import solnoria.com.core_app.data.model.search.Tab
import solnoria.com.core_app.data.model.update_info.Province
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
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.SearchAutoAdapter
import com.solnoria.android.ui.search.adapter.TabAdapter
import com.solnoria.android.ui.search.fragment.BusinessFragment
import com.solnoria.android.ui.search.fragment.PersonalFragment
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search.*
import kotlin.concurrent.thread

/**
 * Chat search screen: personal and business results in tabs, with auto-suggestions while typing.
 */
class ElasticSearchChatActivity : BaseActivityViewModel<SearchViewModel>() {

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.header)
    }

    private lateinit var filterAdapter: FilterAdapter
    private lateinit var tabAdapter: TabAdapter
    private lateinit var autoAdapter: SearchAutoAdapter
    private lateinit var personalFragment: PersonalFragment
    private lateinit var businessFragment: BusinessFragment
    private lateinit var iSearch: ISearch
    private lateinit var provinceData: List<Province>
    var userIDChat: Long = 0
    var nameGroup: String = ""
    var avatar: String = ""
    /**
     * Last submitted keyword; empty until search() succeeds, and used both to skip redundant
     * suggestions and to re-run searches on tab change.
     */
    var saveKeyword = ""

    /**
     * setupFragment must run before setupAdapter, because the pager adapter and iSearch are built
     * from the fragment instances it creates.
     */
    override fun init() {
        tvNoResult.invisible()
        setupFragment()
        setupAdapter()
        event()
        // The province JSON is parsed off the main thread; any parse exception falls back to a
        // fixed two-entry list.
        thread {
            try {
                val data = SharedPrefs.instance?.get("solnoria_share_provinces", String::class.java)
                provinceData = Gson().fromJson(data, object : TypeToken<List<Province>>() {}.type)
            } catch (e: Exception) {
                // Fallback when the cached province list cannot be read
                provinceData = listOf(
                        Province(0, 8, 0, getString(R.string.province_HCM), 0, 0),
                        Province(0, 4, 0, getString(R.string.province_HN), 0, 0)
                )
            }
        }

        // A keyword handed in by the caller is put in the field and searched automatically inside
        // delay(200); without one, the field gets focus and the keyboard opens.
        val keyWord = intent.getStringExtra("key_word_search")
        if (keyWord.isNotNullAndEmpty()) {
            edtSearch.setText(keyWord)
            delay(200) {
                search()
            }
        } else {
            edtSearch.requestFocus()
            showKeyboard()
        }
    }

    private fun event() {
        // Every suggestion result reopens the suggestion panel, even one that was closed with
        // back.
        viewModel.allData().observe(this, Observer {
            layoutAuto.visible()
            showAutoData(it)
        })

        // Suggestions are requested only when the trimmed text is non-empty and differs from the
        // last submitted keyword; for example, after searching "an", text still reading "an"
        // clears the list instead of fetching again.
        edtSearch.addOnChangeDelay(500) {
            val keyword = it.trim().toString()
            when {
                keyword.isNotEmpty() && keyword != saveKeyword -> viewModel.searchAuto(keyword = keyword)
                else -> autoAdapter.setDataSource(emptyList())
            }
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        tvFilter.setOnClickListener {
            iSearch.showFilter()
        }

        ivSearch.setOnClickListener {
            search()
        }

        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Back first closes an open suggestion panel; only a second press finishes the activity.
     */
    override fun onBackPressed() {
        when {
            layoutAuto.isVisible() -> layoutAuto.gone()
            else -> finish()
        }
    }

    /**
     * Blank input is ignored; otherwise the keyword is stored, suggestions hidden, the tab strip
     * and pager revealed on the first search, and the query sent to the fragment currently held in
     * iSearch.
     */
    fun search() {
        val keyword = edtSearch.text.toString().trim()
        if (keyword.isEmpty()) return
        saveKeyword = keyword

        if (layoutAuto.isVisible()) {
            layoutAuto.gone()
        }

        if (!rvTab.isVisible()) {
            rvTab.visible()
            vpSearch.visible()
        }

        iSearch.search(keyword = keyword)
        hideKeyboard()
    }

    /**
     * The personal fragment is the initial search target because it is page 0 of the pager.
     */
    private fun setupFragment() {
        personalFragment = PersonalFragment.newInstance(2)
        businessFragment = BusinessFragment.newInstance(2)
        iSearch = personalFragment
    }

    private fun setupAdapter() {
        tabAdapter = TabAdapter(inflater = LayoutInflater.from(this@ElasticSearchChatActivity))
        tabAdapter.setListener(object : TabAdapter.Listener {
            // A tapped tab index is used directly as the pager page index, so tab n moves the
            // pager to page n.
            override fun onItemClick(data: Tab, position: Int) {
                delay(200) {
                    vpSearch.setCurrentItem(position, true)
                }
            }
        })
        rvTab.layoutManager = LinearLayoutManager(this@ElasticSearchChatActivity, RecyclerView.HORIZONTAL, false)
        rvTab.adapter = tabAdapter
        tabAdapter.setDataSource(DataFactory.tabSearchChat)


        filterAdapter = FilterAdapter(supportFragmentManager, listOf(personalFragment, businessFragment))
        vpSearch.adapter = filterAdapter

        vpSearch.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the tab highlight and search target in step with the visible page; for
            // example, after searching "an", swiping to page 1 makes the business fragment the
            // target and re-searches "an" there with isFilter set.
            override fun onPageSelected(position: Int) {
                tabAdapter.select(position)
                iSearch = filterAdapter.getItem(position) as ISearch
                if (saveKeyword.isNotEmpty()) {
                    delay(300) {
                        iSearch.search(keyword = saveKeyword, isFilter = true)
                    }
                }
            }
        })
        autoAdapter = SearchAutoAdapter(LayoutInflater.from(this), 2)
        rvAuto.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAuto.addItemDecoration(SpacingDecoration(getDimen(R.dimen._20dp).toInt(), 1))
        rvAuto.adapter = autoAdapter
    }

    override fun getClassViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Builds at most two suggestion groups, dataType 1 for personal and 2 for business, adding
     * each only when its list is non-empty; with both empty the adapter is cleared and the
     * no-result text is shown.
     */
    private fun showAutoData(data: SearchAllResponse) {
        val list = arrayListOf<SearchAll>()

        if (data.personalData.isNotNullAndEmpty()) {
            val searchAutoPersonal = SearchAll()
            searchAutoPersonal.dataType = 1
            searchAutoPersonal.personalData = data.personalData
            list.add(searchAutoPersonal)
        }
        if (data.businessData.isNotNullAndEmpty()) {
            val searchAutoBusiness = SearchAll()
            searchAutoBusiness.dataType = 2
            searchAutoBusiness.businessData = data.businessData
            list.add(searchAutoBusiness)
        }

        autoAdapter.setDataSource(list)

        if (list.isNotEmpty()) {
            tvNoResult.invisible()
        } else {
            tvNoResult.visible()
        }
    }

    /**
     * Serves the same fragment instances it was given, so getItem(position) returns the objects
     * the activity already holds as ISearch targets.
     */
    class FilterAdapter(manager: FragmentManager, private val mList: List<Fragment>) : FragmentStatePagerAdapter(manager) {

        override fun getItem(position: Int): Fragment {
            return mList[position]
        }

        override fun getCount(): Int {
            return mList.size
        }
    }

    fun addFriend(userId: Int) {
        BaseDependencies.serverAPI
                .addFriend(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
    }

    /**
     * Returns the first province whose preId matches, or null when none does.
     */
    fun getProvince(preId: Int): Province? {
        return provinceData.firstOrNull { it.preId == preId }
    }

    fun getProvinces(): List<Province> {
        return provinceData
    }
}
