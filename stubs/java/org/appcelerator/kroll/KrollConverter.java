// Stand-in for the Titanium SDK's KrollConverter: turns script values into Java values.
package org.appcelerator.kroll;

import org.appcelerator.titanium.kroll.KrollObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class KrollConverter
{
	private static final KrollConverter instance = new KrollConverter();

	public static KrollConverter getInstance()
	{
		return instance;
	}

	/**
	 * A script value as Java: proxies, strings, numbers and booleans as they are, arrays as Object[],
	 * plain objects as KrollDict; functions and other script objects (a Date) stay script objects.
	 */
	public Object toJava(Object value)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof KrollObject) {
			return ((KrollObject) value).getProxy();
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			Object[] result = new Object[(int) array.getLength()];
			for (int i = 0; i < result.length; i++) {
				result[i] = toJava(array.get(i, array));
			}
			return result;
		}
		if (value instanceof Scriptable && !(value instanceof Function)
			&& "Object".equals(((Scriptable) value).getClassName())) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				String key = id.toString();
				Object item = id instanceof Integer ? object.get((Integer) id, object) : object.get(key, object);
				dict.put(key, toJava(item));
			}
			return dict;
		}
		return value;
	}

	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> type)
	{
		Object java = toJava(value);
		if (java == null) {
			return getDefaultValue(type);
		}
		if (type == String.class) {
			return ScriptRuntime.toString(java);
		}
		if (type == Boolean.class || type == boolean.class) {
			return ScriptRuntime.toBoolean(java);
		}
		if (type == Byte.class || type == byte.class) {
			return (byte) ScriptRuntime.toInt32(java);
		}
		if (type == Integer.class || type == int.class) {
			return ScriptRuntime.toInt32(java);
		}
		if (type == Long.class || type == long.class) {
			return (long) ScriptRuntime.toNumber(java);
		}
		if (type == Double.class || type == double.class) {
			return ScriptRuntime.toNumber(java);
		}
		if (type == KrollDict.class && !(java instanceof KrollDict)) {
			return null;
		}
		return java;
	}

	public Object getDefaultValue(Class<?> type)
	{
		if (type == Boolean.class || type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == Byte.class || type == byte.class) {
			return (byte) 0;
		}
		if (type == Integer.class || type == int.class) {
			return 0;
		}
		if (type == Long.class || type == long.class) {
			return 0L;
		}
		if (type == Double.class || type == double.class) {
			return 0.0;
		}
		return null;
	}
}
