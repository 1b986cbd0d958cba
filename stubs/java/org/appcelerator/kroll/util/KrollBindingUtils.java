// Stand-in for the Titanium SDK's KrollBindingUtils: checks on a bound method's arguments.
package org.appcelerator.kroll.util;

public class KrollBindingUtils
{
	public static void assertRequiredArgs(Object[] args, int count, String methodName)
	{
		if (args.length < count) {
			throw new IllegalArgumentException(methodName + ": expected " + count + " arguments, got " + args.length);
		}
	}
}
