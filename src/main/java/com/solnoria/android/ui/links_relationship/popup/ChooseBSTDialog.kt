/*
 * Shows a full-width dialog at the bottom of the screen that lists collection links of one kind,
 * either personal or shop, under a title row, and lets the user select among them. onCreate builds
 * the list through setUpRecyclerView. Done sends the selected links to callback, and both buttons
 * close the dialog. If no link matches the filter, no list is added and collectionManager stays
 * null.
 */
package com.solnoria.android.ui.links_relationship.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.binders.ItemCollectionLinkBinder
import com.solnoria.android.ui.links_relationship.binders.TitleCollectionBinder

class ChooseBSTDialog(
    mContext: Context,
    var collections: List<CollectionLink>? = null,
    var selectedCollections: List<CollectionLink>? = null,
    var isShop: Boolean = false,
    var callback: ((List<CollectionLink>) -> Unit)? = null
) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    /**
     * Stays null until setUpRecyclerView finds at least one matching link. After that it holds the
     * selection that Done reads.
     */
    private var collectionManager: DataListManager<CollectionLink>? = null

    private val collectionAdapter = SelectableAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        setContentView(R.layout.dialog_choose_bst)
        setUpRecyclerView()
        findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            val selectedBsts = ArrayList<CollectionLink>()
            // The selection is copied into a new ArrayList, so the callback receives its own list
            // rather than the manager's.
            selectedBsts.addAll(collectionManager?.selectedItems.value())
            if (selectedBsts.isNotNullAndEmpty()) {
                callback?.invoke(selectedBsts)
            }
            dismiss()
        }
    }

    private fun setUpRecyclerView() {
        collectionAdapter.selectionMode = 3
        collectionAdapter.registerBinder(TitleCollectionBinder())
        collectionAdapter.registerBinder(ItemCollectionLinkBinder())
        findViewById<RecyclerView>(R.id.rvCollectionLinks)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = collectionAdapter
        }
        // Links with shopId 0 count as personal. For example, with shopIds 0 and 7, isShop false
        // keeps only the first link and isShop true keeps only the second.
        val conditionLinks = if (!isShop) collections?.filter { it.shopId.value() == 0 }
        else collections?.filter { it.shopId.value() != 0 }
        if (conditionLinks.isNotNullAndEmpty()) {
            // The title manager is added before the list manager, so its header appears above the
            // items.
            collectionAdapter.addDataManager(
                DataItemManager(
                    collectionAdapter, if (!isShop) getStringFromAPI(
                        R.string.link_detail_8, R.string.personal) else getStringFromAPI(R.string.link_detail_9,
                        R.string.business)
                )
            )
            collectionManager = DataListManager<CollectionLink>(collectionAdapter)
            collectionAdapter.addDataManager(collectionManager!!)
            // The links are set before the earlier selection is restored, so the selected items
            // are already in the list when they are marked.
            collectionManager?.set(conditionLinks)
            if (selectedCollections != null) {
                collectionManager?.selectedItems = selectedCollections
            }
        }
    }

}
