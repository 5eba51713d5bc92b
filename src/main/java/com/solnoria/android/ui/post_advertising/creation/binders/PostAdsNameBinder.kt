/*
 * Binds the name step of the ad creation list to an EditText, both ways. Edits flow into the
 * holder's ModelWrapper through a listener set up once per holder. A rebind writes the model back
 * into the field only when the field's text is different.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup
import android.widget.EditText
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

/**
 * The ad's name: a text field whose text is the name section's model.
 */
class PostAdsNameBinder : BasePostAdsBinder<String, ItemViewHolder<ModelWrapper<String>>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<String>> {
        val holder = ItemViewHolder<ModelWrapper<String>>(inflate(parent, R.layout.item_post_ads_name))
        // Reads holder.item each time the text changes, so a recycled holder updates whichever
        // wrapper it is bound to now.
        holder.containerView.findViewById<EditText>(R.id.etName).addOnChange { holder.item.model = it }
        return holder
    }

    override fun bindData(model: String?, holder: ItemViewHolder<ModelWrapper<String>>) {
        val editText = holder.containerView.findViewById<EditText>(R.id.etName)
        // Leaving an equal text untouched keeps the cursor and avoids a needless change event.
        // value() makes a null model comparable and displayable.
        if (editText.text.toString() != model.value()) editText.setText(model.value())
    }
}
