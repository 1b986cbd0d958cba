/*
 * Checks the pages that show a web view: scores, stats, chat, about, schedule and pics. Online,
 * each loads its page from WebStandIn. Offline, or when the page fails, they show error.html or an
 * alert instead.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.appcelerator.kroll.KrollDict;
import org.junit.Test;

import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WebViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** The web pages: scores.js, stats.js, chat.js, about.js, schedule.js and pics.js. */
public class WebPagesTest extends AppTestCase
{
	private boolean spinnerShows(WindowProxy window)
	{
		// Reads the window's first activity indicator; only Boolean TRUE counts as showing, and
		// null or any other value counts as hidden.
		return Boolean.TRUE.equals(find(window, "ActivityIndicator").get(0).getProperty("visible"));
	}

	@Test
	public void scoresLoadThePlayersPageThenHideTheSpinner()
	{
		launch();
		// The click is fired without idle so the spinner can be seen before the load finishes.
		find(window("Home"), "ImageView").stream().filter(view -> "Scores".equals(view.getProperty("mytitle")))
			.findFirst().get().fireEvent("click", new KrollDict());
		WindowProxy scores = window("Scores");
		assertTrue(spinnerShows(scores));
		idle();
		WebViewProxy view = webView(scores);
		assertEquals("http://scores.example/player.php?name=sam_player", view.getProperty("url"));
		assertTrue(view.getPage().contains("live scores"));
		assertFalse(spinnerShows(scores));
		// Going back leaves the loaded page for loading.html, the first address the web view had.
		view.goBack();
		assertEquals("loading.html", view.getProperty("url"));
	}

	@Test
	public void scoresShowTheErrorPageOfflineAndWhenThePageFails() throws Exception
	{
		Files.delete(webFolder.resolve("scores.example/player.php"));
		launch();
		WebViewProxy view = webView(openPage("Scores"));
		assertEquals("error.html", view.getProperty("url"));
		assertTrue(view.getPage().contains("can't be shown"));

		// The old window is closed so openPage finds a new Scores window, and the request list is
		// cleared so the next check sees only offline requests.
		window("Scores").close();
		setOnline(false);
		web.getRequests().clear();
		assertEquals("error.html", webView(openPage("Scores")).getProperty("url"));
		// Offline, the page goes to error.html without making any request.
		assertTrue(web.getRequests().isEmpty());
	}

	@Test
	public void statsLoadTheLeaderboardAndOpenTheTourStats()
	{
		launch();
		WindowProxy stats = openPage("Stats");
		assertTrue(webView(stats).getPage().contains("Leaderboard"));
		// Opening stats stores the player's team key in the app properties.
		assertEquals("sam_player", app.getAppProperties().getString("team", null));
		ViewProxy tourStats = find(stats, "Button").get(0);
		assertEquals("View Tour Stats", tourStats.getProperty("title"));
		tap(tourStats);
		WindowProxy web = lastWindow();
		assertEquals("http://stats.example/standings.html", webView(web).getProperty("url"));
		assertTrue(webView(web).getPage().contains("Tour standings"));
	}

	@Test
	public void aboutStepsBackAndForwardAndCloses()
	{
		launch();
		tap(window("Home").getActivity().openOptionsMenu().getItems().get(0));
		WindowProxy about = window("About Us");
		WebViewProxy view = webView(about);
		assertEquals("http://samplestudio.example/about.php?app=sampleplayer&tab=1", view.getProperty("url"));
		// Moving to another page builds history: the first button then goes back to the about page
		// and the second goes forward to the team page.
		view.setProperty("url", "http://samplestudio.example/team.php");
		idle();
		tap(find(about, "Button").get(0));
		assertEquals("http://samplestudio.example/about.php?app=sampleplayer&tab=1", view.getProperty("url"));
		assertTrue(view.getPage().contains("About us"));
		tap(find(about, "Button").get(1));
		assertTrue(view.getPage().contains("The team"));
		// The left navigation button closes the window.
		tap((ViewProxy) about.getProperty("leftNavButton"));
		assertNull(window("About Us"));
	}

	@Test
	public void chatScheduleAndPicsShowTheirPages()
	{
		launch();
		assertTrue(webView(openPage("Chat")).getPage().contains("Fan chat"));
		assertEquals("http://schedule.example/schedule.html", webView(openPage("Schedule")).getProperty("url"));
		// Each openPage call taps Home's button again and looks the window up by title.
		assertTrue(webView(openPage("Schedule")).getPage().contains("Sample Open"));
		assertTrue(webView(openPage("Pics")).getPage().contains("Gallery"));
	}

	@Test
	public void chatScheduleAndPicsOfflineSayNoConnection() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
		for (String page : new String[] { "Chat", "Schedule", "Pics" }) {
			WindowProxy window = openPage(page);
			// Offline, each page has only its single web view, and an alert reports the missing
			// connection.
			assertEquals(1, find(window, "WebView").size());
			assertTrue(alertMessage().startsWith("There seems to be no internet connection. Please try"));
			window.close();
		}
	}
}
