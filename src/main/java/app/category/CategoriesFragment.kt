/*
 * Shows a list of main categories beside a list of subcategories, where each subcategory row
 * carries its own child entries. onViewCreated attaches both adapters and asks the presenter for
 * main categories. The presenter's results come back through CategoryResultHandler, which writes
 * directly into this fragment's public lists and adapters. Selecting a main category marks it as
 * the only checked one and requests its subcategories. Tapping a child entry opens the product
 * listing for that name, and an error message containing "Expired" offers a logout that clears all
 * preferences.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO
import com.alrilix.sbgerpapplication.data.vo.SubCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.SubChildCategoryDataVO
import com.alrilix.sbgerpapplication.delegate.MainCategoryDataDelegate
import com.alrilix.sbgerpapplication.delegate.SubCategoryItemDelegate
import app.adapter.MultiTypeDelegateAdapter
import app.ui.nav.AppNavigator
import prefs.PrefHelper
import adapters.SelectionController
import model.RowModel
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

class CategoriesFragment : BaseFragment2<CategoryPresenter>(), CategoryView, MainCategoryDataDelegate, SubCategoryItemDelegate{

    var mainCategoryAdapter: MultiTypeDelegateAdapter? = null
    var subCategoryAdapter: SelectionController? = null
    var mainCategoryRecyclerView: RecyclerView? = null
    var subCategoryRecyclerView: RecyclerView? = null
    /**
     * The same list instance is handed to SelectionController in onViewCreated and is later
     * cleared and refilled in place by the result handler, so assigning a new list here would
     * leave the adapter showing the old one.
     */
    lateinit var nestedCategoryLists: MutableList<RowModel>
    var mainCategories: MutableList<MainCategoriesDataVO> = mutableListOf()
    var subCategories: MutableList<SubCategoryDataVO> = mutableListOf()
    /**
     * One shared empty list is used as the children of every subcategory that has no matching
     * child data.
     */
    val emptySubChildList = arrayListOf<SubChildCategoryDataVO>()
    /**
     * Holds the ids of the current subcategories, in the same order, and is sent to the presenter
     * in one call to fetch child categories.
     */
    var categoryIds: MutableList<Int?> = mutableListOf()



    companion object {
        // Index of the main category that is selected automatically once main categories load.
        const val DEFAULT_INDEX = 0
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun instantiatePresenter(): CategoryPresenter {
        return CategoryPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v= inflater.inflate(R.layout.fragment_categories, container, false)
        return v
    }

    /**
     * Keeps a single selection: every checked flag is cleared first, then only the tapped row is
     * set. For example, if row 0 was checked and row 2 is tapped, only row 2 ends up checked. The
     * position must be inside mainCategories and that entry's mainCategoryId must be non-null, or
     * the !! throws.
     */
    override fun onTapMainCategory(data: MainCategoriesDataVO, position: Int) {

        for (i in 0 until mainCategories.size) {
            if (mainCategories[i].isCheck){
                mainCategories[i].isCheck = false
            }
        }

        mainCategories[position].isCheck = true

        presenter.getSubCategory(mainCategories[position].mainCategoryId!!)
        mainCategoryAdapter?.notifyDataSetChanged()
    }

    override fun onTapSubChildCategory(categoryName: String) {
        startActivity(
            AppNavigator.createViewAllProductIntent(
            requireContext(),
            "Product",
            "Category",
            categoryName
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        nestedCategoryLists = mutableListOf()

        mainCategoryRecyclerView = view.findViewById(R.id.rvMainCategory)
        subCategoryRecyclerView = view.findViewById(R.id.rvSubCategory)

        // The request is made before the adapters below are created. The handler reaches
        // mainCategoryAdapter and subCategoryAdapter only through safe calls.
        presenter.getMainCategory()

        mainCategoryAdapter = MultiTypeDelegateAdapter(requireContext(), this)
        mainCategoryRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mainCategoryRecyclerView?.adapter = mainCategoryAdapter


        // Passing nestedCategoryLists here is what lets the handler's in-place updates appear
        // after notifyDataSetChanged.
        subCategoryAdapter = SelectionController(requireContext(), nestedCategoryLists, this)
        subCategoryRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        subCategoryRecyclerView?.adapter = subCategoryAdapter

    }

    override fun showError(message: String) {
        // Any message containing "Expired" opens a dialog that cannot be cancelled by touching
        // outside it, and only OK logs out. Every other message is shown as a short toast.
        if (message.contains("Expired")) {
            DialogBuilder(requireContext()).setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK", { _, _ ->
                    this.logOut()
                }).setNegativeButton("Cancel", { _, _ ->
                    //Do nothing
                }).create().show()
        } else {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    /**
     * Clears every stored preference before opening the login screen. The fragment itself is not
     * closed here.
     */
    fun logOut() {
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.getLoginIntent(requireContext()))
    }

}
