// Stand-in for the Titanium SDK's KrollArgument: one argument of a bound method's call.
package org.appcelerator.kroll;

public class KrollArgument
{
	private final String name;
	private boolean optional, valueDefault;
	private Object value;

	public KrollArgument(String name)
	{
		this.name = name;
	}

	public void setOptional(boolean optional)
	{
		this.optional = optional;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public void setValueDefault(boolean valueDefault)
	{
		this.valueDefault = valueDefault;
	}
}
