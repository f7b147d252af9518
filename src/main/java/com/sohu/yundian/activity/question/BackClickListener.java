/*
 * Click handler that closes the RegulationActivity it was built with, for that screen's return
 * button.
 */
package com.sohu.yundian.activity.question;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final RegulationActivity activity;
	
	BackClickListener(RegulationActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
