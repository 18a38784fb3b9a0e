/*
 * Fragment that edits a user's profile and office address. onViewCreated binds the views, puts a
 * placeholder entry at the head of states, wires the spinners and the save button to listener
 * objects that receive this fragment, and asks the presenter for states. Tapping the profile
 * picture or its label opens ImagePicker, and onActivityResult turns the picked image into a JPEG
 * data URI in profileImageData. setupCitySpinner and setupTownshipSpinner rebuild their spinners
 * from cities and townships, so those lists must be filled and the views bound before either is
 * called.
 */
package app.address3

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO as StateDataVO
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO as TownshipDataVO
import com.alrilix.sbgerpapplication.base.BaseFragment
import prefs.PrefHelper
import java.io.ByteArrayOutputStream

class EditOfficeAddressDialogFragment : BaseFragment<EditUserInfoPresenter>(),
    EditUserInfoView {
    @JvmField var stateCode: String? = null
    @JvmField var cityCode: String? = null
    @JvmField var townshipCode: String? = null
    @JvmField var stateId: Int? = null
    @JvmField var cityId: Int? = null
    @JvmField var townshipId: Int? = null
    var regionSpinner: Spinner? = null
    var citySpinner: Spinner? = null
    var townshipSpinner: Spinner? = null
    @JvmField val states = ArrayList<AddressSpinnerDataVO>()
    @JvmField val cities = ArrayList<AddressSpinnerDataVO>()
    @JvmField val townships = ArrayList<AddressSpinnerDataVO>()
    var cancelIcon: ImageView? = null
    var cancelButton: Button? = null
    var saveButton: Button? = null
    var nameEditText: EditText? = null
    var emailEditText: EditText? = null
    var phoneEditText: EditText? = null
    var zipEditText: EditText? = null
    var streetNameEditText: EditText? = null
    var companyEditText: EditText? = null
    var positionEditText: EditText? = null
    var profileImageView: ImageView? = null
    var changeProfileTextView: TextView? = null
    var profileImageData: String? = null

    companion object {
        const val initialIndex = 0
    }

    override fun instantiatePresenter(): EditUserInfoPresenter {
        return EditUserInfoPresenter(
            this,
            PrefHelper.getInstance(requireContext()))
    }

    /**
     * Handles the result of the ImagePicker launched from either profile click listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri = data.data
            val path = uri!!.path

            val imageStream = activity?.contentResolver?.openInputStream(uri)
            // use closes the stream once decoding finishes.
            val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
            val ext = path?.substringAfterLast('.', "")
            val stream = ByteArrayOutputStream()
            // Quality 100 keeps the most detail, so a picked PNG, for example, still ends up as a
            // JPEG of the same pixel size.
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            val byteArray = stream.toByteArray();
            // The MIME subtype matches the JPEG re-encoding, whatever the picked file's extension.
            // Base64.DEFAULT also inserts line breaks into the encoded text.
            profileImageData = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)

            Log.d("url", path?.substringAfterLast('.', "").toString())
            Log.d("url", profileImageData.toString())
            // The preview loads the picked uri itself, not the re-encoded bytes held in
            // profileImageData.
            Glide.with(requireContext()).load(uri).into(profileImageView!!)
        } else if (resultCode == 64) {
            // image picker error result
            Toast.makeText(requireContext(), data?.getStringExtra("extra.error") ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(),"Task Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.edit_user_info_dialog_fragment, container)
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        cancelButton = view?.findViewById(R.id.btn_cancel)
        saveButton = view?.findViewById(R.id.btnSaveOfficeAddress)
        view?.findViewById<TextView>(R.id.dialog_title)
        nameEditText = view?.findViewById(R.id.et_name)
        emailEditText = view?.findViewById(R.id.et_email)
        phoneEditText = view?.findViewById(R.id.et_phone)
        zipEditText = view?.findViewById(R.id.etZip)
        companyEditText = view?.findViewById(R.id.et_company)
        positionEditText = view?.findViewById(R.id.et_position)

        streetNameEditText = view?.findViewById(R.id.et_str_name)
        regionSpinner = view?.findViewById(R.id.spRegion)
        citySpinner = view?.findViewById(R.id.spCity)
        townshipSpinner = view?.findViewById(R.id.spTownship)
        cancelIcon = view?.findViewById(R.id.ivCancel)
        profileImageView = view?.findViewById(R.id.ivProfile)
        changeProfileTextView = view?.findViewById(R.id.tvChangeProfile)
        // Placeholder entry with id 0, added to states before the presenter is asked for states.
        val addressData = AddressSpinnerDataVO()
        addressData.id = 0
        addressData.code = "FS"
        addressData.name = "Select State"
        states.add(addressData)

        profileImageView?.setOnClickListener {
            // Crops the image and limits its size and its pixels to 1080 by 1080, with the result
            // coming back through onActivityResult.
            ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start()
        }
        changeProfileTextView?.setOnClickListener {
            ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start()
        }
        // Safe calls make both cancel handlers do nothing when no dialog is attached.
        cancelButton?.setOnClickListener { view: View? -> dialog?.cancel() }
        cancelIcon?.setOnClickListener { view: View? -> dialog?.cancel() }
        // The second argument tells the listeners apart: 0 for region, 1 for city, 2 for township.
        regionSpinner?.setOnItemSelectedListener(AddressSpinnerListener(this, 0))
        citySpinner?.setOnItemSelectedListener(AddressSpinnerListener(this, 1))
        townshipSpinner?.setOnItemSelectedListener(AddressSpinnerListener(this, 2))
        saveButton?.setOnClickListener(ViewClickListener(this, 4))
        presenter.getStates()
        // the user id is read but not kept here
        if (arguments?.getInt("register_user_id") != null) {
            arguments?.getInt("register_user_id")!!
        }
    }

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // hide keeps the progress dialog so that showLoading can show it again.
        progressDialog?.show()
    }

    override fun hideLoading() {
        progressDialog?.hide()
    }

    fun setupCitySpinner() {
        // StateDataVO and TownshipDataVO both alias AddressSpinnerDataVO, so the first branch
        // takes each element. For example, two cities named "North" and "South" become the items
        // "North" and "South".
        val cityAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            cities.map { o: Any ->
                if (o is StateDataVO) {
                    return@map o.name
                }
                (o as TownshipDataVO).name
            }
        )

        // Closed spinner rows use the platform item layout, and open drop-down rows use
        // spinner_list.
        cityAdapter.setDropDownViewResource(R.layout.spinner_list)
        // Replacing the adapter drops the old item list, and the !! throws if this runs before
        // onViewCreated has bound citySpinner.
        citySpinner!!.adapter = cityAdapter
    }

    fun setupTownshipSpinner() {
        val townshipAdapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                townships.map { o -> (o as TownshipDataVO).name }
            )

        townshipAdapter.setDropDownViewResource(R.layout.spinner_list)
        townshipSpinner!!.adapter = townshipAdapter
    }
}
