package com.ralvivel.video.recap;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInSite;

/**
 * The start of either app against the stand-in site, kept out of the plain test run (its name is
 * no test's): mvn -q test -Dtest=StartApp -Dapp=recap, or -Dapp=serials. It launches the app's
 * MainActivity as Android does, opens the screen that it starts and prints the names on its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInSite.start();
        Class<? extends Activity> main = "serials".equals(System.getProperty("app"))
                ? com.app.indian.serials.MainActivity.class : MainActivity.class;
        Activity launched = Robolectric.buildActivity(main,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Activity first = Screens.open(Screens.nextStarted(launched));
        System.out.println(first.getClass().getName() + ":");
        for (String name : Screens.names(first)) {
            System.out.println("  " + name);
        }
    }
}
