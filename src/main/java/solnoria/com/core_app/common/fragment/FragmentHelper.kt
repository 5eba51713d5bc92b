/*
 * Keeps several pages of fragments in one container, each page a stack whose root comes from
 * FragmentAction.initFragment(), and runs FragmentManager transactions as fragments are pushed,
 * popped or pages are switched. The constructor reads the container id, manager and root list from
 * the action once. After that, pageIndex selects the stack that peek, push and pop act on. Before
 * each transaction it sets flags such as isCurrentScreen, isInLeft and isOutLeft on the fragments
 * entering and leaving.
 */
package solnoria.com.core_app.common.fragment

import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.utils.isNotNullAndEmpty
import java.util.Stack

class FragmentHelper(
    fragmentAction: FragmentAction,
    val isKeep: Boolean = false
) {

    private var fragmentAction: FragmentAction? = fragmentAction
    var layoutId = 0
        private set
    private var fragmentManager: FragmentManager? = null
    var buildFragments: ArrayList<BaseFragment>? = null
        private set
    /**
     * Assigned only when initFragment returns a non-empty list; otherwise any member that reads it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageList: ArrayList<Stack<BaseFragment>>
    var pageSize = 0
        private set
    /**
     * The public setter changes the index without any transaction and without a range check, so
     * peek, push and pop throw IndexOutOfBoundsException for values outside 0 until pageSize.
     */
    var pageIndex = 0
    private var childPage = -1

    init {
        layoutId = fragmentAction.containerId
        fragmentManager = fragmentAction.setFragmentManager()
        buildFragments = fragmentAction.initFragment()
        // buildFragments is the very list object returned by initFragment, not a copy, so the
        // clear() in remove and clearAll empties it.
        initFragments(buildFragments!!)
    }

    private fun initFragments(fragments: ArrayList<BaseFragment>) {
        if (fragments.size == 0) return
        pageList = ArrayList(fragments.size)
        pageSize = fragments.size
        for (fragment in fragments) {
            val stack = Stack<BaseFragment>()
            stack.push(fragment)
            pageList.add(stack)
        }

        // Only page 0's root is added here; the roots of other pages are added on their first
        // showFragment.
        val fragment = pageList[pageIndex].peek()
        if (!fragment.isAdded && !fragment.isDetached) {
            fragment.isNoAnimation = true
            fragment.userVisibleHint = false
            val fragmentManager = this.fragmentManager
            fragmentManager?.let {
                val transaction = it.beginTransaction()
                transaction.add(layoutId, fragment)
                transaction.commitAllowingStateLoss()
            }
        } else {
            showFragment(pageIndex)
        }
    }


    fun peek(): BaseFragment {
        return pageList[pageIndex].peek()
    }

    fun pushFragment(fragment: BaseFragment) {
        val current = pageList[pageIndex].peek()
        pageList[pageIndex].push(fragment)
        fragment.isCurrentScreen = true
        fragment.isNoAnimation = false
        fragment.isInLeft = false
        current.isNoAnimation = false
        current.isCurrentScreen = false
        current.isOutLeft = true
        current.userVisibleHint = false
        val fragmentManager = this.fragmentManager
        fragmentManager?.let {
            val transaction = it.beginTransaction()
            transaction.add(layoutId, fragment)
            // detach destroys the old top's view but keeps the instance in the manager, while hide
            // keeps the view alive.
            if (!isKeep) transaction.detach(current) else transaction.hide(current)
            transaction.commitAllowingStateLoss()
        }
    }

    fun popFragment(): Boolean {
        return popFragment(1)
    }

    fun popFragmentToRoot(): Boolean {
        return popFragment(pageList[pageIndex].size - 1)
    }

    fun popFragment(level: Int): Boolean {
        if (level <= 0) return false
        // Refuses any pop that would empty the stack. With size 3, level 2 pops two and leaves the
        // root, and level 3 returns false.
        if (pageList[pageIndex].size <= level) return false
        val fragmentManager = this.fragmentManager
        fragmentManager?.let {
            val transaction = it.beginTransaction()
            // All removals and the re-show of the new top share one transaction, so the
            // intermediate fragments never reappear.
            for (i in level downTo 1) {
                val removeFragment = pageList[pageIndex].pop()
                removeFragment.isCurrentScreen = false
                removeFragment.isOutLeft = false
                removeFragment.userVisibleHint = false
                transaction.remove(removeFragment)
            }
            val fragment = pageList[pageIndex].peek()
            fragment.isCurrentScreen = true
            fragment.userVisibleHint = true
            fragment.isInLeft = true
            if (!isKeep) transaction.attach(fragment) else transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        }

        return true
    }

    fun <E : BaseFragment> popToFragment(aClass: Class<E>): Boolean {
        // If no fragment matches, this returns false without popping.
        val index = findIndexFragmentChild(aClass)
        if (index < 0) return false
        // Example: with stack [A, B, C, D], B gives index 2, so 4 - 2 = 2 pops remove D and C. A
        // match already on top gives level 0 and returns false.
        return popFragment(pageList[pageIndex].size - index)
    }

    // Returns the 1-based position of the first matching fragment in the current stack, or -1
    fun <E : BaseFragment> findIndexFragmentChild(aClass: Class<E>): Int {
        val size = pageList[pageIndex].size
        if (size > 0) {
            var i = 0
            while (true) {
                val fragment = pageList[pageIndex][i++]

                // Compares simpleName only, so a same-named class from another package matches and
                // a subclass does not.
                if (aClass.simpleName == fragment.javaClass.simpleName) return i

                if (i >= size) break
            }
        }
        return -1
    }

    /**
     * Checks the root (position 0) of each page and returns the 0-based page index, usable with
     * showFragment. i is already incremented at that point, hence i - 1.
     */
    fun <E : BaseFragment> findIndexFragmentHorizontal(aClass: Class<E>): Int {
        val size = pageList.size
        if (size > 0) {
            var i = 0
            while (true) {
                val fragment = pageList[i++][0]

                if (aClass.simpleName == fragment.javaClass.simpleName) return i - 1

                if (i >= size) break
            }
        }
        return -1
    }

    fun showFragment(index: Int) {
        if (index >= 0 && index < pageSize && index != pageIndex) {
            val addFragment = pageList[index].peek()
            val removeFragment = pageList[pageIndex].peek()
            // Moving to a lower index, such as from 2 to 0, marks the new top as entering from the
            // left. Moving higher marks the old top as leaving left.
            if (pageIndex > index) {
                addFragment.isInLeft = true
                removeFragment.isOutLeft = false
            } else {
                addFragment.isInLeft = false
                removeFragment.isOutLeft = true
            }

            addFragment.isCurrentScreen = true
            addFragment.isNoAnimation = false
            removeFragment.isCurrentScreen = false
            removeFragment.isNoAnimation = false
            removeFragment.userVisibleHint = false
            val fragmentManager = this.fragmentManager
            fragmentManager?.let {
                val transaction = it.beginTransaction()
                // A top that is neither added nor detached has never been placed in the container,
                // so it is added; otherwise attach or show brings it back.
                if (!addFragment.isDetached && !addFragment.isAdded) {
                    transaction.add(layoutId, addFragment)
                } else {
                    addFragment.userVisibleHint = true
                    if (!isKeep) transaction.attach(addFragment) else transaction.show(addFragment)
                }

                if (!isKeep) transaction.detach(removeFragment) else transaction.hide(removeFragment)
                transaction.commitAllowingStateLoss()
            }
            pageIndex = index
        }
    }

    val currentPageSize: Int
        get() = pageList[pageIndex].size

    fun setChildPage(childPage: Int) {
        this.childPage = childPage
    }

    val currentFragment: BaseFragment?
        @JvmName("currentFragmentValue") get() = if (pageIndex in 0 until pageSize) pageList[pageIndex].peek() else null

    // The accessor form some callers use.
    fun getCurrentFragment(): BaseFragment? = currentFragment

    fun getFragment(index: Int): BaseFragment? {
        return if (index in 0 until pageSize) pageList[index].peek() else null
    }

    /**
     * Drops references without a transaction, so fragments already added stay in the manager.
     * Afterwards pageList is empty, so peek and push throw IndexOutOfBoundsException.
     */
    fun remove() {
        pageList.clear()
        buildFragments?.clear()
        buildFragments = null
        fragmentAction = null
        fragmentManager = null
    }

    /**
     * Removes only the page roots held in buildFragments, in one transaction, then releases the
     * same state as remove(). Fragments pushed later are not in that list.
     */
    fun clearAll() {
        if (isNotNullAndEmpty(buildFragments)) {
            val transaction = fragmentManager?.beginTransaction()
            buildFragments?.apply {
                for (it in this) {
                    transaction?.remove(it)
                }
            }
            transaction?.commitAllowingStateLoss()
        }
        pageList.clear()
        buildFragments?.clear()
        buildFragments = null
        fragmentAction = null
        fragmentManager = null
    }

    /**
     * Read once, in init, in this order: containerId, then setFragmentManager, then initFragment.
     * With a null manager no transaction runs, while stacks and flags still change.
     */
    interface FragmentAction {
        fun initFragment(): ArrayList<BaseFragment>
        fun setFragmentManager(): FragmentManager?
        var containerId: Int
    }
}
