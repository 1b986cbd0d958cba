/*
 * Starts the app once against the served sample data and prints the log and each open window's
 * view tree; it prints what a run produced and asserts nothing.
 */
package com.lorsario.pga.jimwalker;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;

import ti.modules.titanium.ui.ViewProxy;

/** The start: the app against the web stand-in's sample data; prints the log and the open windows. */
public class Launch extends AppTestCase
{
	@Test
	public void start()
	{
		launch();
		System.out.println("== log");
		System.out.print(log());
		System.out.println("== open windows");
		for (KrollProxy window : app.getWindows()) {
			System.out.print(((ViewProxy) window).toTree(""));
		}
	}
}
