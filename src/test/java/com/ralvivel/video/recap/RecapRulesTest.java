/*
 * Checks the recap app's parsers and result handlers outside the screen flow. Requests are built
 * with empty addresses and null listeners and fed page text from Screens.page. Screens opened
 * through openEmpty get their answers handed in directly. The episode parser's NEXT and PREVIOUS
 * values persist in AppConstants between calls, so the order of the parses in the first test
 * matters.
 */
package com.ralvivel.video.recap;

import static com.ralvivel.video.recap.Screens.openEmpty;
import static com.ralvivel.video.recap.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ralvivel.video.recap.api.BusinessLinkRequest;
import com.ralvivel.video.recap.api.GetGameDetailsRequest;
import com.ralvivel.video.recap.api.GetProductListRequest;
import com.ralvivel.video.recap.api.GetVideoUrlRequest;
import com.ralvivel.video.recap.api.VideoRequest;
import com.ralvivel.video.recap.model.VideoResponse;
import com.appunite.appunitevideoplayer.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecapRulesTest {

    @Test
    public void eachEpisodePageSetsOrClearsTheNextAndPreviousLinks() throws Exception {
        // One request parses three pages in turn, and AppConstants carries the links from one
        // parse to the next.
        GetGameDetailsRequest request = new GetGameDetailsRequest.Builder("").build(null, null);

        request.parseResponse(page("www.yodesitv.tv/sapno-ka-ghar/index.html"));
        assertEquals("http://www.yodesitv.tv/sapno-ka-ghar/page/2/", AppConstants.NEXT);
        assertEquals("", AppConstants.PREVIOUS);

        // The second page clears NEXT and sets PREVIOUS to the first page.
        request.parseResponse(page("www.yodesitv.tv/sapno-ka-ghar/page/2/index.html"));
        assertEquals("", AppConstants.NEXT);
        assertEquals("http://www.yodesitv.tv/sapno-ka-ghar/", AppConstants.PREVIOUS);

        // An unreadable page gives no list, and no link of the page before survives it.
        assertNull(request.parseResponse(page("www.yodesitv.tv/rishton-ki-raah/index.html")));
        assertEquals("", AppConstants.PREVIOUS);
    }

    @Test
    public void pagesWithoutWhatTheirParserNeedsGiveNothing() throws Exception {
        // A listing cell with a link but no name or image gives null.
        assertNull(new GetProductListRequest.Builder("").build(null, null)
                .parseResponse("<div class=\"one_fourth\"><a href=\"http://www.yodesitv.tv/a/\"></a></div>"));
        // The unreadable serial page has no server sections for the link parser either.
        assertNull(new BusinessLinkRequest.Builder("").build(null, null)
                .parseResponse(page("www.yodesitv.tv/rishton-ki-raah/index.html")));
        // A second-part link page has no player address, so the address parser gives null.
        assertNull(new GetVideoUrlRequest.Builder("").build(null, null)
                .parseResponse(page("business-degree.pro/speed-102/index.html")));
    }

    @Test
    public void aPlayerPageWithTheMarkersOutOfPlaceSaysTheVideoIsUnavailable() {
        SerialDetailsActivity details = openEmpty(SerialDetailsActivity.class);

        // The task's result step is called directly with a piece-delimited string it must reject.
        details.new RetreiveUrlSourceTask().onPostExecute("|360|wv101abc|720|m3u8|jiocdn|s7|html|");

        assertEquals("Sorry This video is no longer available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aVideoAnswerOpensThePlayerWithTheStreamItNames() throws Exception {
        VideoResponse video = new VideoRequest.Builder("").build(null, null).parseResponse(page("watchvideo.us/wv101abc.html"));
        String stream = "https://s7.jiocdn.us/hls/wv101abc/index-v1-a1.m3u8";
        assertEquals(stream, video.getProductLinkUrl());

        SerialDetailsActivity details = openEmpty(SerialDetailsActivity.class);
        // The details screen starts the player with the parsed stream under the player's URL
        // extra.
        details.onResponse(video);
        assertEquals(stream, shadowOf(details).getNextStartedActivity().getStringExtra(PlayerActivity.EXTRA_URL));
    }
}
