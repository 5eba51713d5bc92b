/*
 * Shows a row of category tabs, an "all" tab followed by one tab per category, and reports
 * position changes through listener. The tabs, their selection listener and the initial selection
 * are built on the first bind only; later binds of the same holder return early. Selection styling
 * is done by hand: highLightCurrentTab and revertTabStyle swap the text colour and a rounded
 * background on each tab's custom view.
 */
package com.solnoria.android.ui.ecommerce.binders

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.midle_model.TabsCategory
import com.google.android.material.tabs.TabLayout

class TabsCategoryBinder(
    var listener: (Int) -> Unit
) : ItemBinder<TabsCategory, TabsCategoryBinder.TabsCategoryViewHolder>() {

    val backgroundSelected by lazy {
        DrawableUtils.getShapeDrawableColor(getColor(R.color.gray2), UIUtils.dpToPx(5))
    }

    /**
     * Returns a new drawable on each call, so every tab gets its own background instance.
     */
    private fun createBackgroundSelected(): Drawable {
        return DrawableUtils.getShapeDrawableColor(getColor(R.color.gray2), UIUtils.dpToPx(5))
    }

    val backgroundUnSelected by lazy {
        DrawableUtils.getShapeDrawableColor(Color.parseColor("#ECEBED"), UIUtils.dpToPx(5))
    }

    private fun createBackgroundUnSelected(): Drawable {
        return DrawableUtils.getShapeDrawableColor(Color.parseColor("#ECEBED"), UIUtils.dpToPx(5))
    }

    override fun bindViewHolder(holder: TabsCategoryViewHolder?, item: TabsCategory?) {
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    override fun createViewHolder(parent: ViewGroup): TabsCategoryViewHolder {
        val itemView = TabsCategoryViewHolder(inflate(parent, R.layout.item_tabs_category))
        return itemView

    }

    override fun canBindData(item: Any?): Boolean {
        return item is TabsCategory
    }


    inner class TabsCategoryViewHolder(view: View) : ItemViewHolder<TabsCategory>(view) {
        init {
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                    true
            }
        }

        fun bind() {
            containerView?.findViewById<TabLayout>(R.id.tabLayout)!!.apply {
                // The return inside apply leaves bind itself, so on a rebind no second listener is
                // added and item.selectedPos is not applied again.
                if (tabCount > 0) {
                    // Tabs đã được add
                    return
                }
                // Position 0 is the "all" tab, so the category at index i of listCategories sits
                // at tab position i + 1.
                var tab = newTab().apply {
                    setCustomView(R.layout.item_tab_category_product)
                    this.text = getString(R.string.all)
                    this.customView?.background = createBackgroundUnSelected()
                }
                this.addTab(tab)
                item.listCategories.forEach {
                    tab = this.newTab()
                    tab.apply {
                        setCustomView(R.layout.item_tab_category_product)
                        this.text = it.catName
                        this.customView?.background = createBackgroundUnSelected()
                    }
                    this.addTab(tab)
                }
            }.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // listener is called from the unselect callback rather than onTabSelected, with
                // the position TabLayout reports at that moment; reselecting a tab calls nothing.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    revertTabStyle(tab)
                    listener(
                        containerView?.findViewById<TabLayout>(R.id.tabLayout)!!.selectedTabPosition
                    )
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    highLightCurrentTab(tab)
                }

            })

            // If selectedPos is outside the tab range, getTabAt returns null and both this line
            // and the next do nothing.
            containerView?.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(item.selectedPos)?.select()
            // The first tab added is already selected by TabLayout, so select() on it only reaches
            // onTabReselected, which styles nothing; this explicit call highlights it in that
            // case.
            highLightCurrentTab(containerView?.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(item.selectedPos))
        }

        /**
         * Looks up the android.R.id.text1 view inside the custom tab layout; if it is absent, only
         * the background changes.
         */
        private fun highLightCurrentTab(item: TabLayout.Tab?) {
            item?.customView?.findViewById<FontTextView>(android.R.id.text1)
                ?.setTextColor(getColor(R.color.black))
            item?.customView?.background = createBackgroundSelected()
        }

        /**
         * Undoes highLightCurrentTab with gray text and a new unselected background.
         */
        private fun revertTabStyle(item: TabLayout.Tab?) {
            item?.customView?.findViewById<FontTextView>(android.R.id.text1)
                ?.setTextColor(getColor(R.color.gray))
            item?.customView?.background = createBackgroundUnSelected()

        }
    }
}
