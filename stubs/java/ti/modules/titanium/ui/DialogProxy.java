// Stand-in for the Titanium SDK's alert and option dialogs: an android.app.AlertDialog whose
// buttons and options fire click with their index.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiContext;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogProxy extends ViewProxy
{
	public DialogProxy(TiContext tiContext, String type, KrollDict options)
	{
		super(tiContext, type, options);
	}

	@Override
	public void show()
	{
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				KrollDict event = new KrollDict();
				event.put("index", which < 0 ? 0 : which);
				fireEvent("click", event);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(tiContext.getActivity());
		builder.setTitle(properties.getString("title"));
		Object options = properties.get("options");
		if (options instanceof Object[]) {
			String[] items = new String[((Object[]) options).length];
			for (int i = 0; i < items.length; i++) {
				items[i] = String.valueOf(((Object[]) options)[i]);
			}
			builder.setItems(items, click);
		} else {
			// One OK button only; Titanium's alert dialog shows one button per entry of
			// buttonNames.
			builder.setMessage(properties.getString("message")).setPositiveButton("OK", click);
		}
		builder.show();
	}
}
