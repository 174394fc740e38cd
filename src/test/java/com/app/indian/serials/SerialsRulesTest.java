/*
 * Checks the serials app's parsing and failure rules without the full screen flow. Requests are
 * built with empty addresses and null listeners, and only parseResponse is called on page text.
 * Screens opened through openEmpty have their result handlers called directly. Each failure case
 * expects the unavailable toast and no started screen.
 */
package com.app.indian.serials;

import static com.ralvivel.video.recap.Screens.openEmpty;
import static com.ralvivel.video.recap.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.app.indian.serials.api.BusinessLinkRequest;
import com.app.indian.serials.api.SpeedWatchVideoUrlRequest;
import com.app.indian.serials.api.VideoRequest;
import com.appunite.appunitevideoplayer.PlayerActivity;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.model.VideoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SerialsRulesTest {

    /**
     * Joins each row's image field and link with a space; header rows have both empty, which gives
     * a single space.
     */
    private static List<String> kindsAndLinks(List<ProductResponse> rows) {
        List<String> out = new ArrayList<>();
        for (ProductResponse row : rows) {
            out.add(row.getProductImageUrl() + " " + row.getProductLinkUrl());
        }
        return out;
    }

    @Test
    public void eachServerSectionTagsItsLinksWithItsKind() throws Exception {
        // Only parseResponse is called, so the request needs no address or listeners here.
        BusinessLinkRequest request = new BusinessLinkRequest.Builder("").build(null, null);
        String business = "http://business-degree.pro/";

        // Each link carries its section's kind in the image field, taken from the paragraph that
        // opens the section, while each header row carries neither a kind nor a link.
        assertEquals(Arrays.asList(" ", "Watchvideo " + business + "watch-101/", "Watchvideo " + business + "watch-102/",
                " ", "Vidwatch " + business + "vid-101/", "Vidwatch " + business + "vid-102/",
                " ", "Speedwatch " + business + "speed-101/", "Speedwatch " + business + "speed-102/"),
                kindsAndLinks(request.parseResponse(page("www.yodesitv.tv/sapno-ka-ghar-episode-1/index.html")).getProducts()));

        // A page with one section lists just that section.
        List<ProductResponse> one = request.parseResponse("<div class=\"thecontent\">\n<p>Speedwatch</p>\n"
                + "<p><a href=\"http://business-degree.pro/speed-101/\">Part 1</a></p>\n</div>").getProducts();
        // A lone section still gets the header name of its kind's place, third, rather than Server
        // 1, so header names follow the kind, not the count of sections.
        assertEquals("Server 3", one.get(0).getProductName());
        assertEquals(Arrays.asList(" ", "Speedwatch http://business-degree.pro/speed-101/"), kindsAndLinks(one));
    }

    @Test
    public void aPlayerPageWithTheMarkersOutOfPlaceSaysTheVideoIsUnavailable() {
        LinkActivity links = openEmpty(LinkActivity.class);

        // Calls the task's result step directly on the main thread with a piece-delimited string
        // whose markers are not where it expects them.
        links.new RetreiveUrlSourceTask().onPostExecute("|360|wv101abc|720|m3u8|jiocdn s7|html|");

        assertEquals("Sorry This video is no longer available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(links).getNextStartedActivity());
    }

    @Test
    public void aVideoAnswerOpensThePlayerWithTheStreamItNames() throws Exception {
        // Parsing the video page gives a response whose link is the stream address itself.
        VideoResponse video = new VideoRequest.Builder("").build(null, null).parseResponse(page("watchvideo.us/wv101abc.html"));
        String stream = "https://s7.jiocdn.us/hls/wv101abc/index-v1-a1.m3u8";
        assertEquals(stream, video.getProductLinkUrl());

        SerialDetailsActivity details = openEmpty(SerialDetailsActivity.class);
        // The details screen starts the player with that stream under the player's URL extra.
        details.onResponse(video);
        assertEquals(stream, shadowOf(details).getNextStartedActivity().getStringExtra(PlayerActivity.EXTRA_URL));

        LinkActivity links = openEmpty(LinkActivity.class);
        // The link screen handles the same answer the same way.
        links.onResponse(video);
        assertEquals(stream, shadowOf(links).getNextStartedActivity().getStringExtra(PlayerActivity.EXTRA_URL));
    }

    @Test
    public void aSpeedwatchPageWithoutTheAddressItReadsSaysTheVideoIsUnavailable() throws Exception {
        SpeedWatchVideoUrlRequest request = new SpeedWatchVideoUrlRequest.Builder("").build(null, null);
        // A page with nothing the parser reads gives null rather than an error.
        assertNull(request.parseResponse("<p>File was deleted.</p>"));

        LinkActivity links = openEmpty(LinkActivity.class);
        // This page names a source, but not the one the parser reads, and the link screen answers
        // with the unavailable toast instead of the player.
        links.onResponse(request.parseResponse(
                "<script>sources: [{file:\"http://sw1.speedwatch.us/sw101/240/v.mp4\",label:\"240p\"}]</script>"));

        assertEquals("Sorry This video is no longer available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(links).getNextStartedActivity());
    }
}
