/*
 * Lets the user edit wholesale tiers in one of two exclusive modes, each on its own ViewPager page
 * backed by a FragmentWholeSale, then returns the chosen mode's list to the caller. The starting
 * intent gives "promotion-type" and "list-promotion", and the list is handed only to the page that
 * matches the type. Adding a row on one page while the other page has rows asks for confirmation,
 * clears the other page and records its server ids in listDelete. done() checks the active list
 * row by row, then returns RESULT_OK with the type, the list and the deleted ids.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.post_product.WholeSale
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.fragment.FragmentWholeSale
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_whole_sale.*

class WholeSaleActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_whole_sale
    // Assigned in setupAdapter, which init() runs before setData() uses it.
    private lateinit var pageAdapter: PageAdapter
    // Ids come from two places, the fragments' removal callbacks and checkItemDelete. Duplicates
    // are not filtered out.
    private var listDelete = arrayListOf<Long>() // dùng để check nếu item đã có trên server nhưng không có trong list trả về là vừa delete trên UI của addWholeSale
    // Chooses which page's list done() returns. Only an add on a page changes it; swiping between
    // pages does not.
    private var promotionType = 1 // là 1 nếu lấy data từ ReduceSum, là 2 nếu lấy data từ  ReduceMoney
    // Written only by onPageSelected. It decides which page viewAdd adds to and which page done()
    // scrolls.
    private var currentPage = 0 // trang hiện tại đang load

    override fun init() {
        // Must come first, because setData() fills pageAdapter and attaches it to vpPage.
        setupAdapter()
        event()
        setData()
    }

    private fun setData() {
        // Defaults to 1, the first page's mode, when the extra is missing.
        promotionType = intent.getIntExtra("promotion-type", 1)
        // Each element is cast to WholeSale, so an element of any other type throws
        // ClassCastException.
        val tmpListPromotion = intent.getParcelableArrayExtra("list-promotion")?.map { it as WholeSale }.value()
        // The trailing lambda runs for a row removed in the fragment. An id that passes
        // isNotNullAndZero is kept so the caller can delete it on the server.
        val page1 = FragmentWholeSale.newsInstance(Bundle().apply {
            putInt("position", 0)
            if (promotionType == 1) { // nếu là ReduceSum thì set data
                putParcelableArray("list-promotion", tmpListPromotion.toTypedArray())
            }
        }) {
            it.id.isNotNullAndZero {
                listDelete.add(it)
            }
        }
        val page2 = FragmentWholeSale.newsInstance(Bundle().apply {
            putInt("position", 1)
            if (promotionType == 2) { // nếu là ReduceMoney thì set data
                putParcelableArray("list-promotion", tmpListPromotion.toTypedArray())
            }
        }) {
            it.id.isNotNullAndZero {
                listDelete.add(it)
            }
        }
        pageAdapter.setData(listOf(page1, page2)) // truyền data cho adapter
        vpPage.adapter = pageAdapter // set adapter for viewPager
        // Without this branch the pager stays on page 0, the first page.
        if (promotionType == 2) { // khởi tạo page ban đầu
            vpPage.currentItem = 1
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener { done() }
        tvReduceSum.setOnClickListener { vpPage.setCurrentItem(0, true) }
        tvReduceMoney.setOnClickListener { vpPage.setCurrentItem(1, true) }
        // Adds a row to the page being viewed. If the other page already has rows, the two modes
        // cannot coexist, so that page is cleared first after the user confirms.
        viewAdd.setOnClickListener {
            if (currentPage == 0) {
                // kiểm tra trang 2 có data hay ko nếu có data thì cảnh báo ko đc add
                if (pageAdapter.getItem(1).getDataWholeSale().isNotEmpty()) {
                    // nếu có đang ở reduceMoney
                    val msg = getString(R.string.ms_warning_reduce_money)
                    // The block runs only on confirm. Cancelling leaves both pages and
                    // promotionType unchanged.
                    DialogFactory.showConfirmDialog(this, msg) {
                        // Must run before clearData(), or the server ids of the cleared rows would
                        // never reach listDelete.
                        checkItemDelete(pageAdapter.getItem(1).getData()) // lưu lại item nếu có id != 0
                        pageAdapter.getItem(1).clearData() // xóa hết item của (reduce sum / reduce money) trên UI
                        pageAdapter.getItem(0).addWholeSale() // add 1 item vào reduce sum
                        pageAdapter.getItem(0).scrollToLastPosition() // scroll to cuối list reduce sum
                        promotionType = 1
                    }
                } else {
                    pageAdapter.getItem(0).addWholeSale() // add 1 item vào reduce sum
                    pageAdapter.getItem(0).scrollToLastPosition() // scroll to cuối list reduce sum
                    promotionType = 1
                }
            } else {
                // kiểm tra trang 1 có data hay ko nếu có data thì cảnh báo ko đc add
                if (pageAdapter.getItem(0).getDataWholeSale().isNotEmpty()) {
                    val msg = getString(R.string.ms_warning_reduce_sum)
                    DialogFactory.showConfirmDialog(this, msg) {
                        checkItemDelete(pageAdapter.getItem(0).getData())
                        pageAdapter.getItem(0).clearData()
                        pageAdapter.getItem(1).addWholeSale()
                        pageAdapter.getItem(1).scrollToLastPosition()
                        promotionType = 2
                    }
                } else {
                    pageAdapter.getItem(1).addWholeSale()
                    pageAdapter.getItem(1).scrollToLastPosition()
                    promotionType = 2
                }
            }
        }
    }

    // Collects the non-null, non-zero ids of rows that are about to be discarded. Rows with an id
    // of 0 or null are skipped.
    fun checkItemDelete(dataList: List<WholeSale>) {
        dataList.forEach { wholeSale ->
            if (wholeSale.id.isNotNullAndZero()) {
                listDelete.add(wholeSale.id)
            }
        }
    }

    private fun setupAdapter() {
        pageAdapter = PageAdapter(supportFragmentManager) // set adapter
        vpPage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // The tab restyle waits 300 ms. Page 0 gets showSum() and every other page gets
                // showMoney().
                delay(300) {
                    if (position == 0) {
                        showSum()
                    } else {
                        showMoney()
                    }
                }
            }
        })
    }

    private fun done() {
        var dataWholeSale: List<WholeSale>

        // Uses promotionType, not currentPage, so the list returned is the one for the last mode
        // added to, even while the other page is shown.
        if (promotionType == 1) {
            dataWholeSale = pageAdapter.getItem(0).getData()
        } else {
            dataWholeSale = pageAdapter.getItem(1).getData()
        }

        // An empty list skips every check and returns an empty array.
        if (dataWholeSale.isNotNullAndEmpty()) {
            // The rules are tried in order for each row. The first row that fails returns from
            // done() without setting a result.
            dataWholeSale.forEachIndexed { index, wholeSale ->
                when {
                    // A missing or zero "from" shows no toast. It switches to the active page,
                    // scrolls to the row after 300 ms and focuses its from field 500 ms later.
                    !wholeSale.from.isNotNullAndZero() -> {
                        checkPageHasData()
                        delay(300) {
                            pageAdapter.getItem(currentPage).scrollToPosition(index)
                            delay(500) {
                                pageAdapter.getItem(currentPage).getWholeSaleViewHolder(index)?.focusFrom()
                            }
                        }
                        return
                    }

                    !wholeSale.value.isNotNullAndZero() -> {
                        checkPageHasData()
                        val msg = getString(R.string.ms_incorrect, getStringFromAPI(R.string.shop_page_store_42))
                        msg.toast()
                        delay(300) {
                            pageAdapter.getItem(currentPage).scrollToPosition(index)
                            delay(500) {
                                pageAdapter.getItem(currentPage).getWholeSaleViewHolder(index)?.focusValue()
                            }
                        }
                        return
                    }

                    // A zero or null "to" skips this check. For example, from 10 and to 5 fails
                    // here, while from 10 and to 0 passes.
                    wholeSale.from.value() >= wholeSale.to.value() && wholeSale.to.isNotNullAndZero() -> {
                        checkPageHasData()
                        val msg = getString(R.string.ms_compare_from_to)
                        msg.toast()
                        delay(300) {
                            pageAdapter.getItem(currentPage).scrollToPosition(index)
                            delay(500) {
                                pageAdapter.getItem(currentPage).getWholeSaleViewHolder(index)?.focusFrom()
                            }
                        }
                        return
                    }

                    // Compares each row with the row before it. If the previous row is 1–10, a
                    // current from of 10 fails because 10 >= 10. If the previous row has from 5
                    // and no to, a current from of 3 fails. This case only shows a toast: it does
                    // not switch page or scroll.
                    dataWholeSale.getAt(index - 1)?.let { wholeSale2 ->
                        (wholeSale2.to.isNotNullAndZero() && wholeSale2.to >= wholeSale.from) || wholeSale2.from >= wholeSale.from
                    } == true -> {
                        val msg = getString(R.string.ms_fail_whole_sale)
                        return msg.toast() // return khi có lỗi
                    }
                }
            }
        }
        // The rows go back as a typed array and the deleted ids as a LongArray.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("promotion-type", promotionType)
                .putExtra("list-promotion", dataWholeSale.toTypedArray())
                .putExtra("list-delete", listDelete.toLongArray())
        )
        finish()
    }

    // The page being shown is the active one when currentPage + 1 equals promotionType. For
    // example, with promotionType 2 and currentPage 0, 1 ≠ 2, so the pager moves to page 1.
    private fun checkPageHasData() {
        // nếu trang đang hiển thị ko có data, thì sẽ tự chuyển tới trang đang có data
        if (currentPage + 1 != promotionType) vpPage.setCurrentItem(if (currentPage == 1) 0 else 1, true)
    }

    // Turns the reduce-sum tab black and the other tab gray. It copies root's constraints and pins
    // dividerSelected's start and end to tvReduceSum. showMoney() does the same for the other tab.
    fun showSum() {
        tvReduceSum.setTextColor(ContextCompat.getColor(this, R.color.black))
        tvReduceMoney.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_2))
        ConstraintSet().apply {
            clone(root)
            connect(R.id.dividerSelected, ConstraintSet.START, R.id.tvReduceSum, ConstraintSet.START)
            connect(R.id.dividerSelected, ConstraintSet.END, R.id.tvReduceSum, ConstraintSet.END)
            applyTo(root)
        }
    }

    fun showMoney() {
        tvReduceMoney.setTextColor(ContextCompat.getColor(this, R.color.black))
        tvReduceSum.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_2))
        ConstraintSet().apply {
            clone(root)
            connect(R.id.dividerSelected, ConstraintSet.START, R.id.tvReduceMoney, ConstraintSet.START)
            connect(R.id.dividerSelected, ConstraintSet.END, R.id.tvReduceMoney, ConstraintSet.END)
            applyTo(root)
        }
    }

    // Holds exactly the fragments given to setData, in order: index 0 is reduce sum and index 1 is
    // reduce money.
    class PageAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        private lateinit var dataSource: List<FragmentWholeSale> // chứa fragment [reduce sum, reduce money]

        override fun getItem(position: Int): FragmentWholeSale = dataSource[position]
        override fun getCount(): Int = dataSource.size
        /**
         * After recreation the FragmentManager can return a restored fragment in place of the one
         * stored in dataSource. Swapping that fragment into the list makes getItem(), which the
         * activity calls directly, point at the fragment actually shown.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is FragmentWholeSale && fragment !== dataSource[position]) {
                dataSource = dataSource.toMutableList().also { it[position] = fragment }
            }
            return fragment
        }
        /**
         * Must be called before the adapter is attached to the pager, because getCount() reads the
         * lateinit dataSource.
         */
        fun setData(list: List<FragmentWholeSale>) {
            dataSource = list
        }
    }
}
