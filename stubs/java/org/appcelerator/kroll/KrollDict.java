// Stand-in for the Titanium SDK's KrollDict: a JS object's properties as Java sees them.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

public class KrollDict extends HashMap<String, Object>
{
	public KrollDict()
	{
	}

	public KrollDict(Map<String, Object> map)
	{
		super(map);
	}

	/**
	 * Only getString here; the SDK's KrollDict also has typed getters such as getBoolean and
	 * getInt.
	 */
	public String getString(String key)
	{
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
