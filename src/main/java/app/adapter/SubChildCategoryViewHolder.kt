/*
 * Caches the container layout, name label and icon of a sub-child category row, each found by id
 * and cast when the holder is built; a view that is missing or of another type makes construction
 * throw.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.R

class SubChildCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: RelativeLayout = view.findViewById<View>(R.id.rlSubChild) as RelativeLayout

    val categoryName: TextView = view.findViewById<View>(R.id.tvSubChildCategoryName) as TextView

    val icon: ImageView = view.findViewById<View>(R.id.ivSubChildCategory) as ImageView
}
