/*
 * Stand-in for play-services-plus's PlusOneButton, which no registry here serves: a plain button
 * (its look comes from the layout) that reaches no +1 service. A click hands the listener an
 * intent to view the +1 URL given to initialize.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {
	private String url;
	private OnPlusOneClickListener listener;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
	}

	/**
	 * Ignores requestCode, which the real button uses to start +1 for a result.
	 */
	public void initialize(String url, int requestCode) {
		this.url = url;
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}
}
