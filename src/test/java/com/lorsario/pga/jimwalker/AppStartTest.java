/*
 * Checks the start path run by app.js: whether the player config is fetched or read from the saved
 * "vars" property, which analytics calls follow, and whether Home opens or an alert is shown
 * instead. Each test starts from the fresh web folder and application that AppTestCase sets up. It
 * then changes the connection, the saved config or the served files, and only after that calls
 * launch(). launch() drains the main looper, so the whole start has finished before the asserts
 * run.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.junit.Test;

import ti.modules.titanium.app.AppModule;

/** app.js: the config update, Flurry, and Home. */
public class AppStartTest extends AppTestCase
{
	/**
	 * Path of the player config relative to webFolder; an online first run must request it before
	 * anything else.
	 */
	private static final String CONFIG = "config.example/players/config_files/sampleplayer.json";

	@Test
	public void firstRunOnlineFetchesConfigAndOpensHome() throws Exception
	{
		launch();
		// The config must be the first request, and its text must be stored under "vars" exactly
		// as served.
		assertEquals("config.example/players/config_files/sampleplayer.json", web.getRequests().get(0));
		assertEquals(new String(Files.readAllBytes(webFolder.resolve(CONFIG)), "UTF-8"),
			app.getAppProperties().getString("vars", null));
		// The started event comes between session start and end; only its prefix is compared
		// because it carries the current time.
		assertEquals("onStartSession(SAMPLEFLURRYKEY)", flurry().getCalls().get(0));
		assertTrue(flurry().getCalls().get(1).startsWith("onEvent(started, {time="));
		assertEquals("setUserID(02:00:00:00:00:00)", flurry().getCalls().get(2));
		assertEquals("onEndSession()", flurry().getCalls().get(3));
		assertNotNull(window("Home"));
		assertTrue(log().contains("TiAPI: home window open"));
	}

	@Test
	public void firstRunOfflineAsksForTheInternet()
	{
		setOnline(false);
		launch();
		assertTrue(alertMessage().startsWith("Please make sure you are connected to the internet"));
		// Offline with nothing saved, the start makes no request at all and opens no window.
		assertTrue(web.getRequests().isEmpty());
		assertTrue(windows().isEmpty());
	}

	@Test
	public void savedConfigOfflineOpensHomeAtOnce() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
		assertNotNull(window("Home"));
		assertTrue(web.getRequests().isEmpty());
	}

	@Test
	public void failedUpdateOnFirstRunSaysSorry() throws Exception
	{
		// Deleting the served file makes the update fail; with no saved copy, the apology is shown
		// and "vars" stays unset.
		Files.delete(webFolder.resolve(CONFIG));
		launch();
		assertTrue(alertMessage().startsWith("sorry - there was a problem loading the configuration data"));
		assertTrue(windows().isEmpty());
		assertNull(app.getAppProperties().getString("vars", null));
	}

	@Test
	public void updateThatIsNotJsonOpensHomeWithSavedConfig() throws Exception
	{
		saveConfig();
		// A saved config plus an answer that is not JSON: the parse failure is only logged, and
		// Home opens with the saved copy and no alert.
		serve(CONFIG, "<html>down for maintenance</html>");
		launch();
		assertNotNull(window("Home"));
		assertNull(alertMessage());
		assertTrue(log().contains("Problem with the returned data"));
	}

	@Test
	public void logEventReachesFlurryAsASession() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
		KrollDict event = new KrollDict();
		event.put("eventType", "page_open");
		event.put("page", "home");
		event.put("value", "news.js");
		event.put("flurry_key", "KEY2");
		// The event is fired on the AppModule instance, which is where the scripts listen for
		// logEvent.
		for (KrollModule module : app.getModules()) {
			if (module instanceof AppModule) {
				module.fireEvent("logEvent", event);
			}
		}
		// Find the session opened with the event's own key; the next two calls must be the event
		// and then the session end.
		int start = flurry().getCalls().indexOf("onStartSession(KEY2)");
		assertTrue(start >= 0);
		assertTrue(flurry().getCalls().get(start + 1).startsWith("onEvent(page_open, {page=home, time="));
		assertTrue(flurry().getCalls().get(start + 1).endsWith(", value=news.js})"));
		assertEquals("onEndSession()", flurry().getCalls().get(start + 2));
		// With a saved config offline, no session is ever opened with the config's key.
		assertFalse(flurry().getCalls().contains("onStartSession(SAMPLEFLURRYKEY)"));
	}
}
