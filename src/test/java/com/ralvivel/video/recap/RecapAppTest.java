/*
 * Drives the recap app end to end under Robolectric. The main activity starts the serial list at
 * once and finishes. A serial tap opens its episodes, the menu pages through them in place, and an
 * episode tap starts the player with the stream from that episode's player page. At every step
 * Screens waits for the started intent and opens it as the next screen. Failing pages must close
 * the dialog and show the unavailable toast.
 */
package com.ralvivel.video.recap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.ralvivel.video.recap.model.ProductResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecapAppTest {

    private static final String SITE = "http://www.yodesitv.tv/";

    private SerialListActivity launch() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class);
        Intent next = Screens.nextStarted(main);
        assertEquals(SerialListActivity.class.getName(), next.getComponent().getClassName());
        // The main activity finishes once it has started the list, so it does not stay under the
        // list.
        assertTrue(main.isFinishing());
        return Screens.open(next);
    }

    private Intent episodesOf(int serial) throws Exception {
        SerialListActivity serials = launch();
        Screens.tap(serials, serial);
        return Screens.nextStarted(serials);
    }

    @Test
    public void launchListsTheSerialsFromTheBaseUrl() throws Exception {
        SerialListActivity serials = launch();

        assertEquals(Arrays.asList("Sapno Ka Ghar", "Kismat Ki Dor", "Rishton Ki Raah"), Screens.names(serials));
    }

    @Test
    public void tappingASerialOpensItsEpisodesWithItsImageAndHome() throws Exception {
        SerialListActivity serials = launch();
        RecyclerView grid = serials.findViewById(R.id.recycler_view_serial);
        ImageView cover = grid.getChildAt(1).findViewById(R.id.serial_album_cover);
        // Waits for Glide to set the second cell's image before that cell is tapped.
        Screens.await(() -> cover.getDrawable() != null);

        Screens.tap(serials, 1);
        Intent details = Screens.nextStarted(serials);

        assertEquals(SerialDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(SITE + "images/kismat-ki-dor.png", details.getStringExtra("image"));
        assertEquals(SITE + "kismat-ki-dor/", details.getStringExtra("HOME"));
        ArrayList<ProductResponse> episodes = details.getParcelableArrayListExtra("serial");
        // Episodes arrive in page order, with names keeping the trailing space the page gives
        // them.
        assertEquals("Kismat Ki Dor Episode 2 ", episodes.get(1).getProductName());
        assertEquals(SITE + "kismat-ki-dor-episode-2/", episodes.get(1).getProductLinkUrl());
        // The dialog shown while the episodes load must be closed by the time the next screen
        // starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSerialPageThatCannotBeReadClosesTheDialogAndSaysSo() throws Exception {
        SerialListActivity serials = launch();
        // The third serial's page cannot be parsed, so no details screen opens.
        Screens.tap(serials, 2);
        Screens.awaitUnavailable();

        assertNull(shadowOf(serials).getNextStartedActivity());
    }

    @Test
    public void theMenuLoadsTheNextPreviousAndHomePagesInPlace() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(0));
        List<String> first = Arrays.asList("Sapno Ka Ghar Episode 1 ", "Sapno Ka Ghar Episode 2 ", "Sapno Ka Ghar Episode 3 ");
        assertEquals(first, Screens.names(details));

        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals(first, Screens.menu(details, R.id.previous));
        // The same dialog is still the latest, so a previous pick on the first page loads nothing
        // new.
        assertSame(opened, ShadowDialog.getLatestDialog());

        assertEquals(Arrays.asList("Sapno Ka Ghar Episode 4 ", "Sapno Ka Ghar Episode 5 "), Screens.menu(details, R.id.next));
        // Page two has no next link, so the shared NEXT is empty there.
        assertEquals("", AppConstants.NEXT);
        assertEquals(first, Screens.menu(details, R.id.previous));
        Screens.menu(details, R.id.next);
        assertEquals(first, Screens.menu(details, R.id.home));
    }

    @Test
    public void tappingAnEpisodePlaysTheStreamFromItsPlayerPage() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(0));
        Screens.tap(details, 0);
        Intent player = Screens.nextStarted(details);

        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://s7.jiocdn.us/hls/wv101abc/index-v1-a1.m3u8", player.getStringExtra("url"));
        // The player's title is the episode's name as the list shows it.
        assertEquals("Sapno Ka Ghar Episode 1 ", player.getStringExtra("title"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPlayerPageWithoutTheMarkersSaysTheVideoIsUnavailable() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(1));
        // The second episode of the second serial has a player page without the markers.
        Screens.tap(details, 1);
        Screens.awaitUnavailable();

        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
