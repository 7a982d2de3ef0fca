/*
 * Dialog whose texts and listeners are stored by setters and put onto the views only in onCreate,
 * so set them before the first show. The layout and view ids are looked up by name through
 * MResource, so the app must ship xykjsdk_dialog_my with the four ids used below.
 */
package com.example.xykjsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xykjsdk.MResource;

/**
 * 帶標題、內容和確定/取消按鈕的對話框；沒有設置取消時只顯示確定。
 */
public class XinyouMyDialog extends Dialog {
	private String titleStr, messageStr, yesStr, noStr;
	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public XinyouMyDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Overloads Dialog.setTitle with a String version that only stores the text; the title view of
	 * the custom layout receives it in onCreate.
	 */
	public void setTitle(String title) {
		titleStr = title;
	}

	public void setMessage(String message) {
		messageStr = message;
	}

	/**
	 * The label is applied in onCreate, but the listener is read at click time, so calling this
	 * after the first show changes what the click does, not the text shown.
	 */
	public void setYesOnclickListener(String str, onYesOnclickListener listener) {
		yesStr = str;
		yesOnclickListener = listener;
	}

	/**
	 * Call this before the first show for the no button to appear; onCreate decides its visibility
	 * once.
	 */
	public void setNoOnclickListener(String str, onNoOnclickListener listener) {
		noStr = str;
		noOnclickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context c = getContext();
		// Both the layout and the ids are resolved by name at runtime, not through the host's R
		// class.
		setContentView(MResource.getIdByName(c, "layout", "xykjsdk_dialog_my"));
		// Taps outside the dialog do not dismiss it, so the user has to choose a button.
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(MResource.getIdByName(c, "id", "sdk_dialog_title"))).setText(titleStr);
		((TextView) findViewById(MResource.getIdByName(c, "id", "sdk_dialog_message"))).setText(messageStr);
		Button yes = (Button) findViewById(MResource.getIdByName(c, "id", "sdk_dialog_yes"));
		Button no = (Button) findViewById(MResource.getIdByName(c, "id", "sdk_dialog_no"));
		yes.setText(yesStr);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A yes button without a listener shows its label and does nothing; the dialog
				// stays open, because no handler here dismisses it.
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesOnclick();
				}
			}
		});
		if (noOnclickListener == null) {
			no.setVisibility(View.GONE);
		} else {
			no.setText(noStr);
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// There is no dismiss here either; the listener has to close the dialog
					// itself.
					noOnclickListener.onNoClick();
				}
			});
		}
	}

	public interface onYesOnclickListener {
		void onYesOnclick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}
}
