/*
 * Shows category rows and, under an expanded one, its child categories in one RecyclerView,
 * working on the caller's rows list, which select and deselect edit in place. Header rows, those
 * with a null child, get a toggle button whose RowToggleClickListener receives this adapter, the
 * row and its bound position. Child rows get an image and a SubCategoryClickListener. After each
 * edit the whole list is rebound and busy is cleared.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RowToggleClickListener
import app.adapter.SubCategoryClickListener
import app.adapter.SubCategoryViewHolder
import app.adapter.SubChildCategoryViewHolder
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.SubCategoryDataVO
import com.alrilix.sbgerpapplication.delegate.SubCategoryItemDelegate
import com.bumptech.glide.Glide
import model.RowModel

/**
 * Expandable sub-category list over the caller's rows: select(position) inserts the row's child
 * categories below it, deselect(position) removes them again. Child rows open the product list.
 */
class SelectionController(
    context: Context,
    val rows: MutableList<RowModel>,
    @JvmField val delegate: SubCategoryItemDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /** Set by RowToggleClickListener while a row expands or collapses. */
    @JvmField
    var busy = false

    override fun getItemCount() = rows.size

    /**
     * 0 marks a header row and 1 a row carrying a child category; onCreateViewHolder handles only
     * these two values.
     */
    override fun getItemViewType(position: Int) = if (rows[position].child == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) SubCategoryViewHolder(inflater.inflate(R.layout.item_sub_category, parent, false))
        else SubChildCategoryViewHolder(inflater.inflate(R.layout.item_sub_child_category, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is SubCategoryViewHolder) {
            holder.categoryName.text = row.category.name
            holder.toggleButton.setImageResource(if (row.selected) R.drawable.ic__expand_less else R.drawable.ic_expand_more)
            // The position is fixed when the row is bound; select and deselect call
            // notifyDataSetChanged, so shown rows are bound again with their shifted positions.
            holder.toggleButton.setOnClickListener(RowToggleClickListener(this, row, position, 0))
        } else if (holder is SubChildCategoryViewHolder) {
            holder.categoryName.text = row.category.name
            // An image_url_md that is not a String is passed to Glide as null.
            Glide.with(holder.icon).load(row.child?.image_url_md as? String).placeholder(R.drawable.no_image).into(holder.icon)
            holder.container.setOnClickListener(SubCategoryClickListener(this, row, 1))
        }
    }

    fun select(position: Int) {
        // A header with a null child list inserts nothing.
        val children = rows[position].category.subChildCategoryList.orEmpty()
        // Children become type-1 rows right after the header, in list order: expanding row 2 with
        // three children fills positions 3 to 5 and moves the old row 3 to 6.
        rows.addAll(position + 1, children.map { RowModel(SubCategoryDataVO(it.id, it.name, null), it) })
        notifyDataSetChanged()
        busy = false
    }

    fun deselect(position: Int) {
        // Removes the run of child rows just below the header and stops at the next header or at
        // the end: [H, C, C, H] with position 0 becomes [H, H].
        while (position + 1 < rows.size && rows[position + 1].child != null) {
            rows.removeAt(position + 1)
        }
        notifyDataSetChanged()
        busy = false
    }
}
