/*
 * Shows a full-width dialog at the bottom of the screen that explains who can view a post.
 * onCreate sets up the window and inflates the layout, then setData fills the avatar, the title
 * and the body. The title asks who can see the post and names either the author or, when the
 * author is the current user, a second-person word. The body is an HTML string. For the user's own
 * post it lists the excluded users. For anyone else's post it gives a fixed sentence about
 * customized viewing rights.
 */
package com.solnoria.android.ui.main.home.poup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import de.hdodenhof.circleimageview.CircleImageView

class InfoPermissionDialog(context: Context, val author: Owner?, val permissionPost: PermissionPost) : Dialog(context, R.style.DialogThemeActionsHome) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full width and wrapped height, together with bottom gravity, make the dialog a sheet
        // along the bottom edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        val wlp = window?.attributes
        wlp?.windowAnimations = R.style.DialogBottomAnimation
        // setContentView must come before setData, because setData finds its views by id inside
        // this layout.
        setContentView(R.layout.dialog_info_permission)
        setData()
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            this.dismiss()
        }
    }

    private fun setData(){
        // A null author still reaches loadImage, because the safe call passes null on to value().
        ImageUtils.loadImage(context, author?.avatar.value(), findViewById<CircleImageView>(R.id.ivAvatar))
        findViewById<FontTextView>(R.id.tvTitle).text = getTitle()
        findViewById<FontTextView>(R.id.tvContent).text = HtmlCompat.fromHtml(getContentItem(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun getTitle() : String {
        val sb = StringBuilder()
        sb.append("Ai có thể nhìn thấy bài viết của ")
        if (author?.isYourSelf.value())
            sb.append("bạn")
        else
            sb.append(author?.name.value())
        sb.append("?")
        return sb.toString()
    }

    /**
     * Names are HTML-encoded before they are wrapped in markup, so a name containing characters
     * such as < or & shows as text when HtmlCompat parses the result.
     */
    private fun escapeName(name: String?): String = TextUtils.htmlEncode(name.toString())

    private fun getContentItem() : String{
        // Only a non-null author who is the current user gets the exclusion list; a null author
        // falls through to the else branch.
        if (author != null && author.isYourSelf){
            val listUser = permissionPost.users.value()
            if (listUser.isNotEmpty()){
                val sb = StringBuilder()
                // Any type other than the two exclude types adds no prefix, so the names follow
                // directly.
                sb.append(when(permissionPost.type){
                    PermissionPost.Type.ALL_EXCLUDE -> "Công khai ngoại trừ:"
                    PermissionPost.Type.FRIEND_EXCLUDE -> "Bạn bè ngoại trừ:"
                    else -> ""
                })
                // Index 0 is reached only after the isNotEmpty check, and each later index is
                // guarded by a size test.
                sb.append(String.format("<b><font color=\"#000000\">%s</font></b>", escapeName(listUser[0].fullname)))
                if (listUser.size > 1) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>", escapeName(listUser[1].fullname)))
                }
                if (listUser.size > 2) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>", escapeName(listUser[2].fullname)))
                }
                if (listUser.size > 3) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>", escapeName(listUser[3].fullname)))
                }
                if (listUser.size > 4) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>",  escapeName(listUser[4].fullname)))
                }
                if (listUser.size > 5) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>",  escapeName(listUser[5].fullname)))
                }
                if (listUser.size > 6) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>",  escapeName(listUser[6].fullname)))
                }
                if (listUser.size > 7) {
                    sb.append(String.format(", <b><font color=\"#000000\">%s</font></b>",  escapeName(listUser[7].fullname)))
                }
                // At most eight names (indices 0 to 7) are listed; the rest are collapsed into a
                // count, so 11 users give eight names and "3" others.
                if (listUser.size > 8) {
                    sb.append(" và " +  String.format("<b><font color=\"#000000\">%d người khác</b></font>", listUser.size - 8))
                }
                return sb.toString()
            }
        }else{
            return escapeName(author?.name.value()) + " đã tùy chỉnh quyền xem bài viết này"
        }
        // This is reached when the author is the current user but the user list is empty, which
        // leaves the body blank.
        return ""
    }
}
