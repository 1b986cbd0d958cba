/*
 * Calls the library functions of the scripts directly in the scope where app.js ran, after an
 * offline start with a saved config, so no request is needed. js() evaluates a snippet there and
 * returns its last value as text. A snippet can therefore include a library, and later snippets
 * can use the functions and variables it left in that scope. Each test ends by calling main on the
 * matching class in the js package.
 */
package com.lorsario.pga.jimwalker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;

import android.location.Location;
import android.location.LocationManager;
import com.lorsario.pga.jimwalker.js.checkdate;
import com.lorsario.pga.jimwalker.js.functions_format;
import com.lorsario.pga.jimwalker.js.functions_geo;

/** The script libraries, called in the app's root context (where app.js ran) after an include. */
public class LibrariesTest extends AppTestCase
{
	@Before
	public void launchOffline() throws Exception
	{
		saveConfig();
		setOnline(false);
		launch();
	}

	/** Runs source in the root context's scope, as Titanium.include would; the result as a string. */
	private String js(String source)
	{
		Context cx = Context.enter();
		try {
			// Level -1 makes Rhino interpret the snippet instead of compiling it to classes.
			cx.setOptimizationLevel(-1);
			// The root scope is reached through the first module's context; variables defined in
			// one call stay there for the next call.
			Object result = cx.evaluateString(app.getModules().get(0).getTiContext().getKrollBridge().getScope(), source, "test", 1, null);
			return Context.toString(result);
		} finally {
			Context.exit();
		}
	}

	@Test
	public void getGeoLocationTakesTheLastKnownFixWhenItComes()
	{
		String coords = "loc.coords.latitude + ',' + loc.coords.longitude";
		// Before any fix, the returned object reads -90,0, and idle does not change that while
		// there is no last known location.
		assertEquals("-90,0", js("var loc = getGeoLocation(); " + coords));
		idle();
		assertEquals("-90,0", js(coords));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.5);
		fix.setLongitude(-2.25);
		shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
			.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// After a fix is set, a new call still reads -90,0 at once; only after idle does the same
		// object read 48.5,-2.25, so the coordinates are filled in later.
		assertEquals("-90,0", js("loc = getGeoLocation(); " + coords));
		idle();
		assertEquals("48.5,-2.25", js(coords));
		functions_geo.main(new String[0]);
	}

	@Test
	public void checkDateReadsDatesTimesAndRanges()
	{
		js("Titanium.include('checkdate.js')");
		// A trailing Z gives type UTC and no Z gives float. A date alone gives midnight, a slash
		// gives an object with start and end, and other strings or numbers come back unchanged.
		assertEquals("2011-03-15T10:00:00.000Z UTC", js("var d = checkDate('20110315T100000Z'); d.toISOString() + ' ' + d._type"));
		assertEquals("2011-03-15T10:00:00.000Z float", js("d = checkDate('20110315T100000'); d.toISOString() + ' ' + d._type"));
		assertEquals("2011-03-15T00:00:00.000Z", js("checkDate('20110315').toISOString()"));
		assertEquals("2011-03-15T10:00:00.000Z/2011-03-16T12:30:00.000Z",
			js("var r = checkDate('20110315T100000Z/20110316T123000Z'); r.start.toISOString() + '/' + r.end.toISOString()"));
		assertEquals("2011-03-15 10:00|42", js("checkDate('2011-03-15 10:00') + '|' + checkDate(42)"));
		checkdate.main(new String[0]);
	}

	@Test
	public void functionsFormatFormatsDatesAndDecodesHtml()
	{
		js("Ti.include('functions_format.js'); var d = new Date(2011, 2, 5, 14, 7, 9);");
		// Each mask maps to one expected part, in order. d is 5 March 2011 14:07:09 local time, so
		// shortDate gives 3/5/11 and the quoted custom mask gives March 5th, 2011 at 2:07 pm.
		assertEquals("Sat Mar 05 2011 14:07:09|3/5/11|Mar 5, 2011|March 5, 2011|Saturday, March 5, 2011|2:07 PM|2:07:09 PM"
			+ "|2011-03-05|14:07:09|2011-03-05T14:07:09|Sat, Mar 05, 2:07 PM|March 5th, 2011 at 2:07 pm",
			js("['default', 'shortDate', 'mediumDate', 'longDate', 'fullDate', 'shortTime', 'mediumTime', 'isoDate', 'isoTime',"
				+ " 'isoDateTime', 'friendly', \"mmmm dS, yyyy 'at' h:MM tt\"].map(function (m) { return dateFormat(d, m); }).join('|')"));
		assertEquals("2011-03-05T14:07:09Z|2011-03-05", js("dateFormat(Date.UTC(2011, 2, 5, 14, 7, 9), 'isoUtcDateTime') + '|' + d.format('isoDate')"));
		// A string that is not a date throws an error named SyntaxError with the message invalid
		// date.
		assertEquals("SyntaxError: invalid date", js("try { dateFormat('soon', 'isoDate'); } catch (e) { e.name + ': ' + e.message }"));
		// With no list of allowed tags every tag is removed; passing '<b>' keeps the b tags.
		assertEquals("Hello golf fans|Hi <b>there</b>", js("strip_tags('<p>Hello <b>golf</b> <a href=\"x\">fans</a></p>') + '|'"
			+ " + strip_tags('<p>Hi <b>there</b></p>', '<b>')"));
		// With ENT_QUOTES, &#039; becomes a quote; without it, &#039; stays, while &quot; is
		// decoded in both cases and &amp;amp; is decoded only once, to &amp;.
		assertEquals("<a href=\"x\">Tom's &amp;</a>|it&#039;s \"x\"", js("htmlspecialchars_decode('&lt;a href=&quot;x&quot;&gt;Tom&#039;s"
			+ " &amp;amp;&lt;/a&gt;', 'ENT_QUOTES') + '|' + htmlspecialchars_decode('it&#039;s &quot;x&quot;')"));
		// convert_codes turns the entities into characters, and makeHTML wraps the text in html
		// and body tags.
		assertEquals("<html><body>Tom & Jerry > <b> \"q\" 's'</body></html>",
			js("makeHTML(convert_codes('Tom &amp; Jerry &gt; &lt;b&gt; &quot;q&quot; &#039;s&#039;'))"));
		functions_format.main(new String[0]);
	}
}
