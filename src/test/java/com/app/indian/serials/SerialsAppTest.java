package com.app.indian.serials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SerialsAppTest {

    @Test
    public void launchListsTheFourChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelList.class.getName(), started.getComponent().getClassName());

        ChannelList channels = Robolectric.buildActivity(ChannelList.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = channels.findViewById(R.id.recycler_view_serial);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.serial_song_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Plus", "Bharat", "Life Ok", "& Tv"), names);
    }
}
