/*
 * A composer bar that shows the logged-in user's avatar. setUpData runs only when a user is logged
 * in: it loads the avatar, wires the avatar tap, and makes the avatar visible. A tap opens the
 * user's personal page in MainActivity.
 */
package com.solnoria.android.ui.detai_business.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity
import de.hdodenhof.circleimageview.CircleImageView

class EditTextPostNewsView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Without a login, this does nothing, and the avatar keeps the visibility set by its layout.
     */
    fun setUpData(activity: Activity?, isBusiness: Boolean, isShopOwner: Boolean) {
        if (Solnoria.isLogged()) {
            if (Solnoria.getInstance().user != null) {
                loadAvatarUser(Solnoria.getInstance().user, isBusiness, isShopOwner )
            }
            findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener {
                onAvatarClick(activity)
            }
            findViewById<CircleImageView>(R.id.ivAvatar)?.visible()
        }
    }
    private fun onAvatarClick(activity: Activity?) {
        // Only a MainActivity host responds. A null activity or any other activity ignores the
        // tap.
        if(activity is MainActivity){
            val user = Solnoria.getInstance().user
            activity.pushKeepOldFragment(
                DetailPersonalFragment.newInstance(
                    user?.use_id.value().toLong()
                )
            )
        }
    }

    /**
     * The user argument is only checked for null. The image path always comes from the app's
     * current user. Business shop owners get newAvatarBusiness, and everyone else gets avatarPath,
     * which is also the default.
     */
    fun loadAvatarUser(user: User?, isBusiness: Boolean = false, isShopOwner: Boolean = false) {
        if (user == null) return
        ImageUtils.loadImage(
            context,
            if (isBusiness) {
                if (isShopOwner) Solnoria.getInstance().user?.newAvatarBusiness.value() else Solnoria.getInstance().user?.avatarPath.value()
            } else {
                Solnoria.getInstance().user?.avatarPath.value()
            },
            findViewById<CircleImageView>(R.id.ivAvatar)
        )
    }
}
