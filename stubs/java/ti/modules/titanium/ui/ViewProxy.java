// Stand-in for the Titanium SDK's view proxies: a view's type, the properties set on it, its
// children and whether it shows.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class ViewProxy extends KrollProxy
{
	private final String type;
	private final List<KrollProxy> children = new ArrayList<KrollProxy>();

	public ViewProxy(TiContext tiContext, String type, KrollDict options)
	{
		super(tiContext);
		this.type = type;
		if (options != null) {
			properties.putAll(options);
		}
	}

	public String getType()
	{
		return type;
	}

	public List<KrollProxy> getChildren()
	{
		return children;
	}

	public void add(KrollProxy child)
	{
		children.add(child);
	}

	public void show()
	{
		properties.put("visible", true);
	}

	public void hide()
	{
		properties.put("visible", false);
	}

	/** The view and its children as an indented tree: type, the properties set, children. */
	public String toTree(String indent)
	{
		StringBuilder tree = new StringBuilder(indent).append(type);
		for (java.util.Map.Entry<String, Object> property : new java.util.TreeMap<String, Object>(properties).entrySet()) {
			Object value = property.getValue();
			if (!(value instanceof org.mozilla.javascript.Function)) {
				tree.append(' ').append(property.getKey()).append('=')
					.append(value instanceof Object[] ? java.util.Arrays.deepToString((Object[]) value) : value);
			}
		}
		tree.append('\n');
		for (KrollProxy child : children) {
			tree.append(child instanceof ViewProxy ? ((ViewProxy) child).toTree(indent + "  ")
				: indent + "  " + child.getClass().getSimpleName() + "\n");
		}
		return tree.toString();
	}
}
