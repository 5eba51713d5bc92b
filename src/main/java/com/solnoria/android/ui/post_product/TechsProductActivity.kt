/*
 * Edits a list of technical name/value pairs for a product. The list comes in as the
 * "list-tech-product" parcelable array and lives in the adapter's dataSource. The user can append
 * blank rows. On done, every row must have a name and a value; otherwise the first gap is scrolled
 * to and focused. A fully filled list is returned under the same key.
 */
package com.solnoria.android.ui.post_product

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.TechProductAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_techs_product.*

class TechsProductActivity : BaseActivity() {

    // Assigned in setupAdapter, which init calls before anything reads it.
    private lateinit var techAdapter: TechProductAdapter

    override fun getLayoutId(): Int = R.layout.activity_techs_product

    override fun init() {
        setupAdapter()
        event()

        // Each element of the array is cast to ProductRootInfo.
        this.intent.getParcelableArrayExtra("list-tech-product")?.let { data ->
            techAdapter.dataSource = ArrayList(data.map { it as ProductRootInfo })
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        layoutAdd.setOnClickListener {
            // The new row is blank, so done rejects it until both fields are filled.
            techAdapter.appendItem(
                ProductRootInfo("", "")
            )
        }
        tvDone.setOnClickListener { done() }
    }

    private fun done() {
        // Scroll to the first incomplete row and focus its empty field
        if (techAdapter.dataSource.isNotEmpty()) {
            // Name is checked before value, so a row with both empty focuses the name.
            for ((i, info) in techAdapter.dataSource.withIndex()) {
                if (info.name.isEmpty()) {
                    rvTech.smoothScrollToPosition(i)
                    // The pause gives the smooth scroll time to bring the row on screen. If its
                    // view holder still isn't laid out, the lookup gives null and no field is
                    // focused.
                    delay(400) {
                        val vh = rvTech.findViewHolderForAdapterPosition(i) as? TechProductAdapter.TechVh
                        vh?.focusName()
                    }
                    return
                }

                if (info.value.isEmpty()) {
                    rvTech.smoothScrollToPosition(i)
                    delay(400) {
                        val vh = rvTech.findViewHolderForAdapterPosition(i) as? TechProductAdapter.TechVh
                        vh?.focusValue()
                    }
                    return
                }
            }
        }

        val intent = Intent()
        // An empty list passes the checks and is returned as an empty array.
        intent.putExtra("list-tech-product", techAdapter.dataSource.toTypedArray())
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setupAdapter() {
        techAdapter = TechProductAdapter(LayoutInflater.from(this))
        rvTech.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTech.adapter = techAdapter
    }
}
