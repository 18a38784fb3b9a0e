/*
 * Checks how the application picks its locale from the saved language preference. No value or an
 * unknown one gives "my", "en" gives English, and an empty value keeps whatever default locale was
 * set. startWith writes the value and runs onCreate again, because the application object had
 * already started before the test began.
 */
package com.alrilix.sbgerpapplication.application;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.alrilix.sbgerpapplication.AppTestRunner;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app's locale rule, run by the application class the manifest names. */
@RunWith(AppTestRunner.class)
public class SBGGApplicationTest {

    private static SBGGApplication startWith(String language) {
        SBGGApplication app = (SBGGApplication) RuntimeEnvironment.getApplication();
        // With null nothing is written and onCreate is not run again, so the test sees the start
        // Robolectric already made with no saved language.
        if (language != null) {
            app.getSharedPreferences("pref_sbgg", Context.MODE_PRIVATE).edit().putString("language", language).commit();
            app.onCreate();
        }
        return app;
    }

    @Test
    public void missingLanguageStartsInBurmese() {
        SBGGApplication app = startWith(null);
        assertEquals("my", Locale.getDefault().getLanguage());
        assertEquals("my", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void englishAndOtherValues() {
        startWith("en");
        assertEquals("en", Locale.getDefault().getLanguage());
        // An unknown value such as fr falls back to "my", both as the default locale and from
        // getCurrentLocale.
        SBGGApplication app = startWith("fr");
        assertEquals("my", Locale.getDefault().getLanguage());
        assertEquals("my", app.getCurrentLocale().getLanguage());
    }

    @Test
    public void emptyLanguageLeavesTheLocale() {
        // Setting German first shows that an empty value leaves the default locale untouched
        // instead of setting it to "my".
        Locale.setDefault(Locale.GERMAN);
        startWith("");
        assertEquals("de", Locale.getDefault().getLanguage());
    }
}
