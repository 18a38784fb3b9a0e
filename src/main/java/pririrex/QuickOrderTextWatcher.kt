package pririrex

import android.text.Editable
import android.text.TextWatcher
import com.alrilix.sbgerpapplication.ui.quick_order.QuickOrderActivity

/**
 * Keeps the two ways of ordering apart: kind 2 (the bulk field) switches bulk mode on while it
 * holds text; the stock number and quantity fields (0, 1) lock the bulk field while a stock number
 * is typed.
 */
class QuickOrderTextWatcher(val activity: QuickOrderActivity, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 2) {
            activity.isBulkMode = !s.isNullOrEmpty()
        } else {
            QuickOrderActivity.updateBulkButtonState(activity, activity.stockNoInput!!)
        }
    }
}
