/*
 * Opens a full-screen page that hosts a single category fragment. startActivity packs the topic
 * list and the selected index into the Intent. init reads both extras back under the same keys and
 * hands them to a CategoryHomeFragment placed in contentFrame. The string keys used in
 * startActivity and init must stay identical, or init gets null topics and index -1.
 */
package com.solnoria.android.ui.main.category_home

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class CategoryHomeActivity : BaseActivityTab() {
    private var topics: List<Topic>? = null
    private var selectedIndex: Int = -1

    override fun getToolbar(): Toolbar? = lazy { findViewById<Toolbar>(R.id.header) }.value

    override fun getLayoutId() = R.layout.activity_page

    override fun init() {
        findViewById<Toolbar>(R.id.header).visible()

        topics = intent.getParcelableArrayListExtra("list_topics")
        // -1 is the fallback when the extra is absent, meaning no topic starts out selected.
        selectedIndex = intent.getIntExtra("index_selected_topic", -1)
        showCategoryHomeFragment()
    }

    private fun showCategoryHomeFragment() {
        val fragment = CategoryHomeFragment.newInstance(topics.value(), selectedIndex)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentFrame, fragment)
            .commit()
    }


    companion object {
        fun startActivity(context: Context, listTopic: List<Topic>, selectedIndex: Int) {
            val intent = Intent(context, CategoryHomeActivity::class.java)

            intent.putExtra("index_selected_topic", selectedIndex)
            // Copied into an ArrayList so the list can go in as an Intent extra; init reads it
            // back with getParcelableArrayListExtra.
            intent.putExtra("list_topics", ArrayList(listTopic))

            context.startActivity(intent)
        }
    }
}
