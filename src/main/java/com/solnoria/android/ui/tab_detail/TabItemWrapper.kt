/*
 * Bundles a tab's fragment, TabItem and TabInfo; as a data class, its equality compares all three.
 */
package com.solnoria.android.ui.tab_detail

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.shop.TabInfo

data class TabItemWrapper(var fragment: BaseFragment, var tabDrawItem: TabItem, var tabInfo: TabInfo)
