/*
 * Static page showing the service contacts, with a back button.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;

/**
 * The service contacts, from the string resources.
 */
public class AboutUsView extends LinearLayout {

	public AboutUsView(final UiActivity activity) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_about_us_layout, this);
		findViewById(R.id.nn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the whole hosting activity, not just this view.
				activity.finish();
			}
		});
	}
}
