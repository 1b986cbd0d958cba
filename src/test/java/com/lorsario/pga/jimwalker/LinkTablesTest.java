/*
 * Checks the three link-table pages. Each shows two rows, and tapping a row opens a Web window on
 * that row's link unless the device is offline. assertTableOpensLinks does the whole walk for one
 * page and closes both windows at the end.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;

import ti.modules.titanium.ui.WindowProxy;

/** The link tables: websites.js, tickets.js and shopping.js. */
public class LinkTablesTest extends AppTestCase
{
	private List<KrollProxy> rows(WindowProxy page)
	{
		// The rows are the children of the first table section.
		return find(page, "TableViewSection").get(0).getChildren();
	}

	private void assertTableOpensLinks(String page, String secondTitle, String secondLink)
	{
		WindowProxy window = openPage(page);
		assertEquals(2, rows(window).size());
		assertEquals(secondTitle, rows(window).get(1).getProperty("title"));
		tapRow(window, 1);
		WindowProxy web = lastWindow();
		assertEquals("Web", web.getProperty("title"));
		assertEquals(secondLink, find(web, "WebView").get(0).getProperty("url"));
		web.close();
		window.close();
	}

	@Test
	public void websitesOpenTheTappedLink()
	{
		launch();
		assertTableOpensLinks("Websites", "Tour Profile", "http://tour.example/profile.html");
	}

	@Test
	public void ticketsOpenTheTappedLink()
	{
		launch();
		assertTableOpensLinks("Tickets", "Open Tickets", "http://tickets.example/open.html");
	}

	@Test
	public void shoppingOpensTheTappedLink()
	{
		launch();
		assertTableOpensLinks("Shopping", "Signed Gear", "http://shop.example/signed.html");
	}

	@Test
	public void offlineATapOpensNothing() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
		WindowProxy websites = openPage("Websites");
		// Offline, the number of open windows must stay the same after the tap, and an alert is
		// shown instead of a page.
		int open = windows().size();
		tapRow(websites, 1);
		assertEquals(open, windows().size());
		assertTrue(alertMessage().startsWith("There seems to be no internet connection. Please try"));
	}
}
