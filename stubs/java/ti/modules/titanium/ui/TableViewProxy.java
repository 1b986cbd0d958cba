// Stand-in for the Titanium SDK's table view: one section of rows, given as plain row objects or
// as TableViewRows; a click with an index gets row, rowData (that row's own properties) and section.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class TableViewProxy extends ViewProxy
{
	private final ViewProxy section;

	public TableViewProxy(TiContext tiContext, KrollDict options)
	{
		super(tiContext, "TableView", options);
		section = new ViewProxy(tiContext, "TableViewSection", null);
		add(section);
		setData((Object[]) properties.remove("data"));
	}

	/**
	 * A TableViewSection in data becomes a row here; Titanium's setData takes it as a section.
	 */
	public void setData(Object[] data)
	{
		section.getChildren().clear();
		for (Object row : data == null ? new Object[0] : data) {
			section.add(row instanceof KrollProxy ? (KrollProxy) row
				: new ViewProxy(tiContext, "TableViewRow", (KrollDict) row));
		}
	}

	@Override
	public void fireEvent(String type, KrollDict data)
	{
		if (type.equals("click") && data != null && data.get("index") instanceof Number) {
			data = new KrollDict(data);
			KrollProxy row = section.getChildren().get(((Number) data.get("index")).intValue());
			data.put("row", row);
			data.put("rowData", new KrollDict(row.getProperties()));
			data.put("section", section);
		}
		super.fireEvent(type, data);
	}
}
