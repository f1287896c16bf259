/*
 * Finds the launcher screen by resolving an ACTION_MAIN intent with CATEGORY_LAUNCHER limited to
 * the app's package, builds it with that intent, and walks its content view recursively. print
 * writes one line per visible view, with each child two spaces deeper. The server and the property
 * are cleaned up in finally, so a failing launch does not leave them behind.
 */
package com.pritenix.videomaker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videoapi.server.ThemeApiServer;

/**
 * The README's start command: with the theme API stand-in running, launches the manifest's
 * launcher screen under Robolectric and prints the visible views with their ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launcherScreenShows() throws Exception {
        ThemeApiServer server = new ThemeApiServer(ThemeApiServer.bundledTemplates());
        System.setProperty("videoapi.base.url", server.start());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first match; get(0) throws when nothing resolves.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, main).setup().get();
            StringBuilder out = new StringBuilder(screen.getName()).append('\n');
            print(activity.findViewById(android.R.id.content), "  ", out);
            System.out.print(out);
            // Passes only if at least one visible view was printed after the class-name line.
            assertTrue(out.length() > screen.getName().length() + 1);
        } finally {
            System.clearProperty("videoapi.base.url");
            server.stop();
        }
    }

    static void print(View view, String indent, StringBuilder out) {
        // Returning here also skips the children, so a hidden parent hides its whole subtree from
        // the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes getResourceEntryName throw, and the numeric
                // id is printed instead.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A visible TextView with id title and text Hi, one level down, prints as: TextView
            // #title "Hi".
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
