package terms

import app.web.WebContentScreen
import com.alrilix.sbgerpapplication.NativeStore

/** Side menu row 11: the shop's terms and conditions page, from native-lib's terms address. */
class TermsConditionsFragment : WebContentScreen() {
    override fun pageUrl(): String = NativeStore().urlForTermsAndConditionWebView()
}
