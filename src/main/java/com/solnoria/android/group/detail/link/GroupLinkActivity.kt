/*
 * Shows a group's relationship links in a fragment placed in R.id.container. It recolours the
 * screen between dark and light whenever that fragment reports a mode change. init reads the group
 * id and wires the back button. It paints the screen dark before the fragment exists, then
 * replaces the container with a MainRelationshipFragment. That fragment's listener sends each
 * light or dark switch to onDarkModeChange, so the background, header and toolbar follow the
 * fragment's mode.
 */
package com.solnoria.android.group.detail.link

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.ui.detai_business.LinkLightDarkModeListener
import com.solnoria.android.ui.links_relationship.MainRelationshipFragment
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.utils.changeDarkMode
import kotlinx.android.synthetic.main.activity_group_link.*

class GroupLinkActivity: BaseActivityViewModel<EmptyViewModel>(){
    private var groupId: Int? = null
    private var toolbar: ViewGroup? = null
    override fun getToolbar(): ViewGroup? = toolbar
    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_group_link

    override fun init() {
        groupId = intent?.getIntExtra("group_id", 0)

        ivBack.setOnClickListener {
            onBackPressed()
        }

        // Starts in dark mode, so the screen is already dark before the fragment sends its first
        // callback.
        onDarkModeChange(true)


        // replace swaps out anything already in the container, so each run of init leaves one
        // relationship fragment there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, MainRelationshipFragment.newInstance(groupId.value().toLong(), TabType.GROUP).apply {
                setListener(object : LinkLightDarkModeListener {
                    override fun onLightMode() {
                        onDarkModeChange(false)
                    }

                    override fun onDarkMode() {
                        onDarkModeChange(true)
                    }

                })
            }).commit()
    }

    // Recolours three views from one flag. The root gets the dark background colour or white, the
    // header goes through changeDarkMode, and vToolbar gets white_10 in dark mode or gray_3 in
    // light mode. It touches layout views, so it must only run after the layout is set.
    private val onDarkModeChange = {
        isDarkMode: Boolean ->
        clMain.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (isDarkMode) com.solnoria.android.R.color.color_dark_mode_background else com.solnoria.android.R.color.white
            )
        )

        changeDarkMode(layoutHeader, isDarkMode)

        vToolbar.setBackgroundColor(ContextCompat.getColor(this, if (isDarkMode) com.solnoria.android.R.color.white_10 else com.solnoria.android.R.color.gray_3))
    }

}
