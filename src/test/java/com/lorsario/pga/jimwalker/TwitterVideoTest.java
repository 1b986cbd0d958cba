package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.appcelerator.kroll.KrollDict;
import org.junit.Test;

import android.content.Intent;
import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** twitter.js and video.js: the tweets of the config's feeds (or a search), and the video list. */
public class TwitterVideoTest extends AppTestCase
{
	private static final String CONFIG = "config.example/players/config_files/sampleplayer.json";

	private WindowProxy open(String title)
	{
		for (ViewProxy button : find(window("Home"), "ImageView")) {
			if (title.equals(button.getProperty("mytitle"))) {
				tap(button);
			}
		}
		return window(title);
	}

	private void tapRow(WindowProxy page, int index)
	{
		KrollDict click = new KrollDict();
		click.put("index", index);
		find(page, "TableView").get(0).fireEvent("click", click);
		idle();
	}

	private Object label(ViewProxy row, int n)
	{
		return find(row, "Label").get(n).getProperty("text");
	}

	/** "mmm d, HH:MM" in the device's time zone. */
	private static String at(String instant)
	{
		return new SimpleDateFormat("MMM d, HH:mm", Locale.US).format(Date.from(Instant.parse(instant)));
	}

	@Test
	public void twitterShowsEveryFeedNewestFirstAndTapOpensTheProfile()
	{
		launch();
		WindowProxy page = open("Twitter");
		List<ViewProxy> rows = find(page, "TableViewRow");
		assertEquals(8, rows.size());
		assertEquals("http://twimg.example/tourpro_bob.jpg", find(rows.get(0), "ImageView").get(0).getProperty("url"));
		assertEquals("Bob Iron - " + at("2011-06-17T14:20:00Z"), label(rows.get(0), 0));
		assertEquals("Windy out there today. Par is a good score.", label(rows.get(0), 1));
		assertEquals("Practice day: working on the short game before Thursday.", label(rows.get(4), 1));
		assertEquals("Sam Player - " + at("2011-06-06T17:45:00Z"), label(rows.get(7), 0));
		tapRow(page, 0);
		WindowProxy web = windows().get(windows().size() - 1);
		assertEquals("https://twitter.com/tourpro_bob", find(web, "WebView").get(0).getProperty("url"));
	}

	@Test
	public void twitterWithNoFeedsSearchesForTheName() throws Exception
	{
		String config = new String(Files.readAllBytes(webFolder.resolve(CONFIG)), "UTF-8");
		serve(CONFIG, config.replaceFirst("\"twitter_feeds\": \\[[^]]*]", "\"twitter_feeds\": []"));
		launch();
		List<ViewProxy> rows = find(open("Twitter"), "TableViewRow");
		assertTrue(web.getRequests().contains("search.twitter.com/search.json?q=Sam%20Player"));
		assertEquals(2, rows.size());
		assertEquals("golffan - " + at("2011-06-18T09:40:00Z"), label(rows.get(0), 0));
		assertEquals("https://twitter.com/tourpro_ann", rows.get(1).getProperty("myLink"));
	}

	@Test
	public void videoListsTheItemsAndTapOpensTheLink()
	{
		launch();
		WindowProxy page = open("Video");
		assertTrue(web.getRequests().contains("video.example/videos.php?q=%27sam+%27player"));
		List<ViewProxy> rows = find(page, "TableViewRow");
		assertEquals(3, rows.size());
		assertEquals("Round one highlights - Jun 16, 2011", label(rows.get(0), 0));
		assertEquals(203, label(rows.get(0), 1).toString().length());
		assertEquals("A practice-day look at the short game....", label(rows.get(1), 1));
		tapRow(page, 1);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://video.example/watch/2.html", intent.getDataString());
	}

	@Test
	public void videoListThatIsNotJsonSaysDataProblem() throws Exception
	{
		serve("video.example/videos.php", "<html>down for maintenance</html>");
		launch();
		WindowProxy page = open("Video");
		assertEquals("Problem with the returned data...", alertMessage());
		assertTrue(find(page, "TableViewRow").isEmpty());
		assertEquals(false, find(page, "ActivityIndicator").get(0).getProperty("visible"));
	}
}
