/*
 * Lets the user pick one transporter from a list passed in the intent and returns the choice to
 * the caller. init reads the list and the current transporter, then builds the toolbar, the
 * single-selection RecyclerView and its data, in that order, because setData fills the section the
 * adapter already holds. The Done button reads that same section's selection and sends it back
 * under the key it arrived with.
 */
package com.solnoria.android.ui.main.cart.checkout.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.cart.Transporter
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.binders.TransporterItemBinder

class PickTransporterActivity : BaseActivityTab() {

    private var listTransporters: MutableList<Transporter>? = null
    private var transporter: Transporter? = null

    /**
     * Shared by the adapter and the Done button, so the button sees whatever the user selected in
     * the list.
     */
    private val sectionTransporter by lazy {
        ListSection<Transporter>()
    }

    override fun getLayoutId(): Int = R.layout.activity_pick_transporter
    override fun getToolbar(): ViewGroup = findViewById<LinearLayout>(R.id.toolbar_checkout)

    override fun init() {
        listTransporters = intent.getParcelableArrayListExtra("bundle_list_transporters")
        transporter = intent.getParcelableExtra("bundle_transporter")

        setToolbar()
        setRecyclerView()
        setData()
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<FontTextView>(R.id.tvTitle).text = getString(R.string.pick_transporter)

        val btnAction = findViewById<AppCompatButton>(R.id.btnAction)
        btnAction.text = getString(R.string.done)
        btnAction.setOnClickListener {
            // With no selection the tap does nothing and the screen stays open; Mode.SINGLE means
            // at most one item can be selected.
            val transporter = sectionTransporter.selectedItems.firstOrNull()
            if (transporter != null) {
                setResult(RESULT_OK, Intent().putExtra("bundle_transporter", transporter))
                finish()
            }
        }
    }

    private fun setRecyclerView() {
        val rvTransporter = findViewById<RecyclerView>(R.id.rvTransporter)
        rvTransporter.layoutManager = LinearLayoutManager(rvTransporter.context)
        val adapter = MultiViewAdapter()
        adapter.setSelectionMode(Mode.SINGLE)
        adapter.registerItemBinders(TransporterItemBinder())
        adapter.addSection(sectionTransporter)
        rvTransporter.adapter = adapter
    }

    private fun setData() {
        sectionTransporter.set(listTransporters.value())
        // Preselect the current transporter, or the first one if it is not in the list
        val transporterIndex = listTransporters.value().indexOfFirst { it.uniqueKey == transporter?.uniqueKey }
        sectionTransporter.toggleItemSelection(Math.max(transporterIndex, 0))
    }
}
