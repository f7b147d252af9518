/*
 * An amount-entry dialog bound to one fee tag. Its buttons get DialogCancelListener and
 * DialogConfirmListener, and on confirm that listener reads context and tag and fills prefs and
 * prefsEditor.
 */
package com.sohu.yundian.activity.bill;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.leiti.yunqi.R;

import java.util.Timer;

public final class AmountInputDialog extends Dialog {
	Timer timer = new Timer();
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	String tag;
	private Button dialogGoButton;
	private Button dialogCancelButton;

	public AmountInputDialog(Context context, String tag) {
		super(context);
		super.setContentView(R.layout.addbill_dialog);
		this.context = context;
		this.tag = tag;
		// Runs ShowKeyboardTask once, about 100 ms later, on the Timer's own thread. The task
		// cancels this timer after it raises the keyboard.
		timer.schedule(new ShowKeyboardTask(this), 100);
		this.dialogGoButton = (Button) findViewById(R.id.dialog_edd_go);
		this.dialogCancelButton = (Button) findViewById(R.id.dialog_edd_cancel);
		this.dialogCancelButton.setOnClickListener(new DialogCancelListener(
				this));
		this.dialogGoButton.setOnClickListener(new DialogConfirmListener(this));
	}

}
