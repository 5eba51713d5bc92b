/*
 * A header view holding three horizontal lists: social shortcuts, topics and sub-topics, each a
 * DataListManager wired into an adapter. The topic and sub-topic lists are built in
 * onFinishInflate, while the social list exists only after setUpSocialRecyclerview is called.
 * Callers feed categories through setCategories and the full child list through setSubCategories.
 * getSubCategories then filters that child list by parent, adds the synthetic items with ids -1
 * and -2, and replaces the sub-topic list on the main thread. Selection listeners are forwarded to
 * the managers, so they take effect only after inflation has created them.
 */
package com.solnoria.android.ui.links_relationship.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.SimpleRecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.listener.ItemSelectionChangedListener
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.links_relationship.binders.ItemSocialBinder
import com.solnoria.android.ui.links_relationship.binders.ItemSubTopicBinder
import com.solnoria.android.ui.links_relationship.binders.ItemTopicBinder
import com.solnoria.android.utils.toPx
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LinksRelationshipHeader : ConstraintLayout {

    fun interface OnClickItem<in M> {
        fun onItemClick(view: View, item: M)
    }

    /**
     * Called by the social binder's click lambda and read at click time, so it can be set before
     * or after setUpSocialRecyclerview.
     */
    private var clickItemShortCut: OnClickItem<ShortCut>? = null

    private var socialsManager: DataListManager<ShortCut>? = null

    private var subTopicsManager: DataListManager<CategoryLink>? = null
    private var topicsManager: DataListManager<CategoryLink>? = null
    /**
     * Last list emitted by getSubCategories, kept so the subscriber can select its first item.
     */
    private var subCategory: List<CategoryLink>? = null
    private var categories: List<CategoryLink>? = null
    /**
     * Every sub-category across all parents. getSubCategories filters this by parentId, so it must
     * be set first.
     */
    private var allSubCategory: List<CategoryLink>? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The RecyclerViews are looked up by id, so this waits until children are inflated. If
     * findViewById returns null, the managers are created but not attached to any RecyclerView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setUpTopicsRecyclerview()
        setUpSubTopicsRecyclerview()
    }

    fun setOnClickItemShortCut(clickItemShortCut: OnClickItem<ShortCut>? = null) {
        this.clickItemShortCut = clickItemShortCut
    }


    /**
     * Must be called explicitly before socialsDataManager returns non-null. isBrowser is passed to
     * the binder unchanged.
     */
    fun setUpSocialRecyclerview(isBrowser : Boolean) {
        val itemBinder = ItemSocialBinder( { view, shortCut ->
            clickItemShortCut?.onItemClick(view, shortCut)
        },isBrowser)
        val adapter = SimpleRecyclerAdapter(itemBinder)
        val itemManager = DataListManager<ShortCut>(adapter)
        socialsManager = itemManager
        adapter.addDataManager(itemManager)
        findViewById<RecyclerView>(R.id.rvSocial)?.also {rv ->
            rv.addItemDecoration(SpacingDecoration(toPx(7), 0))
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter
        }
    }

    private fun setUpTopicsRecyclerview() {
        val adapter = SelectableAdapter().apply {
            setSelectionMode(1)
        }
        val itemManager = DataListManager<CategoryLink>(adapter)
        topicsManager = itemManager
        val itemBinder = ItemTopicBinder()
        adapter.registerBinder(itemBinder)
        adapter.addDataManager(itemManager)
        findViewById<RecyclerView>(R.id.rvTopics)?.also {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    private fun setUpSubTopicsRecyclerview() {
        val adapter = SelectableAdapter().apply {
            setSelectionMode(1)
        }
        val itemManager = DataListManager<CategoryLink>(adapter)
        subTopicsManager = itemManager
        val itemBinder = ItemSubTopicBinder()
        adapter.registerBinder(itemBinder)
        adapter.addDataManager(itemManager)
        findViewById<RecyclerView>(R.id.rvSubTopics)?.also {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    fun setSubTopicSelectionChangedListener(itemSelectionChangedListener: ItemSelectionChangedListener<CategoryLink>) {
        subTopicsManager?.setItemSelectionChangedListener(itemSelectionChangedListener)
    }

    fun setTopicSelectionChangedListener(itemSelectionChangedListener: ItemSelectionChangedListener<CategoryLink>) {
        topicsManager?.setItemSelectionChangedListener(itemSelectionChangedListener)
    }

    fun getTopicsManager() = topicsManager

    fun socialsDataManager() = socialsManager

    /**
     * set category cho trang share
     */
    fun setCategories(categories: List<CategoryLink>?) {
        // The list is cached so setSelectedCategories can look ids up. The first entry is selected
        // right away, so callers pass a non-empty list.
        this.categories = categories
        topicsManager?.set(categories)
        topicsManager?.setSelectedItem(categories?.get(0)!!, false)

    }

    /**
     * set sub category cho trang share
     */
    fun setSubCategories(allSubCategory: List<CategoryLink>? = null) {
        this.allSubCategory = allSubCategory
    }

    /**
     * set selected item topic cho trang share
     */
    fun setSelectedCategories(id: Int) {
        // An id that is not in the cached categories changes nothing. A match is selected and
        // scrolled into view at its index in topicsManager.
        val selectedCategory = categories?.firstOrNull { it.id == id }
        if (selectedCategory != null) {
            topicsManager?.setSelectedItem(selectedCategory)
            findViewById<RecyclerView>(R.id.rvTopics)?.also {
                it.scrollToPosition((topicsManager?.indexOf(selectedCategory)).value())
            }
        }
    }


    /***
     * click vào item topic thì lọc ra all sub topic của cha topic đó
     * **/
    fun getSubCategories(parentId: Int?,  hasCollection: Boolean = false) {
        // Errors raised while building the list are only printed, and the sub-topic list keeps its
        // previous contents.
        Flowable
            .create<List<CategoryLink>>({ emitter ->
                var listFilter = allSubCategory?.filter { it.parentId == parentId }.run {
                    ArrayList<CategoryLink>(this.value())
                }

                // tatcar is always first item in list
                val categoryAll = if (listFilter.isNotNullAndEmpty()) listFilter[0] else null
                // The -1 item is prepended only when children exist and the first is not already
                // -1, so repeat passes don't duplicate it. When there are no children, no
                // synthetic items are added at all.
                if (listFilter.isNotNullAndEmpty() && (categoryAll == null || categoryAll.id.value() != -1)) {
                    listFilter.add(0,
                        CategoryLink(parentId, "Tất cả", -1)
                    )
                }
                // This search runs after the -1 insert. For example, children ids [7, 9] with
                // hasCollection true become [-1, 7, 9] and then [-1, -2, 7, 9]. With hasCollection
                // false, any stored -2 item is removed.
                val itemCollection = listFilter.firstOrNull { item -> item.id == -2 }
                if(listFilter.isNotNullAndEmpty()){
                    when  {
                        itemCollection != null && !hasCollection -> listFilter.remove(itemCollection)
                        itemCollection == null && hasCollection -> {
                            listFilter
                                .add(
                                    1,
                                    CategoryLink(
                                        parentId,
                                        "Bộ sưu tập",
                                        -2
                                    )
                                )
                        }
                    }
                }
                // Only one list is emitted, built on the computation scheduler. The subscriber
                // below runs on the main thread because it updates the adapter.
                emitter.onNext(listFilter.value())
            }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                subCategory = list
                subTopicsManager?.set(list)
                // clearSelectedItems runs after the new list is set. Then the first item, which is
                // the -1 entry whenever the list is non-empty, is selected again.
                subTopicsManager?.clearSelectedItems()
                if (subCategory.isNotNullAndEmpty()) {
                    subTopicsManager?.setSelectedItem(subCategory?.get(0)!!, false)
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }
}
