/*
 * Handles clicks for LanguageActivity according to an option number. Option 0 builds and shows a
 * language-choice dialog; option 1 sets the activity's languageCode to "en", and every other value
 * sets it to "my". The dialog's radio buttons reuse this class with options 1 and 2, so tapping
 * one only updates languageCode. The select and cancel buttons hand the dialog to
 * DialogActionListener and DialogDismissListener.
 */
package app.language2

import accountdetail.DialogActionListener
import accountdetail.DialogDismissListener
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.language.LanguageActivity

class LanguageOptionClickListener(
    val activity: LanguageActivity,
    val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Because the dialog is not cancelable, back presses and outside taps leave it
                // open, so it closes only through code such as its buttons' listeners.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.fragment_language_dialog)

                // These casts throw if the dialog layout lacks any of the four ids.
                val rbEnglish = dialog.findViewById<View>(R.id.rbEnglish) as RadioButton
                val rbMyanmar = dialog.findViewById<View>(R.id.rbMyanmar) as RadioButton
                val btnSelect = dialog.findViewById<View>(R.id.btnSelect) as Button
                val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button

                rbEnglish.setOnClickListener(LanguageOptionClickListener(activity, 1))
                rbMyanmar.setOnClickListener(LanguageOptionClickListener(activity, 2))
                btnSelect.setOnClickListener(DialogActionListener(activity, dialog, 1))
                btnCancel.setOnClickListener(DialogDismissListener(dialog, 1))

                dialog.show()
            }

            1 -> {
                activity.languageCode = "en"
            }

            else -> {
                activity.languageCode = "my"
            }
        }
    }
}
