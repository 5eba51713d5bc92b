/*
 * Shows a landing page. init sets the header and the list, then registers three observers and
 * makes one request. Without a "landing-page-id" extra, the list request runs first, and the id of
 * its first page triggers the page request that fills the adapter. A form submit keeps its success
 * callback until submitData emits.
 */
package com.solnoria.android.ui.landing_page

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.landing_page.adapter.LandingAdapter
import im.ene.toro.widget.Container

/**
 * Shows a user's landing page: the page given by "landing-page-id", or else the first page of the
 * user's list. Its sections come from LandingAdapter; links inside move between sections, open the
 * in-app browser or other landing pages, and its form is sent to the server.
 */
class LandingPageActivity : BaseActivityViewModel<LandingPageViewModel>(), LandingAdapter.Listener {
    private val adapter by lazy { LandingAdapter(layoutInflater) }
    private var onSubmitSuccess: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.activity_landing_page

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel() = LandingPageViewModel::class.java

    override fun init() {
        // 0 when the extra is missing; the value goes to the adapter and to the list request.
        val userId = intent.getIntExtra("user_id", 0)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        intent.getStringExtra("title")?.let { findViewById<FontTextView>(R.id.tvTitle).text = it }
        adapter.setUserId(userId)
        adapter.setListener(this)
        findViewById<Container>(R.id.rvLandingPage).apply {
            layoutManager = LinearLayoutManager(this@LandingPageActivity)
            adapter = this@LandingPageActivity.adapter
        }
        viewModel.landingPageData().observe(this) { page ->
            adapter.dataSource.clear()
            // Sections are shown in ascending order. For example, orders 3, 1 and 2 show as 1, 2
            // and 3; a null page or null sections leave the list empty.
            page?.sections?.sortedBy { it.order.value() }?.let { adapter.dataSource.addAll(it) }
            adapter.notifyDataSetChanged()
            // The screen that asked for a result learns that the page was shown.
            setResult(Activity.RESULT_OK)
        }
        viewModel.listItemLandingPage().observe(this) { pages ->
            pages?.firstOrNull()?.id?.let { viewModel.getItemLandingPage(it) }
        }
        viewModel.submitData().observe(this) {
            onSubmitSuccess?.invoke()
            // Cleared so that a later emission does not call the same callback again.
            onSubmitSuccess = null
        }
        if (intent.hasExtra("landing-page-id")) {
            viewModel.getItemLandingPage(intent.getIntExtra("landing-page-id", 0))
        } else {
            viewModel.getListLandingPage(userId)
        }
    }

    override fun linkToSolnoria(action: String) {
        Navigator.openSolnoriaBrowser(this, action)
    }

    override fun onMoveToOtherSection(id: Long) {
        val index = adapter.dataSource.indexOfFirst { it.id == id }
        // Adapter positions include header rows before the sections. For example, index 2 with
        // sizeHeader 1 scrolls to position 3. An unknown id does nothing.
        if (index >= 0) findViewById<Container>(R.id.rvLandingPage).scrollToPosition(index + adapter.sizeHeader)
    }

    override fun onSubmitForm(data: FormLandingPageRequest, onSuccess: () -> Unit) {
        // Only one callback is kept: a second submit made before the first succeeds replaces it.
        onSubmitSuccess = onSuccess
        viewModel.submitForm(data)
    }
}
