package solnoria.com.core_app

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The app's Application for tests while the app's own (com.solnoria.android.Solnoria) does not
 * compile: BaseApplication's start-up as it is, plus the chat prefs Solnoria sets up; screens it
 * opens are none. It also does the start-up work of the manifest's FirebaseInitProvider.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
        // On a device FirebaseInitProvider (in the manifest) does this before the Application;
        // Robolectric starts no content provider of its own accord.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        ChatPrefUtils.init(this)
    }

    override fun getMainActivityName(): String = Activity::class.java.name
    override fun getApplicationID(): String = "solnoria.com.splitapp.ktshanoi"
    override fun openPage(context: Context, screen: Int, userId: Int, isOpenAboutPage: Boolean) {}
    override fun openPageEditContact(context: Activity) {}
    override fun openWelcome(context: Context) {}
    override fun openSearchChat(context: Context) {}
    override fun callNavigate(context: Context, screen: Int, vararg params: Any?) {}
    override fun openSearch(context: Context, keyWorld: String) {}
    override fun openProductPicker(
        context: AppCompatActivity, listProductSelected: List<Product>?,
        callback: (List<Product>) -> Unit, maxProduct: Int?
    ) {}
    override fun openDetailSinglePhoto(context: Context, url: String) {}
    override fun openNewDetailProductWithAfId(
        context: Context, proId: Long, afId: String?, groupId: Int?, depositId: Int?, proType: Int?
    ) {}
    override fun openDetailVideoPhotoChat(
        context: Context, owner: Owner?, listImage: ArrayList<ChatImage>?, listVideo: ArrayList<ChatVideo>?,
        time: Long, position: Int
    ) {}
    override fun openDetailVideoPhotoChatData(
        context: Context, owner: Owner?, listImage: ArrayList<ImageData>?, listVideo: ArrayList<VideoData>?,
        time: Long, position: Int
    ) {}
    override fun openDialogActionShareForNearby(activity: FragmentActivity, shop: Shop?) {}
}
