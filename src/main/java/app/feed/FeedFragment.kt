package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.alrilix.sbgerpapplication.R
import blog.BlogListFragment
import newsfeed.NewsFeedFragment as ArticleFragment
import prefs.PrefHelper

class FeedFragment : Fragment() {
    var tabLayout: TabLayout? = null


    /**
     * Stays null until onViewCreated fetches the shared helper.
     */
    var prefs: PrefHelper? = null




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabLayout = view.findViewById(R.id.tabLayout)
        prefs = PrefHelper.getInstance(this.requireContext())
        // Tab titles follow the saved language; Burmese is used when none is saved
        if (prefs?.prefs?.getString("language", null) != null) {
            // Only a saved value starting with "en" gives English titles. Any other saved value
            // gets the same titles as when nothing is saved.
            if (prefs?.prefs?.getString("language", null)!!
                    .startsWith("en")
            ) {
                tabLayout?.newTab()?.setText("News")?.let { tabLayout?.addTab(it) }
                tabLayout?.newTab()?.setText("Tips")
                    ?.let { tabLayout?.addTab(it) }
            } else {
                tabLayout?.newTab()?.setText("\u101e\u1010\u1004\u103a\u1038\u1019\u103b\u102c\u1038")?.let { tabLayout?.addTab(it) }
                tabLayout?.newTab()?.setText("\u1021\u1000\u103c\u1036\u1015\u1031\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038")
                    ?.let { tabLayout?.addTab(it) }
            }
        } else {

            tabLayout?.newTab()?.setText("\u101e\u1010\u1004\u103a\u1038\u1019\u103b\u102c\u1038")?.let { tabLayout?.addTab(it) }
            tabLayout?.newTab()?.setText("\u1021\u1000\u103c\u1036\u1015\u1031\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038")?.let { tabLayout?.addTab(it) }
        }

        // The listener is registered after this line, so the selection of the first tab fires no
        // event and the initial content has to be shown here.
        showFragment(BlogListFragment())


        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions follow the order in which the tabs were added: 0 is the blog list and
                // 1 is the news feed. Each selection builds a new fragment instance, and any other
                // position is ignored.
                when (tab!!.position) {
                    0 -> showFragment(BlogListFragment())
                    1 -> showFragment(ArticleFragment())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting the current tab does nothing, so its fragment is kept as it is.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }


        })
    }

    fun showFragment(fragment: Fragment) {
        // Yields null when the fragment is detached from its activity, and the safe calls below
        // then skip the replace and commit.
        val fragmentManager: FragmentTransaction? = activity?.let { activity1 ->
            if (activity1.supportFragmentManager != null) {
                activity1.supportFragmentManager?.run { beginTransaction() }
            } else {
                null
            }
        }
        fragmentManager?.replace(R.id.frameLayout, fragment)
        // The transaction is committed without being added to the back stack, so Back does not
        // step through earlier tabs.
        fragmentManager?.commit()
    }

    companion object {
        const val DEFAULT_TAB = 0

    }
}
