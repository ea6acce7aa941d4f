/*
 * Adapts a mutable list of items to an Android list view, caching one view holder per row. A new
 * row is inflated from the subclass's layout, and the holder built for it is stored in the row's
 * tag. A recycled row gets its holder back from that tag, so it skips both steps. Either way, the
 * holder's bind fills the row. Rows passed to attachClickListener report clicks to the current
 * listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BaseListAdapter<T>(val context: Context) : BaseAdapter() {
    protected val inflater: LayoutInflater
    protected val items = mutableListOf<T>()
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    abstract fun getLayoutId(): Int
    abstract fun createViewHolder(convertView: View): BaseListViewHolder

    abstract class BaseListViewHolder(private val itemView: View) {

        val view: View
            get() = itemView

        abstract fun bind(position: Int)
    }

    /**
     * Returns null for any position at or past the end of the list; with two items, position 2
     * gives null.
     */
    fun getItemAt(position: Int): T? {
        if (position < items.size) {
            return items[position]
        }

        return null
    }

    /**
     * Replaces the contents, and null leaves the list empty; the list view is not notified here.
     */
    open fun setItems(list: List<T>?) {
        items.clear()

        if (list != null) {
            items.addAll(list)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var result = convertView;
        val holder: BaseListViewHolder
        if (result == null) {
            // Passing false for attaching keeps parent only for layout parameters, because the
            // list view adds the row itself.
            result = inflater.inflate(getLayoutId(), parent, false)
            holder = createViewHolder(result)
            result.tag = holder
        } else {
            holder = result.tag as BaseListViewHolder
        }

        holder.bind(position)

        return result
    }

    fun attachClickListener(position: Int, item: View) {
        // The listener is read at click time, so setting it later still applies, and the row view
        // is reported rather than the clicked child.
        item.setOnClickListener { view -> dispatchItemClick(this, position, item, view) }
    }

    private fun dispatchItemClick(adapter: BaseListAdapter<*>, position: Int, item: View, view: View) {
        adapter.listener?.onItemClick(position, item)
    }
}
