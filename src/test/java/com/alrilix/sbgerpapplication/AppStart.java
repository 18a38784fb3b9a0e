/*
 * Walks the app's screens as a user would, for at most six screens. Each loop turn builds the
 * activity the current intent names and lets it run for three seconds of looper time. It then
 * saves the drawn window as a PNG through save and takes the next activity the app started. When a
 * screen starts nothing but holds a ViewPager2 under R.id.viewpager, tapThroughPages presses each
 * page's next button until a start appears. The walk ends at the sixth screen, when no further
 * intent comes, or when a named class cannot be loaded.
 */
package com.alrilix.sbgerpapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): starts the server replacement,
 * launches the manifest's launcher activity under Robolectric, follows the screens it opens and
 * saves a PNG of each under the build folder's screens/ (target/screens/). Not a test: surefire
 * runs it only when named.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server comes first because it sets the address property the app reads before any
        // network call.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException if the named class is not an Activity; a
                // class that cannot be found ends the walk with a message instead of a failure.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("AppStart: " + name + " is not in the build yet (build/left-out.txt)");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int tick = 0; tick < 20; tick++) { // 3 s of app time, with real time for Glide's loads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                Thread.sleep(50);
            }
            System.out.println("AppStart: screen " + screen + " " + name + " -> " + save(activity, screen));
            // The application shadow queues the intents the app started; taking the next one picks
            // the following screen, and null ends the walk unless the pager rule below supplies
            // one.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && activity.findViewById(R.id.viewpager) instanceof ViewPager2) {
                intent = tapThroughPages((FragmentActivity) activity, app);
            }
        }
    }

    /** Onboarding: taps each page's "next" as a user does, until a screen is started. */
    private static Intent tapThroughPages(FragmentActivity activity, Application app) {
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // At most three taps, one per onboarding page. ViewPager2's fragment adapter tags each
        // page fragment "f" plus its item id, which by default is its position, so the lookup
        // finds the page now on screen.
        for (int page = 0; page < 3; page++) {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            shown.requireView().findViewById(R.id.tvNextStep).performClick();
            // Idling runs the click's posted work before the shadow is asked whether an activity
            // was started.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Null when three taps started nothing, which ends the walk in start.
        return null;
    }

    private static File save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // Bitmap.createBitmap rejects a zero width or height, so a root that was never laid out
        // still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
            Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, screen 2 showing MainActivity is saved as 2-MainActivity.png in the folder
        // the screens.dir property names, target/screens by default.
        File out = new File(System.getProperty("screens.dir", "target/screens"), screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
