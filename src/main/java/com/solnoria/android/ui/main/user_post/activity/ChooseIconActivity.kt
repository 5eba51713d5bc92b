/*
 * Hosts a stack of icon fragments in contentFrame and returns the chosen icon to the caller. With
 * the "edit-icon" extra set, it opens FragmentAddIcon with the caller's "icon" parcel; that
 * fragment's callback swaps itself for a FragmentListIcon flagged "is-edit". Otherwise it opens
 * FragmentListIcon directly. pushFm hides the current top before adding the next fragment, and
 * back pops one level. insertIcon answers RESULT_OK with a "list-icon" array, while doneEditIcon
 * answers result code 127 with a single "icon".
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.news_post.Icon
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.fragment.FragmentAddIcon
import com.solnoria.android.ui.main.user_post.fragment.FragmentListIcon
import com.solnoria.android.utils.bundleOf
import java.util.Stack

class ChooseIconActivity : BaseActivityViewModel<EmptyViewModel>() {
    /**
     * Mirrors the fragments added to contentFrame; only the top entry is left visible.
     */
    private val stackFm = Stack<Fragment>()
    private val listIcon: MutableList<Icon> = mutableListOf()
    var isEditIcon: Boolean = false

    override fun getClassViewModel() = EmptyViewModel::class.java

    override fun getLayoutId() = R.layout.activity_choose_icon

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    override fun init() {
        isEditIcon = intent.getBooleanExtra("edit-icon", false)
        bindToolbar()
        if (isEditIcon) pushFm(FragmentAddIcon.newInstance {
            // Passing false lets the stack go empty without finishing the activity, so the list
            // fragment can be pushed right after.
            popFm(false)
            pushFm(FragmentListIcon.newInstance(bundleOf("icon" to it, "is-edit" to true)))
        }.apply {
            arguments = bundleOf("icon" to intent.getParcelableExtra<Parcelable>("icon"))
        }) else {
            pushFm(FragmentListIcon.newInstance())
        }
    }

    /**
     * Each back press removes one fragment; the activity closes only once the last one is gone.
     */
    override fun onBackPressed() {
        popFm()
    }

    fun pushFm(fm: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (stackFm.isNotEmpty()) {
            // Hiding the old top keeps exactly one fragment shown.
            transaction.hide(stackFm.peek())
        }
        stackFm.push(fm)
        transaction.add(R.id.contentFrame, fm).commit()
    }

    fun popFm(isBack: Boolean = true) {
        // The stack must not be empty here, since Stack.pop throws EmptyStackException.
        val fragment = stackFm.pop()
        if (stackFm.isEmpty()) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            if (isBack) super.onBackPressed()
        } else {
            supportFragmentManager.beginTransaction().apply {
                hide(fragment)
                remove(fragment)
                show(stackFm.peek())
            }.commit()
        }
    }

    /**
     * Removes every fragment from the manager but leaves stackFm itself unchanged; both callers
     * finish the activity right afterwards.
     */
    private fun clearStack() {
        if (stackFm.isNotEmpty()) {
            supportFragmentManager.beginTransaction().apply {
                stackFm.forEach {
                    remove(it)
                }
            }.commit()
        }
    }

    private fun bindToolbar() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    fun insertIcon(icon: Icon) {
        listIcon.add(icon)
        clearStack()
        setResult(Activity.RESULT_OK, Intent().putExtra("list-icon", listIcon.toTypedArray()))
        finish()
    }

    fun doneEditIcon(icon: Icon) {
        clearStack()
        // Code 127, not RESULT_OK, lets the caller tell an edited icon from a newly inserted list.
        setResult(127, Intent().putExtra("icon", icon as Parcelable))
        finish()
    }

}
