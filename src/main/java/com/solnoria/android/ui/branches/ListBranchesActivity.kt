/*
 * Shows two tabs of branch lists, each a ListBranchesFragment built from the user_id and image
 * intent extras with index 0 or 1, inside a ViewPager kept in step with a TabLayout. Tab taps and
 * page swipes drive each other through two listeners, and the page listener is detached while the
 * tab listener moves the pager so the two do not call back into each other. A delayed search box
 * forwards its text to both fragments. The selected tab is styled semibold white, the others
 * regular in the primary colour, and both listeners are removed in onDestroy.
 */
package com.solnoria.android.ui.branches

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.ul.CustomFontHelper
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.branches.fragments.ListBranchesFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_list_branches.*
import java.lang.ref.WeakReference

class ListBranchesActivity : BaseActivityViewModel<ListBranchesViewModel>() {
	private var toolbar: ViewGroup? = null
	private var userId: Int? = null
	private var ownerAvatar: String? = null
	/**
	 * Built lazily so userId and ownerAvatar are read only on first use, which comes from the
	 * adapter or the search watcher, both set up in init after the extras are read.
	 */
	private val listFragment: ArrayList<ListBranchesFragment> by lazy {
		arrayListOf(ListBranchesFragment.newInstance(userId.value(), ownerAvatar.value(), 0),
			ListBranchesFragment.newInstance(userId.value(), ownerAvatar.value(), 1))
	}


	override fun getToolbar(): ViewGroup? {
		return toolbar
	}

	override fun init() {
		userId = intent?.getIntExtra("user_id", 0)
		ownerAvatar = intent?.getStringExtra("image")
		findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
		// Clearing the text runs the search watcher with an empty key, which hides this close icon
		// again and passes the empty text on to the fragments.
		findViewById<ImageView>(R.id.ivClose).setOnClickListener {
			txtSearch.setText("")
			UIUtils.hideKeyboard(this)
		}
		txtSearch.addTextChangedListener(searchTextWatcher)
		setTabLayout()
		vpMain.adapter =
			object : FragmentStatePagerAdapter(supportFragmentManager,
				FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
				override fun getItem(position: Int): Fragment {
					return listFragment[position]
				}

				override fun getCount(): Int {
					return listFragment.size
				}

				// Stores the fragment the pager actually shows, which may be one the fragment
				// manager restored rather than the one made by the lazy list, so searchBranch
				// reaches the visible instances.
				override fun instantiateItem(container: ViewGroup, position: Int): Any {
					val fragment = super.instantiateItem(container, position) as ListBranchesFragment
					listFragment[position] = fragment
					return fragment
				}
			}
		vpMain.addOnPageChangeListener(onPageChangeCallback)
	}

	private fun setTabLayout() {
		tabLayout.getTabAt(0)?.text = getStringFromAPI(R.string.subpage_32,
			R.string.tab_sub_page)
		tabLayout.getTabAt(1)?.text = getStringFromAPI(R.string.subpage_33,
			R.string.linked_page)
		// Initial styling assumes tab 0 starts selected: semibold white for it, regular primary
		// colour for the rest.
		val count = tabLayout.tabCount
		if (count > 0) {
			for (i in 0 until count) {
				setTabTextFont(tabLayout.getTabAt(i),
					if (i == 0) R.font.sf_semibold else R.font.sf_regular,
					if (i == 0) R.color.white else R.color.primary_color_solnoria)
			}
		}
		tabLayout.addOnTabSelectedListener(tabSelectedListener)
	}

	private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

		override fun onTabReselected(tab: TabLayout.Tab?) {
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
			setTabTextFont(tab,
				R.font.sf_regular,
				R.color.primary_color_solnoria)
		}

		override fun onTabSelected(tab: TabLayout.Tab?) {
			setTabTextFont(tab,
				R.font.sf_semibold,
				R.color.white)
			// Detaching the page listener while moving the pager keeps onPageSelected from calling
			// selectTab again for the same change.
			vpMain.removeOnPageChangeListener(onPageChangeCallback)
			vpMain.setCurrentItem(tab?.position.value(), true)
			vpMain.addOnPageChangeListener(onPageChangeCallback)
		}

	}


	private val onPageChangeCallback = object : ViewPager.OnPageChangeListener {
		override fun onPageScrollStateChanged(state: Int) {
		}

		override fun onPageScrolled(
			position: Int, positionOffset: Float, positionOffsetPixels: Int,
		) {
		}

		// A swipe selects the matching tab, which runs onTabSelected to restyle it; the pager is
		// then asked to move to the item it already shows.
		override fun onPageSelected(position: Int) {
			tabLayout.getTabAt(position)?.let {
				tabLayout.selectTab(it)
			}
		}

	}

	private fun setTabTextFont(tab: TabLayout.Tab?, font: Int, color: Int) {
		// Only tabs with a custom view holding an android.R.id.text1 TextView are restyled; others
		// are left as they are. The text size is always set to 14sp.
		tab?.customView?.apply {
			this.findViewById<TextView>(android.R.id.text1)?.apply {
				CustomFontHelper.setCustomFont(WeakReference(this@apply), font, this@ListBranchesActivity)
				this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
				this.setTextColor(solnoria.com.core_app.utils.getColor(color))
			}
		}
	}

	/**
	 * Runs after typing pauses for the watcher's 300 delay. The close icon shows only when there
	 * is text, and a fragment is searched only if its current key differs, so the same text twice
	 * starts no new search.
	 */
	private val searchTextWatcher = object : SearchTextWatcher(300) {
		override fun onSearch(key: String) {
			if (key.isNotNullAndEmpty()) ivClose.visible() else ivClose.gone()
			val text = txtSearch.text.toString()
			listFragment.forEach {
				if (it.getKeySearch() != text) {
					it.searchBranch(text)
				}
			}
		}
	}

	/**
	 * Removing both listeners stops either one from calling into this activity after it is
	 * destroyed.
	 */
	override fun onDestroy() {
		UIUtils.hideKeyboard(this)
		vpMain.removeOnPageChangeListener(onPageChangeCallback)
		tabLayout.removeOnTabSelectedListener(tabSelectedListener)
		super.onDestroy()
	}

	override fun getClassViewModel(): Class<ListBranchesViewModel> {
		return ListBranchesViewModel::class.java
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_list_branches
	}
}
