/*
 * Lets the user report an item by picking one server-provided category and optionally typing a
 * note. init reads the report type, media id and thread id from the intent, loads categories for
 * the "content" or "product" key, and observes two view model streams: one fills the list adapter,
 * the other confirms the post. Picking a row in the adapter calls onClickItem, which stores the
 * category and enables the send button. The send button posts only once a category is stored;
 * after any post result arrives, the screen shows a thank-you toast and closes.
 */
package com.solnoria.android.ui.report

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.solnoria_interface.OnClickItem
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.report.ReportCategory
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.SpacingCustomLinkDecoration

class ReportActivity : BaseActivityViewModel<ReportViewModel>(), OnClickItem<ReportCategory> {

    val languageManager = LanguageAppManager.getInstance()

    /**
     * Set once in setupAdapter; nullable so the category observer's safe call can run without it.
     */
    var reportCategoryAdapter: ReportCategoryAdapter? = null
    /**
     * Last category the adapter reported through onClickItem; null until the first tap, which is
     * how the send button knows nothing was chosen.
     */
    var reportCategory: ReportCategory? = null

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    private fun setupAdapter() {
        reportCategoryAdapter = ReportCategoryAdapter(LayoutInflater.from(this), this)
        findViewById<RecyclerView>(R.id.rvReportCategory).apply {
            layoutManager = LinearLayoutManager(this@ReportActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._6dp).toInt(), 1))
            adapter = reportCategoryAdapter
        }
        (findViewById<RecyclerView>(R.id.rvReportCategory).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Called by ReportCategoryAdapter on every row tap, so the button is restyled each time and
     * later taps replace the stored category.
     */
    override fun onClickItem(item: ReportCategory) {
        findViewById<AppCompatButton>(R.id.btnSendReport).apply {
            isEnabled = true
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.bg_fill_pink_corner)
        }
        reportCategory = item
    }

    override fun init() {
        setToolbar()
        // A missing extra falls back to ReportType.CONTENT.
        val reportType = intent.getIntExtra("report_type", ReportType.CONTENT)
        // mediaId becomes 0 when the extra is absent.
        val mediaId = intent.getIntExtra("media_id", 0)
        // threadId stays null when absent and is passed on to the request unchanged.
        val threadId = intent.getStringExtra("thread_id")
        var keyIne = "content"
        // Only type 2 (ReportType.PRODUCT) asks for product categories; every other type, image
        // and link types included, uses the content list.
        if (reportType == 2) keyIne = "product"
        setupAdapter()
        // The request starts before the observers below are attached; LiveData hands its latest
        // value to an observer once it is attached and active, so an early result still reaches
        // the adapter.
        viewModel.getReportCategory(keyIne)
        viewModel.listReportCategory.observe(
            this@ReportActivity,
            Observer { res ->
                reportCategoryAdapter?.setDataSource(res)
            }
        )
        viewModel.resultPostReport().observe(
            this@ReportActivity,
            Observer { res ->
                toast(replaceKeyContent(getStringFromAPI(R.string.common_97, R.string.thanks_for_report_user), getString(R.string.solnoria_key_0) to getString(R.string.app_name)).value())
                // The observer does not inspect res, so any value emitted for the post ends the
                // screen.
                finish()
            }
        )
        findViewById<AppCompatButton>(R.id.btnSendReport).setOnClickListener {
            // A tap before any category is chosen shows a dialog and sends nothing.
            if (reportCategory == null) {
                DialogFactory.showSimpleDialog(this, languageManager.getTextWithKey(getString(R.string.video_detail_23)).value())
                return@setOnClickListener
            }
            viewModel.postReport(reportCategory?.reportID.value(), reportType, findViewById<FontEditText>(R.id.reportNote)?.text.toString(), mediaId, threadId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun getClassViewModel(): Class<ReportViewModel> {
        return ReportViewModel::class.java
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tv_title_menu).text =
            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.video_detail_4))
    }
}
