/*
 * Handles every presenter callback for the category screen in one class, with handlerId choosing
 * the branch. Even ids handle responses and odd ids handle throwables for main categories,
 * subcategories, child categories and logout. The success branches form a chain: loading main
 * categories auto-selects the first one, which requests its subcategories, which in turn requests
 * child categories for all subcategory ids, and those finally become the nested rows. Each branch
 * casts presenter.view to CategoriesFragment and changes its fields and adapters directly. All
 * failures pass through handleError, which ends in the fragment's showError.
 */
package app.category

import android.util.Log

import kotlin.jvm.internal.Lambda

import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.MainCategoryResponse
import com.alrilix.sbgerpapplication.data.remote.response.SubCategoryDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.SubChildCategoryDataResponse
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO
import com.alrilix.sbgerpapplication.data.vo.SubCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.SubChildCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.SubChildWithParentIdCategoryDataVO

import app.category.CategoriesFragment.Companion.DEFAULT_INDEX
import app.ui.nav.AppNavigator

import retrofit2.HttpException as ApiHttpException

import model.RowModel

class CategoryResultHandler (val presenter: CategoryPresenter,
    val handlerId: Int) : Lambda<Any>(1), (Any?) -> Any {

    override operator fun invoke(result: Any?): Any {
        // The result is cast to the type each branch expects. Any id above 7 is treated as an
        // error and cast to Throwable.
        return when (handlerId) {
            // ---- success: getMainCategory(data: MainCategoryResponse) -> Unit
            0 -> {
                val data = result as MainCategoryResponse
                // A response that carries an error still goes on to the list check, so an error
                // message and data can both be shown.
                if(data.error != null){
                    (presenter.view as CategoriesFragment).showError(data.error?.message!!)
                }
                if(data.mainCategoryResult?.mainCategoriesLists != null){
                    // Replaces the fragment's list with the response list, and setItems then gives
                    // that same list to the adapter.
                    val newMainCategoryDatas = data.mainCategoryResult?.mainCategoriesLists as MutableList<MainCategoriesDataVO>
                    (presenter.view as CategoriesFragment).run {
                        mainCategories = newMainCategoryDatas
                        if(mainCategories.isNotEmpty()){
                            // The first entry is pre-checked, and onTapMainCategory then clears
                            // and re-sets that same flag and requests its subcategories. Any
                            // non-empty main category load therefore always continues into a
                            // subcategory fetch.
                            mainCategories[DEFAULT_INDEX].isCheck = true
                            mainCategoryAdapter?.setItems(mainCategories)
                            onTapMainCategory(mainCategories[DEFAULT_INDEX], DEFAULT_INDEX)
                        }
                    }
                }
                Unit
            }
            // ---- error: getMainCategory(throwable) -> Unit
            1 -> {handleError(result as Throwable)}
            // ---- success: getSubCategory(data: SubCategoryDataResponse) -> Unit
            2 -> {
                val data = result as SubCategoryDataResponse
                if(data.error != null){
                    (presenter.view as CategoriesFragment).showError(data.error?.message!!)

                }
                if(data.subCategoryResult?.subCategoriesLists != null){
                    val newSubCategoryDatas = data.subCategoryResult?.subCategoriesLists as MutableList<SubCategoryDataVO>
                    (presenter.view as CategoriesFragment).run {
                        // The old data is cleared and the adapter is notified before new data
                        // arrives, so the subcategory list appears empty while child categories
                        // are fetched. nestedCategoryLists must be cleared in place because the
                        // adapter holds that exact instance.
                        subCategories.clear()
                        categoryIds.clear()
                        nestedCategoryLists.clear()
                        subCategoryAdapter?.notifyDataSetChanged()
                        subCategories = newSubCategoryDatas
                        // Keeps the order of subCategories and keeps null ids. For example,
                        // subcategory ids 4 and 7 give [4, 7].
                        categoryIds = newSubCategoryDatas.map {
                            it.subCategoryId
                        } as MutableList<Int?>
                        Log.d("SubCategoryID", categoryIds.size.toString())
                        for (i in 0 until subCategories.size) {
                            val id = subCategories[i].subCategoryId
                            val name = subCategories[i].name
                            Log.d("SubCategoryID", "Id $id, Name: $name")
                        }
                        // A single request covers all subcategory ids. Its result is handled by
                        // case 4.
                        presenter.getSubCategoryWithId(categoryIds)
                    }
                }
                Unit
            }
            // ---- error: getSubCategory(throwable) -> Unit
            3 -> {handleError(result as Throwable)}
            // ---- success: getSubCategoryWithId(data: SubChildCategoryDataResponse) -> Unit
            4 -> {
                val data = result as SubChildCategoryDataResponse
                if (data.error != null) {
                    (presenter.view as CategoriesFragment).showError(data.error?.message!!)
                }

                if (data.subChildCategoryResult?.subChildWithParentIdCategoriesLists != null) {
                    val newSubChildCateDatas =
                        data.subChildCategoryResult?.subChildWithParentIdCategoriesLists as MutableList<SubChildWithParentIdCategoryDataVO>

                    (presenter.view as CategoriesFragment).run {
                        Log.d("SubCategorySize", subCategories.size.toString())
                        // Builds one row per subcategory, in subCategories order, each paired with
                        // the first child group whose id equals the subcategory id. For example,
                        // subcategories [4, 7] with child groups for id 7 only give row 4 an empty
                        // list and row 7 its children. An empty response gives every row the empty
                        // list.
                        if (newSubChildCateDatas.isNotEmpty()) {
                            for (i in 0 until subCategories.size) {
                                val item =
                                    newSubChildCateDatas.firstOrNull { subChildCategoryWithParentDataVo ->
                                        subChildCategoryWithParentDataVo.id == subCategories[i].subCategoryId
                                    }

                                //Checking if subChildCategoryWithParentDataVo's ParentId matches with subCategories Id

                                if (item != null) {
                                    val subCategoriesNestedDataVo = SubCategoryDataVO(
                                        subCategories[i].subCategoryId,
                                        subCategories[i].name,
                                        item.subChildDataLists as MutableList<SubChildCategoryDataVO>
                                    )
                                    // Rows are appended and never replaced, so this depends on
                                    // case 2 having cleared nestedCategoryLists first. A second
                                    // case-4 result without that reset would duplicate rows.
                                    nestedCategoryLists.add(RowModel(subCategoriesNestedDataVo))
                                } else {
                                    val subCategoriesNestedDataVo = SubCategoryDataVO(
                                        subCategories[i].subCategoryId,
                                        subCategories[i].name,
                                        emptySubChildList
                                    )
                                    nestedCategoryLists.add(RowModel(subCategoriesNestedDataVo))
                                }

                            }
                        } else {
                            for (i in 0 until subCategories.size) {
                                val subCategoriesNestedDataVo = SubCategoryDataVO(
                                    subCategories[i].subCategoryId,
                                    subCategories[i].name,
                                    emptySubChildList
                                )
                                nestedCategoryLists.add(RowModel(subCategoriesNestedDataVo))
                            }
                        }
                        // One notification after all rows are built redraws the nested list.
                        subCategoryAdapter?.notifyDataSetChanged()
                    }
                }
                Unit
            }
            // ---- error: getSubCategoryWithId(throwable) -> Unit
            5 -> {handleError(result as Throwable)}
            // ---- success: logout response -> Unit
            6 -> {
                // A successful logout response only triggers the fragment's logOut, which clears
                // preferences and opens login.
                val data = result as JsonRpcBaseResponse
                (presenter.view as CategoriesFragment).logOut()
            }
            // ---- error: logout request -> Unit
            7 -> {handleError(result as Throwable)}
            else -> handleError(result as Throwable)
        }
    }

    /**
     * For an HttpException, the error body text is read and its message is extracted by
     * AppNavigator. Otherwise the exception message is used, or an empty string. Because the
     * result goes to showError, a server message containing "Expired" brings up the logout dialog.
     */
    fun handleError(e: Throwable) {
        val errorMessage = if (e is ApiHttpException) {
            val errorBody = e.response()!!.errorBody()?.string()
            AppNavigator.extractErrorMessage(errorBody!!)
        } else {
            e.message ?: ""
        }

        (presenter.view as CategoriesFragment).showError(errorMessage)
    }
}
