package com.ralvivel.video.recap;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of either app against the stand-in site, kept out of the plain test run (its name is
 * no test's): mvn -q test -Dtest=StartApp -Dapp=recap, or -Dapp=serials. It launches the app's
 * MainActivity as Android does, opens the screen that it starts and prints the names on its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> main = "serials".equals(System.getProperty("app"))
                ? com.app.indian.serials.MainActivity.class : MainActivity.class;
        Activity first = Screens.open(Screens.nextStarted(Screens.launch(main)));
        System.out.println(first.getClass().getName() + ":");
        for (String name : Screens.names(first)) {
            System.out.println("  " + name);
        }
    }
}
