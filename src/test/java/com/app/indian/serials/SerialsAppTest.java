/*
 * Drives the serials app end to end under Robolectric, from the channel list through serials,
 * episodes and link rows to the player. Each helper builds on the one before: launch opens the
 * channel list, serialsOf taps a channel, episodesOf taps a serial, linksOfFirstEpisode taps the
 * first episode. At every step Screens waits for the intent the current screen starts and opens it
 * as the next screen. Failure cases expect the unavailable toast, a closed dialog and no new
 * screen.
 */
package com.app.indian.serials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.ralvivel.video.recap.Screens;
import com.ralvivel.video.recap.model.ProductResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SerialsAppTest {

    /**
     * The site root that the expected image, home and episode addresses are built on.
     */
    private static final String SITE = "http://www.yodesitv.tv/";

    /**
     * Checks that the main activity's first act is to start ChannelList, then opens that screen
     * for the caller.
     */
    private ChannelList launch() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class);
        Intent next = Screens.nextStarted(main);
        assertEquals(ChannelList.class.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }

    /**
     * Returns the intent rather than the screen, so a test can check which activity it names
     * before opening it.
     */
    private Intent serialsOf(int channel) throws Exception {
        ChannelList channels = launch();
        Screens.tap(channels, channel);
        return Screens.nextStarted(channels);
    }

    private Intent episodesOf(int channel, int serial) throws Exception {
        SerialListActivity serials = Screens.open(serialsOf(channel));
        Screens.tap(serials, serial);
        return Screens.nextStarted(serials);
    }

    private LinkActivity linksOfFirstEpisode() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(0, 0));
        Screens.tap(details, 0);
        return Screens.open(Screens.nextStarted(details));
    }

    @Test
    public void launchListsTheFourChannels() throws Exception {
        assertEquals(Arrays.asList("Plus", "Bharat", "Life Ok", "& Tv"), Screens.names(launch()));
    }

    @Test
    public void tappingAChannelListsItsSerials() throws Exception {
        Intent serials = serialsOf(1);

        assertEquals(SerialListActivity.class.getName(), serials.getComponent().getClassName());
        // Channel 1 lists exactly two serials; the second one is the one whose page cannot be
        // read.
        assertEquals(Arrays.asList("Kismat Ki Dor", "Rishton Ki Raah"), Screens.names(Screens.open(serials)));
    }

    @Test
    public void tappingASerialOpensItsEpisodesWithItsImageAndHome() throws Exception {
        Intent details = episodesOf(1, 0);

        assertEquals(SerialDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The serial's image, home page and parsed episodes travel under the extras image, HOME
        // and serial.
        assertEquals(SITE + "images/kismat-ki-dor.png", details.getStringExtra("image"));
        assertEquals(SITE + "kismat-ki-dor/", details.getStringExtra("HOME"));
        ArrayList<ProductResponse> episodes = details.getParcelableArrayListExtra("serial");
        assertEquals(SITE + "kismat-ki-dor-episode-1/", episodes.get(0).getProductLinkUrl());
    }

    @Test
    public void aSerialPageThatCannotBeReadSaysSo() throws Exception {
        SerialListActivity serials = Screens.open(serialsOf(1));
        Screens.tap(serials, 1);

        Screens.awaitUnavailable();
        assertNull(shadowOf(serials).getNextStartedActivity());
    }

    @Test
    public void theMenuLoadsTheNextPreviousAndHomePagesInPlace() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(0, 0));
        List<String> first = Arrays.asList("Sapno Ka Ghar Episode 1 ", "Sapno Ka Ghar Episode 2 ", "Sapno Ka Ghar Episode 3 ");
        assertEquals(first, Screens.names(details));

        // Holding the dialog from the first load shows that asking for the previous page while on
        // the first page opens no new dialog and leaves the list unchanged.
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals(first, Screens.menu(details, R.id.previous));
        assertSame(opened, ShadowDialog.getLatestDialog());

        assertEquals(Arrays.asList("Sapno Ka Ghar Episode 4 ", "Sapno Ka Ghar Episode 5 "), Screens.menu(details, R.id.next));
        // On page two the shared PREVIOUS link points back at the serial's first page, which the
        // next menu pick loads.
        assertEquals(SITE + "sapno-ka-ghar/", AppConstants.PREVIOUS);
        assertEquals(first, Screens.menu(details, R.id.previous));
        Screens.menu(details, R.id.next);
        // Home reloads the first page even when the screen is on page two.
        assertEquals(first, Screens.menu(details, R.id.home));
    }

    @Test
    public void tappingAnEpisodeListsItsServersAndTheirLinks() throws Exception {
        LinkActivity links = linksOfFirstEpisode();
        ListView list = links.findViewById(R.id.recycler_view_serial);
        List<String> rows = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        // Collects each row's name and view type from the adapter, where 1 marks a header and 0 a
        // link.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((ProductResponse) list.getAdapter().getItem(i)).getProductName());
            kinds.add(list.getAdapter().getItemViewType(i));
        }

        assertEquals(Arrays.asList("Server 1", "Part 1", "Part 2", "Server 2", "Part 1", "Part 2",
                "Server 3", "Part 1", "Part 2"), rows);
        // Headers sit at 0, 3 and 6, each followed by that server's two parts.
        assertEquals(Arrays.asList(1, 0, 0, 1, 0, 0, 1, 0, 0), kinds);
    }

    @Test
    public void anEpisodePageWithoutServersSaysSo() throws Exception {
        SerialDetailsActivity details = Screens.open(episodesOf(0, 1));
        // The second serial of channel 0 leads, through its second episode, to a page without
        // server sections, so no link screen opens.
        Screens.tap(details, 1);

        Screens.awaitUnavailable();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /**
     * Rows 1, 4 and 7 are each the first part of their server, which is why the title checked is
     * always Part 1.
     */
    private Intent play(LinkActivity links, int row) {
        ListView list = links.findViewById(R.id.recycler_view_serial);
        shadowOf(list).performItemClick(row);
        Intent player = Screens.nextStarted(links);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Part 1", player.getStringExtra("title"));
        return player;
    }

    @Test
    public void eachKindOfLinkPlaysItsOwnStream() throws Exception {
        LinkActivity links = linksOfFirstEpisode();

        // Each server's first part goes through its own kind of page to reach a different stream
        // address.
        assertEquals("https://s7.jiocdn.us/hls/wv101abc/index-v1-a1.m3u8", play(links, 1).getStringExtra("url"));
        assertEquals("https://s3.jiocdn.us/hls/vw101xyz/index-v1-a1.m3u8", play(links, 4).getStringExtra("url"));
        assertEquals("http://sw1.speedwatch.us/sw101/480/v.mp4", play(links, 7).getStringExtra("url"));
    }

    @Test
    public void linksWhosePagesLackTheVideoSaySo() throws Exception {
        LinkActivity links = linksOfFirstEpisode();
        ListView list = links.findViewById(R.id.recycler_view_serial);

        // Rows 2 and 8 are second parts whose pages lack the video; the toast is reset between
        // them so the second wait needs a fresh toast.
        shadowOf(list).performItemClick(2);
        Screens.awaitUnavailable();
        ShadowToast.reset();
        shadowOf(list).performItemClick(8);
        Screens.awaitUnavailable();
        assertNull(shadowOf(links).getNextStartedActivity());
    }
}
