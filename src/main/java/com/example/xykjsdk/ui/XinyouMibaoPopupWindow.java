/*
 * Shows a bottom sheet with six option buttons and a cancel button, inflated from a named layout.
 * The constructor places that layout in an inner PopupWindow, and show() displays it at the bottom
 * centre of the activity's content view. Every button goes through onClick, which first dismisses
 * the window and then passes any non-cancel click to the caller's listener. A touch released above
 * the named pop layout also dismisses it.
 */
package com.example.xykjsdk.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.xykjsdk.MResource;

public class XinyouMibaoPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private View mMenuView;
	private Button sdk_wenti_btn1, sdk_wenti_btn2, sdk_wenti_btn3,
			sdk_wenti_btn4, sdk_wenti_btn5, sdk_wenti_btn6, sdk_wenti_btncancel;
	/**
	 * Gets the clicks of the six option buttons only; a cancel click is never forwarded to it.
	 */
	private View.OnClickListener itemsOnClick;
	private Activity mContext;
	private PopupWindow popupWindow;

	public XinyouMibaoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super();

		LayoutInflater inflater = LayoutInflater.from(context);
		this.itemsOnClick = itemsOnClick;
		mContext = context;
		mMenuView = inflater.inflate(
				MResource.getIdByName(context, "layout", "xykjsdk_activity_mibaoitem"),
				null);
		
		sdk_wenti_btn1 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn1"));
		sdk_wenti_btn2 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn2"));
		sdk_wenti_btn3 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn3"));
		sdk_wenti_btn4 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn4"));
		sdk_wenti_btn5 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn5"));
		sdk_wenti_btn6 = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn6"));
		sdk_wenti_btncancel = (Button) mMenuView
				.findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btncancel"));
		// 取消按钮
		sdk_wenti_btncancel.setOnClickListener(this);
		// 设置按钮监听
		sdk_wenti_btn1.setOnClickListener(this);
		sdk_wenti_btn2.setOnClickListener(this);
		sdk_wenti_btn3.setOnClickListener(this);
		sdk_wenti_btn4.setOnClickListener(this);
		sdk_wenti_btn5.setOnClickListener(this);
		sdk_wenti_btn6.setOnClickListener(this);
		// All show and dismiss calls act on this inner window. The true flag makes it focusable,
		// so the buttons receive input while it is open.
		popupWindow = new PopupWindow(mMenuView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setAnimationStyle(MResource.getIdByName(context, "style",
				"popwin_anim_style"));

		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(MResource.getIdByName(context, "color", "xykj_ccc")))); 
		
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(
						MResource.getIdByName(mContext, "id", "sdk_pop_layout"))
						.getTop();
				int y = (int) event.getY();
				// Only ACTION_UP is checked, and y is relative to mMenuView's top. If
				// sdk_pop_layout starts at 150 px, a release at y=40 closes the window and one at
				// y=300 leaves it open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popupWindow.dismiss();
					}
				}

				// Returning true consumes every touch on mMenuView, including those that do not
				// close the window.
				return true;
			}
		});
	}

	/*
	 * 响应点击时的事件
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// 隐藏窗口
		popupWindow.dismiss();

		// 执行点击的事件
		if(v.getId() != MResource.getIdByName(mContext, "id", "sdk_wenti_btncancel")){
			// The listener gets the clicked view and tells the six options apart by its id.
			itemsOnClick.onClick(v);
		}
	}

	/*
	 * 显示窗口
	 */
	public void show() {

		// 找到当前的activity组件
		ViewGroup parent = (ViewGroup) mContext.findViewById(android.R.id.content);
		// 在底部居中显示
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

}
