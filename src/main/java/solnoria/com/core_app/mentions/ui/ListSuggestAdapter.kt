/*
 * Feeds an AdapterView with mention suggestions kept in an in-memory list, implementing
 * ListAdapter directly rather than extending a base adapter. addSuggestions replaces the whole
 * list, calls onChanged on every registered DataSetObserver, and then tells the
 * SuggestionsVisibilityManager whether there is anything to display. clear empties the list and
 * sends onInvalidated instead. Each row uses one of two layouts, picked from the item's isHashTag
 * flag, and getView fills in a name text and an avatar image loaded through ImageUtils.
 */
package solnoria.com.core_app.mentions.ui

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListAdapter

import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.mentions.suggestions.interfaces.SuggestionsVisibilityManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value

class ListSuggestAdapter(val context: Context, private var mSuggestionsVisibilityManager: SuggestionsVisibilityManager) : ListAdapter {
    /**
     * View type values must stay between 0 and ITEM_TYPE_COUNT minus one, because AdapterView
     * recycles row views by these numbers.
     */
    private val ITEM_TYPE_HASHTAG: Int = 1
    private var ITEM_TYPE_TAG: Int = 0
    private val ITEM_TYPE_COUNT: Int = 2
    private var data = mutableListOf<Suggestible>()

    /**
     * Observers registered by the attached view. Null registrations are ignored, and registering
     * the same observer twice keeps both entries.
     */
    private val observers = ArrayList<DataSetObserver>()

    override fun isEnabled(pos: Int): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        if (observer != null) observers.add(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        if (observer != null) observers.remove(observer)
    }

    override fun getCount(): Int {
        return data.size.value()
    }

    override fun getItem(pos: Int): Any {
        return data[pos]
    }

    /**
     * Unlike addSuggestions, this sends onInvalidated and leaves the visibility manager untouched.
     */
    fun clear() {
        data.clear()
        for (observer in observers) {
            observer.onInvalidated()
        }
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getItemId(pos: Int): Long {
        val item = data[pos]
        // The id is the hash of the id text joined to the primary text. For example, id 7 with
        // text "ann" hashes "7ann", so an equal pair always gives an equal id, as hasStableIds
        // promises.
        return ("${item.suggestibleId}" + item.suggestiblePrimaryText).hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val nViewType = getItemViewType(position)

        var convertView =convertView
        // A recycled view is reused as it is. AdapterView only passes back a view built for the
        // same view type, so the layout needs no further check.
        if (convertView == null) {
            if (nViewType == ITEM_TYPE_HASHTAG) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_hashtag, null)
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_user, null)
            }
        }
        val item = getItem(position) as Mentionable

        val tvName: FontTextView? = convertView?.findViewById<View>(R.id.tvName) as? FontTextView

        val ivAvatar: ImageView? = convertView?.findViewById<View>(R.id.ivAvatar) as? ImageView

        tvName?.text = item.suggestibleTextOnList.value()
        ivAvatar?.let {
            ImageUtils.loadImage(context, item.avatar.value(), ivAvatar, null,
                            getDimen(R.dimen._40dp).toInt(),
                            getDimen(R.dimen._40dp).toInt())
        }

        return convertView!!
    }

    override fun getItemViewType(position: Int): Int {
        if (data[position].isHashTag) {
            return ITEM_TYPE_HASHTAG
        } else {
            return ITEM_TYPE_TAG
        }
    }

    override fun getViewTypeCount(): Int {
        return ITEM_TYPE_COUNT
    }

    override fun isEmpty(): Boolean {
        return data.isEmpty()
    }
    fun  addSuggestions(data: List<Suggestible> ){
        this.data.clear()
        data.let { is_notify_change ->
            if(!is_notify_change.isEmpty()){
                this.data.addAll(data)
            }
            for (observer in observers) {
                observer.onChanged()
            }
        }
        // Here data is the parameter, not the field, so the flag follows the incoming list: empty
        // input passes false.
        mSuggestionsVisibilityManager?.displaySuggestions(!data.isEmpty())
    }

    fun setSuggestionsManager(suggestionsVisibilityManager: SuggestionsVisibilityManager) {
        mSuggestionsVisibilityManager = suggestionsVisibilityManager
    }

}
