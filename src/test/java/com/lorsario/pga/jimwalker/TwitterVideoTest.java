/*
 * Checks the tweets page and the video page. The tweets page merges the config's feeds with the
 * newest first, or searches by the player's name when the config lists none. The video page builds
 * its rows from a JSON list. Expected times go through at(), so they match the device's time zone.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** twitter.js and video.js: the tweets of the config's feeds (or a search), and the video list. */
public class TwitterVideoTest extends AppTestCase
{
	private static final String CONFIG = "config.example/players/config_files/sampleplayer.json";

	/** "mmm d, HH:MM" in the device's time zone. */
	private static String at(String instant)
	{
		return new SimpleDateFormat("MMM d, HH:mm", Locale.US).format(Date.from(Instant.parse(instant)));
	}

	@Test
	public void twitterShowsEveryFeedNewestFirstAndTapOpensTheProfile()
	{
		launch();
		WindowProxy page = openPage("Twitter");
		List<ViewProxy> rows = find(page, "TableViewRow");
		// Eight tweets from all the feeds: row 0 is the newest and row 7 the oldest.
		assertEquals(8, rows.size());
		assertEquals("http://twimg.example/tourpro_bob.jpg", find(rows.get(0), "ImageView").get(0).getProperty("url"));
		assertEquals("Bob Iron - " + at("2011-06-17T14:20:00Z"), text(rows.get(0), 0));
		assertEquals("Windy out there today. Par is a good score.", text(rows.get(0), 1));
		assertEquals("Practice day: working on the short game before Thursday.", text(rows.get(4), 1));
		assertEquals("Sam Player - " + at("2011-06-06T17:45:00Z"), text(rows.get(7), 0));
		tapRow(page, 0);
		WindowProxy web = lastWindow();
		// The tapped row opens the author's profile page in a new window.
		assertEquals("https://twitter.com/tourpro_bob", find(web, "WebView").get(0).getProperty("url"));
	}

	@Test
	public void twitterWithNoFeedsSearchesForTheName() throws Exception
	{
		String config = new String(Files.readAllBytes(webFolder.resolve(CONFIG)), "UTF-8");
		// The regex empties the twitter_feeds array in the served config, so the page has to fall
		// back to the search request.
		serve(CONFIG, config.replaceFirst("\"twitter_feeds\": \\[[^]]*]", "\"twitter_feeds\": []"));
		launch();
		List<ViewProxy> rows = find(openPage("Twitter"), "TableViewRow");
		assertTrue(web.getRequests().contains("search.twitter.com/search.json?q=Sam%20Player"));
		assertEquals(2, rows.size());
		assertEquals("golffan - " + at("2011-06-18T09:40:00Z"), text(rows.get(0), 0));
		// Rows built from the search keep their link in myLink.
		assertEquals("https://twitter.com/tourpro_ann", rows.get(1).getProperty("myLink"));
	}

	@Test
	public void videoListsTheItemsAndTapOpensTheLink()
	{
		launch();
		WindowProxy page = openPage("Video");
		// The query must be sent in exactly this escaped form.
		assertTrue(web.getRequests().contains("video.example/videos.php?q=%27sam+%27player"));
		List<ViewProxy> rows = find(page, "TableViewRow");
		assertEquals(3, rows.size());
		assertEquals("Round one highlights - Jun 16, 2011", text(rows.get(0), 0));
		// The first description is checked only by its length, and the second must end in dots.
		assertEquals(203, text(rows.get(0), 1).length());
		assertEquals("A practice-day look at the short game....", text(rows.get(1), 1));
		tapRow(page, 1);
		assertEquals("http://video.example/watch/2.html", openedLink());
	}

	@Test
	public void videoListThatIsNotJsonSaysDataProblem() throws Exception
	{
		// An answer that is not JSON gives this alert, no rows and a hidden spinner.
		serve("video.example/videos.php", "<html>down for maintenance</html>");
		launch();
		WindowProxy page = openPage("Video");
		assertEquals("Problem with the returned data...", alertMessage());
		assertTrue(find(page, "TableViewRow").isEmpty());
		assertEquals(false, find(page, "ActivityIndicator").get(0).getProperty("visible"));
	}
}
