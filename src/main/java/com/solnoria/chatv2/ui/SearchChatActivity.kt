/*
 * Hosts a search screen where one text field drives whichever page of a one-page ViewPager2 is
 * current. Typing is debounced by 700 ms before searching, while the keyboard's search action
 * searches at once. Both paths go through search(), which rejects an empty keyword with a toast
 * and otherwise passes it to iSearch. init() must build the fragment before setupAdapter() puts it
 * in the pager, and the page-change callback keeps iSearch pointed at the selected fragment.
 */
package com.solnoria.chatv2.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.BasePager2Adapter
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.clear
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.search.ISearchChat
import com.solnoria.chatv2.ui.search.fragment.SearchContactFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_search_chat.*

class SearchChatActivity : BaseActivity() {

    private lateinit var searchContactFragment: SearchContactFragment
    private lateinit var pageAdapter: BasePager2Adapter
    // Receives the keyword from search() and is replaced on each page change; while it is null, a
    // search does nothing.
    private var iSearch: ISearchChat? = null

    override fun getLayoutId() = R.layout.activity_search_chat

    override fun init() {
        initFragment()
        setupAdapter()
        event()

        edtSearch.requestFocus()
        showKeyboard()
        edtSearch.hint = getStringFromAPI(R.string.chat_header_search_1)
    }

    private fun initFragment() {
        searchContactFragment = SearchContactFragment().apply {
            iSearch = this
        }
    }

    private fun setupAdapter(){
        val listFragment = mutableListOf(
            searchContactFragment
        )

        //ViewPager + TabLayout
        pageAdapter = BasePager2Adapter(this, listFragment)

        vpSearch.adapter = pageAdapter

        val listTabName = listOf(
            getStringFromAPI(R.string.chat_header_search_7)
        )

        // Position indexes listTabName, so that list must keep the same order and length as
        // listFragment.
        TabLayoutMediator(tlMain, vpSearch) { tab, position -> tab.text = listTabName[position] }.attach()
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }

        // The first callback runs after the 700 ms delay and skips empty text; the other toggles
        // the clear icon, hiding it as INVISIBLE so its layout space is kept.
        edtSearch.addOnChangeDelay(700L, { value ->
            if(value.isNotEmpty()){ search() }
        }, { value ->
            imgClearText.setVisibility(value.isNotEmpty(), View.INVISIBLE)
        })

        imgClearText.setOnClickListener {
            edtSearch.clear()
        }

        edtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                // Returning true consumes the search action, and any other action falls through to
                // default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        vpSearch.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Each pager fragment must implement ISearchChat, or this cast throws.
                iSearch = pageAdapter.getFragment(position) as ISearchChat
            }
        })
    }

    private fun search() {
        val keyword = edtSearch.text.toString()
        if(keyword.isEmpty()){
            val message = getString(R.string.ms_not_input, getString(R.string.keyword))
            toast(message)
            return
        }

        iSearch?.search(keyword)
    }
}
