/*
 * Edits a list of text lines in a RecyclerView and returns the non-empty ones to the caller under
 * the same "list-text" key it receives them on. The adapter is created in setupAdapter before init
 * fills its dataSource, and the add button appends blank rows to it.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.adapter.AddTextAdapter
import kotlinx.android.synthetic.main.activity_add_text.*

class AddTextActivity : BaseActivityViewModel<EmptyViewModel>() {

    override fun getToolbar(): ViewGroup? {
        return this.header
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_text
    }

    private var textAdapter: AddTextAdapter? = null



    override fun init() {
        bindToolbar()
        setupAdapter()
        event()

        val listText = intent.getStringArrayListExtra("list-text")

        // With no incoming text the list starts with three blank rows to type into.
        if (listText.isNullOrEmpty()) {
            textAdapter!!.dataSource = ArrayList(listOf("", "", ""))
        } else {
            textAdapter!!.dataSource = listText
        }
    }

    private fun event() {
        llAddText.setOnClickListener {
            textAdapter?.appendItem("")
        }
    }

    private fun setupAdapter() {
        textAdapter = AddTextAdapter(LayoutInflater.from(this))
        rvText.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvText.adapter = textAdapter
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvDone.setOnClickListener {
            // Blank rows are dropped, so an empty result list means no text was entered.
            val listText = textAdapter?.dataSource.value().filter { e -> e.length > 0 }


            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("list-text", ArrayList(listText)))
            finish()
        }
    }
}
