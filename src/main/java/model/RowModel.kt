package model

import com.alrilix.sbgerpapplication.data.vo.SubCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.SubChildCategoryDataVO

/**
 * One row of the sub-category list: a sub category (child == null) or, while its parent is
 * expanded, one of its child categories (category then carries the child's id and name).
 */
class RowModel(val category: SubCategoryDataVO, val child: SubChildCategoryDataVO? = null) {
    @JvmField
    var selected: Boolean = false
}
