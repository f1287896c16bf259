/*
 * Taps each of the home screen's four entries in turn and checks which screen each one starts,
 * then checks that back starts the exit screen.
 */
package com.photovideostudio.birthdayvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bribera.slowfastmotionsvideo.MyCreationsActivity;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.photovideostudio.birthdayvideomaker.MoreApp.ExitActivity;
import com.photovideostudio.birthdayvideomaker.MoreApp.MoreAppActivity;
import com.pritenix.videomaker.Activity.ActivityMyVideo;
import com.pritenix.videomaker.Activity.ActivityTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryOpensItsScreenAndBackOpensExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays pair by index, so entry i must open screens[i]; getNextStartedActivity
        // consumes each intent, so every click is checked on its own.
        int[] entries = {R.id.btn_themes, R.id.btn_myvideo, R.id.btn_creations, R.id.btn_moreapps};
        Class<?>[] screens = {ActivityTheme.class, ActivityMyVideo.class, MyCreationsActivity.class, MoreAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
