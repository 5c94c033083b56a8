/*
 * A dialog that inflates its own layout and shows a message in one text view; it closes on back or
 * on a touch outside it.
 */
package com.jx.dcfc2.attendant.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jx.dcfc2.R;

public class CustomDialog extends Dialog {
	private TextView message;
	private String mMessageText;
	/**
	 * Returns this so calls can be chained; a null text is stored but leaves the shown text
	 * unchanged.
	 */
	public CustomDialog setmessageText(String messageText) {
		mMessageText = messageText;
		if(message!=null&&mMessageText!=null){
			message.setText(mMessageText);
		}
		return this;
	}
	public CustomDialog(Context context) {
		super(context, R.style.DialogTheme);
		setContentView(R.layout.dialog_layout);
		message=(TextView) findViewById(R.id.message);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

}
