/*
 * Screen for entering or editing the properties of one product item: color, size, material,
 * weight, quantity, price and one image. The values go back to the calling screen as an activity
 * result. init reads the item index, which fields to show and any existing properties, then fills
 * the form through showData. An image is picked in two steps: the photo chooser (request 116) and
 * then the crop screen (request 130), and the crop result sets imagePath. done checks the form,
 * writes the values into the same properties object and returns it with the index, while delete
 * returns only the index.
 */
package com.solnoria.android.ui.post_product

import android.content.Intent
import android.os.Parcelable
import android.widget.ImageView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cleanNumber
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.int
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.isWebUrl
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.common.CropImageRatioActivity
import com.solnoria.android.utils.getRandomUrlCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class InputPropertiesActivity : BaseActivity() {

    /**
     * Assigned at the end of init; done changes this object in place and returns it, so every
     * click handler depends on init having finished.
     */
    private lateinit var properties: ProductProperties
    /**
     * Local path or web URL of the current image, taken from the existing link or from a crop
     * result; done will not finish while this is null or empty.
     */
    private var imagePath: String? = null
    /**
     * Index of the item in the caller's list, returned in every result so the caller knows which
     * entry to update or remove.
     */
    var position = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_input_properties
    }

    override fun init() {
        // Listeners are attached before the extras are read, which works because they only read
        // state when clicked.
        event()
        position = intent.getIntExtra("position", 0)

        // The title shows the index starting from one, so position 2 is shown as "3".
        findViewById<FontTextView>(R.id.tvTitle).text =
            getStringMultiLanguage(R.string.shop_management_post_product_62)?.formatStringMultiLanguage(
                (position + 1).toString()
            )

        // Without this extra all three text fields stay visible; each missing key hides both the
        // label and the field, and a hidden field is then skipped by both showData and done.
        val propertiesConfig = intent.getStringArrayExtra("properties_config")
        propertiesConfig?.let {
            if (!it.contains("color")) {
                findViewById<FontTextView>(R.id.tvColor).gone()
                findViewById<FontEditText>(R.id.edtColor).gone()
            }
            if (!it.contains("size")) {
                findViewById<FontTextView>(R.id.tvSize).gone()
                findViewById<FontEditText>(R.id.edtSize).gone()
            }
            if (!it.contains("material")) {
                findViewById<FontTextView>(R.id.tvMaterial).gone()
                findViewById<FontEditText>(R.id.edtMaterial).gone()
            }
        }

        // properties is set inside the branch before showData runs, because the outer assignment
        // only happens after this expression finishes and reading a lateinit field before that
        // would throw.
        properties = if (intent.hasExtra("product-properties")) {
            val products: ProductProperties = intent.getParcelableExtra("product-properties")!!
            this.properties = products
            showData()
            products
        } else {
            ProductProperties()
        }

    }

    private fun showData() {
        // Text fields are filled only when visible, so values for hidden properties stay in the
        // object but never reach the form.
        if (properties.color.isNotNullAndEmpty() && findViewById<FontEditText>(R.id.edtColor).isVisible()) findViewById<FontEditText>(
            R.id.edtColor
        ).setText(properties.color)
        if (properties.material.isNotNullAndEmpty() && findViewById<FontEditText>(R.id.edtMaterial).isVisible()) findViewById<FontEditText>(
            R.id.edtMaterial
        ).setText(properties.material)
        if (properties.size.isNotNullAndEmpty() && findViewById<FontEditText>(R.id.edtSize).isVisible()) findViewById<FontEditText>(
            R.id.edtSize
        ).setText(properties.size)
        // Numbers are filled only when non-null and non-zero, so a zero weight, quantity or price
        // leaves its field empty.
        if (properties.weight.isNotNullAndZero()) findViewById<FontEditText>(R.id.edtWeight).setText(
            properties.weight.toString()
        )
        if (properties.sum.isNotNullAndZero()) findViewById<FontEditText>(R.id.edtSum).setText(properties.sum.toString())
        if (properties.price.isNotNullAndZero()) findViewById<FontEditText>(R.id.edtPrice).setText(
            properties.price.value().toNumber().toString()
        )
        // An existing link counts as an already chosen image, so done can pass without picking a
        // new one.
        if (properties.link.isNotNullAndEmpty()) {
            imagePath = properties.link
            loadImage(properties.link!!)
        }


    }


    private fun event() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // The price field gets number formatting as the user types, which is why done reads it
        // back through cleanNumber.
        findViewById<FontEditText>(R.id.edtPrice).addFormatNumber()

        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            done()
        }

        findViewById<FontTextView>(R.id.tvAddImage).setOnClickListener {
            startChooseImage()
        }
        findViewById<ImageView>(R.id.imgAddImage).setOnClickListener {
            startChooseImage()
        }

        findViewById<FontTextView>(R.id.tvDelete).setOnClickListener {
            // After confirmation the result carries only the position, with no product-properties
            // extra.
            DialogFactory.showConfirmDialog(
                this,
                getStringMultiLanguage(R.string.shop_management_post_product_121).value(),
                {
                    setResult(RESULT_OK, Intent().putExtra("position", position))
                    finish()
                }
            )
        }
    }

    private fun done() {
        // The image is checked first, so when several inputs are missing only the image message is
        // shown.
        if (imagePath.isNullOrEmpty()) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_110).value())
            return
        }
        val color = findViewById<FontEditText>(R.id.edtColor).text.toString()
        // The required check applies only to visible fields; text in a hidden field is ignored.
        if (color.isEmpty() && findViewById<FontEditText>(R.id.edtColor).isVisible()) {
            toast(
                getStringMultiLanguage(R.string.shop_management_post_product_174)?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_64).value()
                ).value()
            )
            return
        }
        val size = findViewById<FontEditText>(R.id.edtSize).text.toString()
        if (size.isEmpty() && findViewById<FontEditText>(R.id.edtSize).isVisible()) {
            toast(
                getStringMultiLanguage(R.string.shop_management_post_product_174)?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_65).value(),
                ).value()
            )
            return
        }
        val material = findViewById<FontEditText>(R.id.edtMaterial).text.toString()
        if (material.isEmpty() && findViewById<FontEditText>(R.id.edtMaterial).isVisible()) {
            toast(
                getStringMultiLanguage(R.string.shop_management_post_product_174)?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_66).value()
                ).value()
            )
            return
        }
        // Weight and quantity are not validated and are parsed directly with int().
        val weight = findViewById<FontEditText>(R.id.edtWeight).text.toString().int()
        val priceStr = findViewById<FontEditText>(R.id.edtPrice).text.toString()
        val price: Long = priceStr.cleanNumber()
        // An empty price and a price that cleans to zero give two different messages, 174 and 184.
        if (priceStr.isEmpty()) {
            toast(
                getStringMultiLanguage(R.string.shop_management_post_product_174)?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_19).value()
                ).value()
            )
            return
        } else if (price == 0L) {
            toast(
                getStringMultiLanguage(R.string.shop_management_post_product_184)?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_19).value()
                ).value()
            )
            return
        }
        val sum = findViewById<FontEditText>(R.id.edtSum).text.toString().int()

        val intent = Intent()
        // This is the same object as properties, not a copy, so the changes below also change the
        // activity's field.
        val productProperties = properties
        // A hidden field leaves the earlier value of that property unchanged.
        if (findViewById<FontEditText>(R.id.edtColor).isVisible()) productProperties.color =
            color
        if (findViewById<FontEditText>(R.id.edtSize).isVisible()) productProperties.size =
            size
        if (findViewById<FontEditText>(R.id.edtMaterial).isVisible()) productProperties.material =
            material
        productProperties.weight = weight
        productProperties.price = price.toDouble()
        productProperties.sum = sum
        imagePath?.let {
            productProperties.link = it
        }
        // The cast chooses the Parcelable overload of putExtra.
        intent.putExtra("product-properties", productProperties as Parcelable)
            .putExtra("position", position)
        // The is-edit flag is passed back only when the caller sent it.
        if (getIntent().hasExtra("is-edit")) {
            intent.putExtra("is-edit", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Disk and memory caching are both turned off, so a new crop written to the same local path is
     * loaded fresh instead of showing the old cached picture.
     */
    private fun loadImage(url: String) {
        findViewById<ImageView>(R.id.image).visible()
        findViewById<ImageView>(R.id.imgAddImage).gone()
        Glide.with(this)
            .load(url)        // Đường dẫn ảnh hoặc URI
            .diskCacheStrategy(DiskCacheStrategy.NONE)  // Không lưu vào disk cache
            .skipMemoryCache(true)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.image))
    }


    private fun startChooseImage() {
        // The chooser opens only after the photo permission check passes; the request code 116 is
        // handled in onActivityResult.
        HelperImage().checkPermissionOpenPhotos(this, {
            startActivityForResult(
                Intent(this, ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true)
                    .putExtra("only_image", true),
                116
            )
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The chosen photo goes to the crop screen. If the current image is a local file, the
            // crop overwrites that path. If it is a web URL, or there is no image yet, the crop
            // goes to a new random path.
            116 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val mediaFile: ResourceData? = data.getParcelableExtra("resource")
                    if (mediaFile != null) {
                        val intent = Intent(this, CropImageRatioActivity::class.java)
                            .putExtra(
                                "input-url",
                                mediaFile.filePath
                            )
                            .putExtra(
                                "output-url", if (imagePath.isNotNullAndEmpty()) {
                                    if (imagePath!!.isWebUrl()) {
                                        getRandomUrlCrop(this)
                                    } else {
                                        imagePath
                                    }
                                } else {
                                    getRandomUrlCrop(this)
                                }
                            )
                        startActivityForResult(intent, 130)
                    }

                }

            }

            // A successful crop replaces imagePath and clears properties.image; link is set from
            // imagePath only when done runs.
            130 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val img: CropImage? = data.getParcelableExtra("image")

                    img?.let {
                        imagePath = it.path
                        properties.image = null
                        loadImage(it.path.value())
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
