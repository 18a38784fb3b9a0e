/*
 * Handles clicks in a language dialog by a fixed action code. One code closes the dialog, two
 * codes store a language code on the fragment, and the confirm code applies whatever is stored.
 * Applying saves the code to preferences, sets the default and resource locale, starts
 * MainActivity and closes the dialog, so a selection must come before confirmation.
 */
package app.language;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.alrilix.sbgerpapplication.MainActivity;

import java.util.Locale;
import java.util.Objects;

import prefs.PrefHelper;

public final class LanguageOptionListener implements View.OnClickListener {
    public final LanguageDialogFragment fragment;
    /**
     * Action code: 0 dismisses, 1 applies fragment.language, 2 selects "en", and any other value
     * selects "my".
     */
    public final int action;

    public LanguageOptionListener(LanguageDialogFragment fragment, int v) {
        this.fragment = fragment;
        this.action = v;
    }

    @Override
    public final void onClick(View view) {
        LanguageDialogFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Dialog dialog = fragment.getDialog();
                if (dialog == null) return;
                dialog.dismiss();
                return;
            case 1:
                // throws if the fragment is no longer attached to an activity
                fragment.requireActivity();
                String language = fragment.language;
                // Throws when no language is stored on the fragment, before preferences or locale
                // are touched.
                Objects.requireNonNull(language);
                Configuration configuration = fragment.getResources().getConfiguration();
                Locale newLocale = new Locale(language);
                PrefHelper sessionPrefs = fragment.prefs;
                if (sessionPrefs != null) {
                    sessionPrefs.putString2("language", fragment.language);
                }
                Locale.setDefault(newLocale);
                int apiVersion = Build.VERSION.SDK_INT;
                configuration.setLocale(newLocale);
                // The resource configuration is pushed only on API 24 and up; below that, only the
                // configuration object and the default locale change.
                if (apiVersion >= 24) {
                    fragment.getResources().updateConfiguration(configuration, fragment.getResources().getDisplayMetrics());
                }
                MainActivity.Companion navigator = MainActivity.Companion;
                Context mContext = fragment.requireContext();
                // MainActivity is requested before the dialog is dismissed, so the dialog closes
                // only after the new screen has been started.
                fragment.startActivity(navigator.createIntent(mContext));
                Dialog dialog2 = fragment.getDialog();
                if (dialog2 == null) return;
                dialog2.dismiss();
                return;
            case 2:
                fragment.language = "en";
                return;
            default:
                fragment.language = "my";
                return;
        }
    }
}
