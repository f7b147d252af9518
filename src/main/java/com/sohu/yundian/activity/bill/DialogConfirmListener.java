/*
 * Confirms an amount entry. It broadcasts "success", stores the dialog's tag and typed text in the
 * "number" preferences, and then closes the dialog. UpdateBillActivity's bill receiver reads those
 * two keys.
 */
package com.sohu.yundian.activity.bill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.leiti.yunqi.R;

final class DialogConfirmListener implements View.OnClickListener {
	final AmountInputDialog dialog;

	DialogConfirmListener(AmountInputDialog d) {
		this.dialog = d;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.sohu.yundian.activity.bill.AddBillDialog");
		intent.putExtra("message", "success");
		intent.setPackage(this.dialog.context.getPackageName());
		this.dialog.context.sendBroadcast(intent);
		EditText editText = (EditText) this.dialog
				.findViewById(R.id.editText);
		SharedPreferences prefs = this.dialog.context
				.getSharedPreferences("number", Context.MODE_PRIVATE);
		this.dialog.prefs = prefs;
		SharedPreferences.Editor editor = this.dialog.prefs.edit();
		this.dialog.prefsEditor = editor;
		this.dialog.prefsEditor.putString("tag", this.dialog.tag);
		this.dialog.prefsEditor.putString("number", editText.getText() + "");
		// commit writes synchronously. The broadcast above is delivered later on the main thread,
		// after this click handler returns, so the receiver sees both keys.
		this.dialog.prefsEditor.commit();
		this.dialog.cancel();
	}

}
