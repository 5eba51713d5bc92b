/*
 * Serves a fixed list of ready-made fragments to a ViewPager2, with one page per list entry in
 * list order.
 */
package solnoria.com.core_app.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BasePager2Adapter(
        activity: FragmentActivity,
        private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    fun getFragment(position: Int) = fragments[position]
}
