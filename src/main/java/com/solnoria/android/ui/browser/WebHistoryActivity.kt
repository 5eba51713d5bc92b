/*
 * Shows browser history read through WebHistoryDao in a paged RecyclerView, with search,
 * single-entry and full deletion, and returns a chosen entry's link to the caller. init finds the
 * toolbar views, creates the progress dialog and DAO, then initView wires listeners and loads the
 * first page. pageIndex and maxPage are shared by the load-more listener, loadListHistory and the
 * search and clear handlers: a page is loaded only while pageIndex <= maxPage. Tapping an item
 * sets RESULT_OK with a "url" extra and finishes the activity.
 */
package com.solnoria.android.ui.browser

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.browser.ItemBrowserResponse
import solnoria.com.core_app.ul.KeyboardUtils
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.solnoria.android.ui.browser.adapter.WebviewHistoryAdapter
import com.solnoria.android.ui.browser.listener.ItemClickListener
import com.solnoria.android.ui.browser.listener.network.OnResponseListener
import com.solnoria.android.ui.browser.listener.network.services.ApiTask

class WebHistoryActivity : BaseActivityViewModel<EmptyViewModel>(), OnResponseListener, ItemClickListener,
    View.OnClickListener {

    private var webHistoryDao: WebHistoryDao? = null
    private var toolbar_webview_history: Toolbar? = null
    private var tv_done: TextView? = null
    private var iv_search: ImageView? = null
    private var iv_clear: ImageView? = null
    private var et_search: EditText? = null
    private var ll_search: LinearLayout? = null
    private var ll_title: LinearLayout? = null
    private var tv_title: TextView? = null
    private var arrowBack: ImageView? = null
    private var progressDialog: ProgressDialog? = null

    // load more
    private var pageIndex = 1
    /**
     * Starting value only; loadListHistory replaces it with webHistoryDao.lastPage(LIMIT) whenever
     * page 1 is loaded.
     */
    private var maxPage = 3
    private var adapter: WebviewHistoryAdapter? = null

    override fun getToolbar(): ViewGroup? {
        return toolbar_webview_history
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_webview_history
    }

    private fun initToolbarViews() {
        toolbar_webview_history = findViewById(R.id.toolbar_webview_history)
        tv_done = findViewById(R.id.tv_done)
        iv_search = findViewById(R.id.iv_search)
        iv_clear = findViewById(R.id.iv_clear)
        et_search = findViewById(R.id.et_search)
        tv_title = findViewById(com.solnoria.chatv2.R.id.tv_title)
        arrowBack = findViewById(R.id.arrowBack)
        ll_search = findViewById(R.id.ll_search)
        ll_title = findViewById(R.id.ll_title)
    }

    /**
     * Order matters: initView dereferences the views found here and loadListHistory dismisses
     * progressDialog, so both must exist before initView runs.
     */
    override fun init() {
        initToolbarViews()
        tv_done!!.visibility = View.GONE
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please waiting...")
        progressDialog!!.setCancelable(false)
        webHistoryDao = WebHistoryDao(this)
        initView()

        setActionBarDefault()
    }

    companion object {
        /**
         * With zero delay the load still runs later, as a separate message on the handler's queue,
         * not inside the onLoadMore call.
         */
        private val TIME_DELAY_LOAD_MORE = 0L
        private val LIMIT = 10
    }

    private fun initView() {

        findViewById<TextView>(R.id.tv_delete_web_history)!!.setOnClickListener(this)
        iv_search!!.setOnClickListener(this)
        iv_clear!!.setOnClickListener(this)

        // A non-empty search replaces the list with every match and sets pageIndex to maxPage + 1,
        // so onLoadMore stops appending history pages under the results until iv_clear resets
        // pageIndex. Empty text does nothing. Returning false reports the action as not consumed.
        et_search!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(et_search!!.text.toString())) {
                    adapter!!.dataSource.clear()
                    adapter!!.dataSource.addAll(webHistoryDao!!.searchListHistory(et_search!!.text.toString()))
                    adapter!!.notifyDataSetChanged()
                    pageIndex = maxPage + 1
                }
            }
            false
        }
        pageIndex=1
        val layoutManager = SmoothLinearLayoutManager(this.applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list_history)!!.layoutManager = layoutManager
        adapter = WebviewHistoryAdapter(
            layoutInflater,
            findViewById<RecyclerView>(R.id.rv_list_history)!!
        )
        findViewById<RecyclerView>(R.id.rv_list_history)!!.adapter = adapter
        adapter!!.setItemClickListener(this)
        if (adapter != null) {
            adapter!!.setOnLoadMoreListener(object : WebviewHistoryAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    // For example, with maxPage 3, pages 1 to 3 load and the fourth call only
                    // logs.
                    if (pageIndex <= maxPage) {
                        val handler = Handler()
                        // pageIndex is read when the runnable runs, not when load-more fires.
                        handler.postDelayed({
                            val list: ArrayList<ItemBrowserResponse> =
                                webHistoryDao!!.getListHistory(pageIndex, LIMIT)
                            loadListHistory(list)
                        }, TIME_DELAY_LOAD_MORE.toLong())
                    } else {
                        Log.d("Loading data completed", "Loading data completed")
                    }
                }
            })
        }
        // Initial load with pageIndex 1, which also sets maxPage through loadListHistory.
        val list: ArrayList<ItemBrowserResponse> = webHistoryDao!!.getListHistory(pageIndex, LIMIT)
        loadListHistory(list)
    }

    /**
     * Appends one page and advances pageIndex. For example, with 10 rows shown and a 10-item page,
     * the inserted range starts at 20 - 10 = 10 and has 10 items. An empty list still advances
     * pageIndex. The dialog is dismissed even if it was never shown.
     */
    fun loadListHistory(list: ArrayList<ItemBrowserResponse>) {
        if (pageIndex == 1) maxPage = webHistoryDao!!.lastPage(LIMIT)
        adapter!!.dataSource.addAll(list)
        pageIndex = pageIndex + 1
        adapter!!.notifyItemRangeInserted(adapter!!.dataSource.size - list.size, list.size)
        adapter!!.setLoaded()
        progressDialog!!.dismiss()
    }

    protected fun setActionBarDefault() {
        tv_title!!.text = getStringFromAPI(R.string.browser_4)
        arrowBack!!.setOnClickListener { finish() }
    }

    /**
     * Both network callbacks always return false and do nothing else.
     */
    override fun onResponse(task: ApiTask?, status: Int): Boolean {
        return false
    }

    override fun willProcess(task: ApiTask, status: Int): Boolean {
        return false
    }


    /**
     * Called by the adapter with the clicked view and row position. Delete asks for confirmation,
     * then removes the row's id from the DAO and from the adapter. pos is the value captured at
     * click time.
     */
    override fun onClick(view: View, pos: Int) {
        when (view.id) {
            solnoria.com.splitapp.ktshanoi.R.id.iv_delete -> {
                DialogFactory.showConfirmDialog(
                    this,
                    getStringFromAPI(
                        R.string.browser_96
                    )
                ) {
                    webHistoryDao!!.delete(adapter!!.dataSource[pos].id)
                    adapter!!.notifyItemRemoved(pos)
                    adapter!!.removeAtPosition(pos)
                }
            }
            // Tapping a row hands its link back to the caller as the "url" extra.
            solnoria.com.splitapp.ktshanoi.R.id.ll_item -> {
                val intent = Intent()
                intent.putExtra("url", adapter!!.dataSource[pos].link)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }


    /**
     * Handles the toolbar buttons and the delete-all button by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Closing search restores the title bar, hides the keyboard and reloads from page 1,
            // which also recomputes maxPage.
            R.id.iv_clear -> {
                ll_search!!.visibility = View.GONE
                ll_title!!.visibility = View.VISIBLE
                KeyboardUtils.hideKeyBoard(this, et_search!!)
                pageIndex = 1
                adapter!!.dataSource.clear()
                adapter!!.notifyDataSetChanged()
                val list: ArrayList<ItemBrowserResponse> = webHistoryDao!!.getListHistory(pageIndex, LIMIT)
                loadListHistory(list)
            }
            R.id.iv_search -> {
                ll_search!!.visibility = View.VISIBLE
                ll_title!!.visibility = View.GONE
            }
            // After confirmation, the whole history table is deleted and the list is emptied.
            // pageIndex goes back to 1, but nothing is reloaded and maxPage keeps its old value.
            solnoria.com.splitapp.ktshanoi.R.id.tv_delete_web_history -> {
                DialogFactory.showConfirmDialog(this, getStringFromAPI(R.string.browser_96)) {
                    webHistoryDao!!.deleteTable()
                    adapter!!.dataSource.clear()
                    pageIndex = 1
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
