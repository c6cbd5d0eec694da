// Stand-in for the maker's dialog: a plain Dialog with a message and two buttons built in code.
package xh.windowview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XhDialog {
	private final Dialog dialog;
	private final TextView message;
	private final Button cancel, sure;

	public XhDialog(Activity act) {
		dialog = new Dialog(act);
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 40, 40, 20);
		message = new TextView(act);
		LinearLayout row = new LinearLayout(act);
		cancel = new Button(act);
		sure = new Button(act);
		cancel.setVisibility(View.GONE);
		sure.setVisibility(View.GONE);
		row.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
		row.addView(sure, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(message);
		root.addView(row);
		dialog.setContentView(root);
	}

	public XhDialog setMessage(String text) {
		message.setText(text);
		return this;
	}

	public XhDialog setCanselButton(String text, View.OnClickListener l) {
		cancel.setText(text);
		cancel.setOnClickListener(l);
		cancel.setVisibility(View.VISIBLE);
		return this;
	}

	public XhDialog setSureButtonTextColor(String color) {
		sure.setTextColor(Color.parseColor(color));
		return this;
	}

	public XhDialog setSureButton(String text, View.OnClickListener l) {
		sure.setText(text);
		sure.setOnClickListener(l);
		sure.setVisibility(View.VISIBLE);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}
}
