package search_handlers

import com.alrilix.sbgerpapplication.base.BaseView

/** View of the search screen; messages from the search callbacks show as errors do. */
interface SearchView : BaseView {
    fun showMessage(message: String) = showError(message)
}
