// Stand-in for the Titanium SDK's email dialog: opening it starts Android's send Intent.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiContext;

import android.content.Intent;

public class EmailDialogProxy extends ViewProxy
{
	public EmailDialogProxy(TiContext tiContext, KrollDict options)
	{
		super(tiContext, "EmailDialog", options);
	}

	public void open()
	{
		// Only subject and body go out; toRecipients, ccRecipients and attachments are not passed.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, properties.getString("subject"));
		intent.putExtra(Intent.EXTRA_TEXT, properties.getString("messageBody"));
		tiContext.getActivity().startActivity(intent);
	}
}
