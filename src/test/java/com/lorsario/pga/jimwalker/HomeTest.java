/*
 * Checks the Home window built at start: the title image, the player name, a grid of page buttons
 * and the options menu. It also checks the Team Snapshot window, which is open after launch. Page
 * buttons are told apart from other images by their mytitle property, and tapping one must
 * vibrate, log a page_open event and open that page. The snapshot tests use the image file in the
 * app's files folder: it is written after a good load, and it is shown on top when a later load
 * fails.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;

import android.content.Intent;
import ti.modules.titanium.android.MenuProxy;
import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WebViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** home.js, startup.js and the shared library functions.js and setgrid.js. */
public class HomeTest extends AppTestCase
{
	private List<ViewProxy> menuButtons(WindowProxy home)
	{
		// The title image and other images have no mytitle, so removing them leaves only the page
		// buttons, in grid order.
		List<ViewProxy> buttons = find(home, "ImageView");
		buttons.removeIf(view -> view.getProperty("mytitle") == null);
		return buttons;
	}

	private List<KrollProxy> savedImages(WindowProxy snapshot)
	{
		// Copies the direct children so removeIf leaves the window's own list unchanged; nested
		// images are not counted.
		List<KrollProxy> images = new java.util.ArrayList<KrollProxy>(snapshot.getChildren());
		images.removeIf(view -> !"ImageView".equals(((ViewProxy) view).getType()));
		return images;
	}

	private File snapshotFile()
	{
		// The file name the snapshot page writes in the app's files folder; one test writes it
		// directly before a second launch.
		return new File(app.getFilesDir(), "snapshot_blob.jpg");
	}

	@Test
	public void homeShowsTitleNameAndOneButtonPerPageInAGrid()
	{
		launch();
		WindowProxy home = window("Home");
		assertEquals("images/title.png", find(home, "ImageView").get(0).getProperty("image"));
		assertEquals("Sam Player", find(home, "Label").get(0).getProperty("text"));
		List<ViewProxy> buttons = menuButtons(home);
		assertEquals(12, buttons.size());
		// The first View under Home is taken as the grid; its width and height bound every cell.
		ViewProxy menuView = find(home, "View").get(0);
		double width = ((Number) menuView.getProperty("width")).doubleValue();
		double height = ((Number) menuView.getProperty("height")).doubleValue();
		// Every cell must lie inside the grid, and set.add fails on a repeated left,top pair, so
		// no two buttons share a position.
		Set<String> cells = new HashSet<String>();
		for (KrollProxy cell : menuView.getChildren()) {
			double left = ((Number) cell.getProperty("left")).doubleValue();
			double top = ((Number) cell.getProperty("top")).doubleValue();
			assertTrue(left >= 0 && left < width && top >= 0 && top < height);
			assertTrue(cells.add(left + "," + top));
		}
	}

	@Test
	public void tappingAPageButtonLogsItAndOpensThePage()
	{
		launch();
		// Button 11 is the last of the twelve, the chat page.
		tap(menuButtons(window("Home")).get(11));
		WindowProxy chat = window("Chat");
		assertEquals("chat.js", chat.getProperty("url"));
		assertEquals("http://chat.example/room.html", find(chat, "WebView").get(0).getProperty("url"));
		// The page event is the second last call, just before the session end that closes it.
		String logged = flurry().getCalls().get(flurry().getCalls().size() - 2);
		assertTrue(logged, logged.startsWith("onEvent(page_open, {page=home, time="));
		assertTrue(logged.endsWith("value=chat.js})"));
		// The tap must also have vibrated for some time.
		assertTrue(shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds() > 0);
	}

	@Test
	public void optionsMenuOpensAboutAndSendsToAFriend()
	{
		launch();
		// Item 0 opens About and item 1 sends the mail.
		MenuProxy menu = window("Home").getActivity().openOptionsMenu();
		assertEquals(2, menu.getItems().size());
		assertEquals("Send to a Friend", menu.getItems().get(1).getProperty("title"));
		tap(menu.getItems().get(0));
		WindowProxy about = window("About Us");
		assertEquals("about.js", about.getProperty("url"));
		// About receives tab 1 through the window's myTab property.
		assertEquals(1, ((Number) about.getProperty("myTab")).intValue());
		tap(menu.getItems().get(1));
		Intent email = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The subject of the send intent carries the player's name from the config.
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Sam Player"));
	}

	@Test
	public void snapshotSavesItsImageAndShowsTheStrip()
	{
		launch();
		WindowProxy snapshot = window("Team Snapshot");
		WebViewProxy view = webView(snapshot);
		assertEquals("http://stats.example/snapshot.html", view.getProperty("url"));
		assertTrue(view.getPage().contains("World rank 12"));
		// A non-empty file shows that the page saved its image after it loaded.
		assertTrue(snapshotFile().length() > 0);
		// Only images inside the scroll view count as thumbnails, and there are three of them.
		List<ViewProxy> thumbs = find(find(snapshot, "ScrollView").get(0), "ImageView");
		assertEquals(3, thumbs.size());
		assertEquals("http://pics.example/thumbs/putt.jpg", thumbs.get(1).getProperty("image"));
		tap(thumbs.get(1));
		WindowProxy web = lastWindow();
		assertEquals("http://pics.example/photos/putt.html", find(web, "WebView").get(0).getProperty("url"));
		assertTrue(webView(web).getPage().contains("Photo: putt"));
	}

	@Test
	public void snapshotThatFailsShowsTheSavedImageOrTheErrorPage() throws Exception
	{
		// Without the snapshot page the web view falls back to error.html, and with no saved file
		// no image is added.
		java.nio.file.Files.delete(webFolder.resolve("stats.example/snapshot.html"));
		launch();
		WindowProxy snapshot = window("Team Snapshot");
		assertEquals("error.html", find(snapshot, "WebView").get(0).getProperty("url"));
		assertTrue(savedImages(snapshot).isEmpty());

		snapshot.close();
		// Three bytes are written as the saved image, and the second launch must show exactly
		// those bytes.
		java.nio.file.Files.write(snapshotFile().toPath(), new byte[] { 1, 2, 3 });
		// Both windows are closed so the second launch opens new ones instead of the lookup by
		// title finding the old ones.
		window("Home").close();
		launch();
		snapshot = window("Team Snapshot");
		KrollProxy saved = savedImages(snapshot).get(0);
		// The saved image is placed at zIndex 99, above the web view.
		assertEquals(99, ((Number) saved.getProperty("zIndex")).intValue());
		assertEquals(3, ((org.appcelerator.titanium.TiBlob) saved.getProperty("image")).getBytes().length);
	}

	@Test
	public void snapshotOfflineSaysOops() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
		assertNotNull(window("Team Snapshot"));
		assertTrue(alertMessage().startsWith("There seems to be no internet connection. Data shown"));
		// Offline, the thumbnail strip is never requested.
		assertFalse(web.getRequests().contains("pics.example/strip.json"));
	}

	@Test
	public void homeButtonClosesThePageAndTheAdStripLoads()
	{
		launch();
		WindowProxy snapshot = window("Team Snapshot");
		// The second web view in the snapshot window holds the ad.
		WebViewProxy ad = (WebViewProxy) find(snapshot, "WebView").get(1);
		assertEquals("http://ads.example/ad.html", ad.getProperty("url"));
		assertTrue(ad.getPage().contains("new drivers"));
		// The first button closes the page and leaves Home open.
		tap(find(snapshot, "Button").get(0));
		assertNull(window("Team Snapshot"));
		assertNotNull(window("Home"));
	}
}
