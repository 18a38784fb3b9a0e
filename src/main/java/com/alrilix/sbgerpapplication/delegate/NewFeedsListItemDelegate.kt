/*
 * Callback contract whose only method passes a BlogListsDataVO to its implementer.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO

interface NewFeedsListItemDelegate {

    fun onTapNewsFeed(news : BlogListsDataVO)
}
