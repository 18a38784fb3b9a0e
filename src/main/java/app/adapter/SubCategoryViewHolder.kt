/*
 * Holds the name label and toggle button of a sub-category row, each looked up by id and cast once
 * when the holder is created, so binding code can reuse them.
 */
package app.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.R

class SubCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val categoryName: TextView = view.findViewById<View>(R.id.tvSubCategoryName) as TextView

    val toggleButton: ImageButton = view.findViewById<View>(R.id.ivToggle) as ImageButton
}
