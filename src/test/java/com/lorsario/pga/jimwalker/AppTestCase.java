/*
 * Runs each test against a fresh copy of stubs/web served by WebStandIn, then starts the real
 * launcher activity under Robolectric. startWeb runs before every test: it copies the folder,
 * sends the app's requests through WebStandIn and clears the log. Tests can therefore change files
 * in webFolder, or app properties, before they call launch. launch and every tap end with idle(),
 * so asserts see the finished state. The other helpers read that state back: windows by title,
 * views by type, analytics calls, alerts, started intents and log lines.
 */
package com.lorsario.pga.jimwalker;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import sg.melvono.flurry.AndroidflurryModule;
import ti.modules.titanium.ui.ViewProxy;
import ti.modules.titanium.ui.WebViewProxy;
import ti.modules.titanium.ui.WindowProxy;
import web.WebStandIn;

/** Starts the app as the start does: the web stand-in on a copy of stubs/web, then the activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
	/**
	 * Temporary copy of stubs/web; served paths are host/path under it, and tests delete or
	 * overwrite files here to change what the app receives.
	 */
	protected Path webFolder;
	protected WebStandIn web;
	protected TiApplication app;

	@Before
	public void startWeb() throws IOException
	{
		webFolder = Files.createTempDirectory("web");
		Path stubs = Paths.get("stubs/web");
		// Files.walk lists a directory before its contents, so each folder exists before files are
		// copied into it; try-with-resources closes the stream.
		try (Stream<Path> files = Files.walk(stubs)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Relativizing and then resolving the string keeps the same layout, e.g.
				// stubs/web/feeds.example/news.xml becomes webFolder/feeds.example/news.xml.
				Path copy = webFolder.resolve(stubs.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(file, copy);
				}
			}
		}
		web = new WebStandIn(webFolder);
		// This must happen before the activity starts, so that every request the app makes is
		// served and recorded.
		web.useAsProxy();
		// Without this, log lines from an earlier test would reach this test's log() checks.
		ShadowLog.clear();
		app = TiApplication.getInstance();
	}

	@After
	public void stopWeb()
	{
		// Stops the server that startWeb created for this test.
		web.stop();
	}

	protected void serve(String hostPath, String body) throws IOException
	{
		// hostPath is host then path, like video.example/videos.php; missing folders are created
		// and an existing file is overwritten.
		Path file = webFolder.resolve(hostPath);
		Files.createDirectories(file.getParent());
		Files.write(file, body.getBytes("UTF-8"));
	}

	protected void setOnline(boolean online)
	{
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only going offline changes anything: a null active network makes the app see no
		// connection, while passing true leaves connectivity as it is.
		if (!online) {
			shadowOf(manager).setActiveNetworkInfo(null);
		}
	}

	protected void saveConfig() throws IOException
	{
		// Saves the served config under "vars", as a good update would, so a later offline start
		// finds a saved copy.
		app.getAppProperties().setString("vars",
			new String(Files.readAllBytes(webFolder.resolve("config.example/players/config_files/sampleplayer.json")), "UTF-8"));
	}

	/** Starts the launcher activity and lets what it started finish. */
	protected void launch()
	{
		Robolectric.buildActivity(DailystatsJimwalkerActivity.class).setup();
		idle();
	}

	protected void idle()
	{
		// Runs every task queued on the main looper, including tasks those tasks post, so request
		// callbacks and window openings have finished.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected AndroidflurryModule flurry()
	{
		// Returns the first loaded module of that type, or null if there is none.
		for (KrollModule module : app.getModules()) {
			if (module instanceof AndroidflurryModule) {
				return (AndroidflurryModule) module;
			}
		}
		return null;
	}

	protected List<WindowProxy> windows()
	{
		List<WindowProxy> windows = new ArrayList<WindowProxy>();
		for (KrollProxy window : app.getWindows()) {
			windows.add((WindowProxy) window);
		}
		return windows;
	}

	protected WindowProxy window(String title)
	{
		for (WindowProxy window : windows()) {
			if (title.equals(window.getProperty("title"))) {
				return window;
			}
		}
		return null;
	}

	/** The window opened last. */
	protected WindowProxy lastWindow()
	{
		// Depends on getWindows keeping the order in which windows opened; throws when no window
		// is open.
		return windows().get(windows().size() - 1);
	}

	/** A window's first web view. */
	protected WebViewProxy webView(WindowProxy window)
	{
		return (WebViewProxy) find(window, "WebView").get(0);
	}

	/** The views under a view, depth first, of one type ("Button", "WebView", ...). */
	protected List<ViewProxy> find(ViewProxy view, String type)
	{
		// A matching child is added before its own subtree is searched, so index 0 is the first
		// match in depth-first order.
		List<ViewProxy> found = new ArrayList<ViewProxy>();
		for (KrollProxy child : view.getChildren()) {
			if (child instanceof ViewProxy) {
				if (((ViewProxy) child).getType().equals(type)) {
					found.add((ViewProxy) child);
				}
				found.addAll(find((ViewProxy) child, type));
			}
		}
		return found;
	}

	/** Taps the page's button on Home and gives the page's window. */
	protected WindowProxy openPage(String title)
	{
		// Taps every image whose mytitle matches; the lookup by title afterwards returns null if
		// no window opened.
		for (ViewProxy button : find(window("Home"), "ImageView")) {
			if (title.equals(button.getProperty("mytitle"))) {
				tap(button);
			}
		}
		return window(title);
	}

	/** Taps a row of the page's table. */
	protected void tapRow(WindowProxy page, int index)
	{
		KrollDict click = new KrollDict();
		click.put("index", index);
		// The click carries only the index, and it goes to the first table under the page.
		find(page, "TableView").get(0).fireEvent("click", click);
		idle();
	}

	/** The text of a row's (or a window's) label n. */
	protected String text(ViewProxy view, int label)
	{
		return (String) find(view, "Label").get(label).getProperty("text");
	}

	/** The address of the Intent that was started to view a link. */
	protected String openedLink()
	{
		// Removes the next started intent from the queue, so each call uses up one; it must be a
		// view action.
		android.content.Intent intent = shadowOf(app).getNextStartedActivity();
		org.junit.Assert.assertEquals(android.content.Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	protected void tap(KrollProxy proxy)
	{
		proxy.fireEvent("click", new KrollDict());
		idle();
	}

	protected String alertMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown; otherwise the message of the latest dialog only.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	protected String log()
	{
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// One line per entry in the form tag: message, so checks can call contains on the
			// whole text.
			log.append(item.tag).append(": ").append(item.msg).append('\n');
		}
		return log.toString();
	}
}
