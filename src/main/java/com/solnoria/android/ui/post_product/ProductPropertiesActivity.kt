/*
 * Edits a list of product properties shown in a RecyclerView and hands it back to the caller
 * together with the property configuration and the ids to delete. Adding or editing a row opens
 * InputPropertiesActivity with request code 145. Its result either replaces or appends an item,
 * and then images are posted through the view model. A result without a "product-properties" extra
 * instead removes the row at "position". The `properties` config and `listDelete` are shared
 * across these paths and are returned only when Done is tapped; the back arrow finishes without
 * setting a result.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.PropertiesAdapter
import com.solnoria.android.ui.post_product.dialog.DialogConfigProperties
import kotlinx.android.synthetic.main.activity_product_properties.*

class ProductPropertiesActivity : BaseActivityViewModel<PostProductViewModel>() {
    private lateinit var propertiesAdapter: PropertiesAdapter
    private lateinit var properties: Array<String>
    // Ids of saved rows (non-null and non-zero) removed on this screen, either one by one or by
    // changing the configuration; returned as a long array under "list-delete".
    private var listDelete = arrayListOf<Long>()
    override fun getToolbar(): ViewGroup {
        return header
    }

    override fun init() {
        // The adapter must exist before event() registers its listener, since propertiesAdapter is
        // lateinit and would throw if read first.
        setupAdapter()
        event()
        // Falls back to a single "color" entry when the caller sends no configuration.
        properties = intent.getStringArrayExtra("properties_config") ?: arrayOf("color")
        val listProperties = intent.getParcelableArrayExtra("list-properties")
        if (listProperties != null) {
            // Each Parcelable is cast to ProductProperties, so an element of any other type throws
            // ClassCastException.
            propertiesAdapter.dataSource = ArrayList(listProperties.map { it as ProductProperties })
        }
    }

    private fun setupAdapter() {
        propertiesAdapter = PropertiesAdapter(LayoutInflater.from(this))
        rvProperties.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvProperties.adapter = propertiesAdapter
    }

    private fun event() {
        propertiesAdapter.setListener(object : PropertiesAdapter.Listener {
            override fun onEdit(data: ProductProperties, position: Int) {
                // The "is-edit" flag and position route the returned item to the update branch of
                // onActivityResult rather than the append branch.
                startActivityForResult(
                    Intent(this@ProductPropertiesActivity, InputPropertiesActivity::class.java)
                        .putExtra("position", position)
                        .putExtra("is-edit", true)
                        .putExtra("properties_config", properties)
                        .putExtra("product-properties", data), 145
                )
            }
        })
        ivBack.setOnClickListener {
            finish()
        }
        tvDone.setOnClickListener {
            viewModel.clearComposite()
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                    "list-properties",
                    propertiesAdapter.dataSource.toTypedArray()
                ).putExtra("properties_config", properties).putExtra(
                    "list-delete",
                    listDelete.toLongArray()
                )
            )
            finish()
        }
        layoutAdd.setOnClickListener {
            // The position passed equals itemCount, the index the new row will take; with 3 rows
            // it is 3.
            startActivityForResult(
                Intent(
                    this, InputPropertiesActivity::class.java
                ).putExtra("position", propertiesAdapter.itemCount)
                    .putExtra("properties_config", properties),
                145
            )
        }
        tvSet.setOnClickListener {
            DialogConfigProperties.newsInstance(
                true, properties.toList().value()
            ) {
                // With no rows there is nothing to lose, so the new configuration applies without
                // a confirmation.
                if (propertiesAdapter.dataSource.isEmpty()) {
                    properties = it.toTypedArray()
                } else {
                    // Changing the configuration drops the current items; saved ones are queued for deletion
                    DialogFactory.showConfirmDialog(this,
                        getStringMultiLanguage(R.string.shop_management_post_product_183).value()
                    ) {
                        properties = it.toTypedArray()
                        propertiesAdapter.dataSource.forEach { obj ->
                            if (obj.id.isNotNullAndZero()) {
                                // Only ids that are non-null and non-zero are queued; rows that
                                // have no id are simply dropped.
                                listDelete.add(obj.id!!)
                            }
                        }
                        propertiesAdapter.dataSource = arrayListOf()
                    }
                }
            }.showDialog(supportFragmentManager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_properties
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 145) {
            // A cancelled result or missing data changes nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("product-properties")) {
                    // Only the presence of the "is-edit" key matters, not its value.
                    if (data.hasExtra("is-edit")) {
                        val position = data.getIntExtra("position", 0)
                        val product = data.getParcelableExtra<ProductProperties>(
                            "product-properties"
                        )!!
                        propertiesAdapter.updateItem(position, product)
                        // Posts the item read back from the adapter after the update, not the
                        // parcel itself.
                        viewModel.postImageProperties(
                            this,
                            propertiesAdapter.getItem(position)
                        )
                    } else {
                        val product = data.getParcelableExtra<ProductProperties>(
                            "product-properties"
                        )!!
                        propertiesAdapter.appendItem(product)
                        viewModel.postImageProperties(
                            this,
                            propertiesAdapter.getItem(propertiesAdapter.dataSource.lastIndex)
                        )
                    }
                } else {
                    // A result without a product is a delete request, and a missing position
                    // defaults to 0.
                    val position = data.getIntExtra("position", 0)
                    // Positions at or beyond itemCount are ignored, so nothing is queued or
                    // removed for them.
                    if (position < propertiesAdapter.itemCount) {
                        // The row's id is checked before removal so that a saved item ends up in
                        // listDelete.
                        propertiesAdapter.getItem(position).id.isNotNullAndZero {
                            listDelete.add(it!!)
                        }
                        propertiesAdapter.removeAtPosition(position)
                    }

                }
            }
        } else {
            // Request codes other than 145 are left to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getClassViewModel(): Class<PostProductViewModel> {
        return PostProductViewModel::class.java
    }
}
