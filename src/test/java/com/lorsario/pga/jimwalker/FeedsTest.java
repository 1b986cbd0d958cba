/*
 * Checks the news and buzz pages. Each page requests its feeds, merges the items into one table
 * with the newest first, and opens a modal Details window for a tapped row. Tests change the
 * served feed files before launch, open the page from Home, and read the labels of a row by
 * position: label 0 is the title, 1 the author with the description, and 2 the date.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** news.js and buzz.js: RSS feeds through Ti.Yahoo.yql, one row per item, and the Details window. */
public class FeedsTest extends AppTestCase
{
	private List<ViewProxy> rows(WindowProxy page)
	{
		// Rows come in depth-first order, which is the order of the table.
		return find(page, "TableViewRow");
	}

	@Test
	public void newsShowsEveryFeedNewestFirstAndOpensDetails()
	{
		launch();
		WindowProxy news = openPage("News");
		List<ViewProxy> rows = rows(news);
		String[] titles = { "Sam Player leads the Sample Open by two", "Preview: Sam Player & the Classic field",
			"The summer swing schedule is out", "Sam Player signs with a new caddie", "Rookie of the month: Sam Player" };
		assertEquals(titles.length, rows.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(rows.get(i), 0));
		}
		// An item with an image shows that image; the second row has none and uses the menu's
		// buzz.png.
		assertEquals("http://feeds.example/images/open.jpg", find(rows.get(0), "ImageView").get(0).getProperty("url"));
		assertEquals("images/menu/buzz.png", find(rows.get(1), "ImageView").get(0).getProperty("url"));
		assertEquals("Lee Reporter: Who to watch this week, and why.", text(rows.get(1), 1));
		// The expected text is built in the default time zone from a UTC instant, so the check
		// holds in any zone.
		String date = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US)
			.format(Date.from(Instant.parse("2011-06-16T21:30:00Z")));
		assertEquals(date, text(rows.get(0), 2));

		tapRow(news, 0);
		WindowProxy details = window("Details");
		assertEquals(true, details.getProperty("modal"));
		assertEquals(titles[0], text(details, 0));
		assertEquals(date, text(details, 1));
		// The Details web view receives the item's description wrapped in html and body tags.
		assertEquals("<html><body><p>A bogey-free <b>66</b> puts Sam Player two clear after round one.</p></body></html>",
			webView(details).getPage());
		// Both the title label and the third label open the item's link; each openedLink call uses
		// up one started intent.
		tap(find(details, "Label").get(0));
		assertEquals("http://feeds.example/open.html", openedLink());
		assertEquals("Click for More", text(details, 2));
		tap(find(details, "Label").get(2));
		assertEquals("http://feeds.example/open.html", openedLink());
	}

	@Test
	public void buzzShowsItsFeedAndDetailsFallBackToTheDescription() throws Exception
	{
		// Two items: the older one has an image enclosure, the newer one has only an audio
		// enclosure and an author. Its description is escaped twice, so XML parsing leaves &amp;,
		// which the app must decode to show Tom & Jerry.
		serve("buzz.example/buzz.xml", "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>"
			+ "<item><title>Older</title><link>http://buzz.example/old.html</link><pubDate>Mon, 13 Jun 2011 10:00:00 +0000</pubDate>"
			+ "<description>old</description><enclosure url=\"http://buzz.example/images/green.jpg\" type=\"image/jpeg\"/></item>"
			+ "<item><title>Podcast</title><link>http://buzz.example/pod.html</link><pubDate>Fri, 17 Jun 2011 10:00:00 +0000</pubDate>"
			+ "<dc:creator>Golf Fan</dc:creator><description>Tom &amp;amp; Jerry</description>"
			+ "<enclosure url=\"http://buzz.example/pod.mp3\" type=\"audio/mpeg\"/></item></channel></rss>");
		launch();
		WindowProxy buzz = openPage("Buzz");
		List<ViewProxy> rows = rows(buzz);
		assertEquals(2, rows.size());
		// 17 June is newer than 13 June, so the podcast comes first even though it is second in
		// the file.
		assertEquals("Podcast", text(rows.get(0), 0));
		assertEquals("Golf Fan: Tom & Jerry", text(rows.get(0), 1));
		assertEquals("images/menu/buzz.png", find(rows.get(0), "ImageView").get(0).getProperty("url"));
		assertEquals("http://buzz.example/images/green.jpg", find(rows.get(1), "ImageView").get(0).getProperty("url"));

		tapRow(buzz, 0);
		WindowProxy details = window("Details");
		// For this item the Details page shows the author and description line in html and body
		// tags.
		assertEquals("<html><body>Golf Fan: Tom & Jerry</body></html>", webView(details).getPage());
		tap(find(details, "Label").get(2));
		assertEquals("http://buzz.example/pod.html", openedLink());
	}

	@Test
	public void aFeedThatAnswers404LeavesTheOthersAndHidesTheSpinner() throws Exception
	{
		// With one news feed gone its request fails, but the other feeds still fill the table.
		java.nio.file.Files.delete(webFolder.resolve("feeds.example/news.xml"));
		launch();
		WindowProxy news = openPage("News");
		List<ViewProxy> rows = rows(news);
		assertEquals(2, rows.size());
		assertEquals("The summer swing schedule is out", text(rows.get(0), 0));
		// The spinner must be hidden even though a request failed, and the failure is logged along
		// with the query that was used.
		assertEquals(false, find(news, "ActivityIndicator").get(0).getProperty("visible"));
		assertTrue(log().contains("sorry - no data returned from select * from rss(10) where url in('http://feeds.example/news.xml')"));
	}
}
