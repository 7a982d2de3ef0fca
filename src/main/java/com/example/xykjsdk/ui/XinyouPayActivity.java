/*
 * Shows a titled web page in a WebView, taking the URL and title from intent extras, with
 * JavaScript enabled and an exit image that finishes the activity. Links with the weixin, alipays,
 * mailto and tel schemes go to the system as view intents. All other links load in the same
 * WebView.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;

public class XinyouPayActivity extends BaseActivity {
	private TextView sdk_web_title;
	private ImageView sdk_web_btnexit;
	private WebView sdk_webpay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_web"));
		initView();
	}

	private void initView() {
		Intent intent = this.getIntent();
		String upurl = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		sdk_web_title = (TextView) this.findViewById(MResource.getIdByName(this, "id", "sdk_web_title"));
		sdk_web_title.setText(title);
		// 获取webview的组件
		sdk_webpay = (WebView) this.findViewById(MResource.getIdByName(this, "id", "sdk_webpay"));
		// 使用webview打开
		sdk_webpay.getSettings().setJavaScriptEnabled(true);

		sdk_web_btnexit = (ImageView) this.findViewById(MResource.getIdByName(this, "id", "sdk_web_btnexit"));
		sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}); // 关闭结束当前界面

		sdk_webpay.loadUrl(upurl);

		// H5跳转APP的时候，如果不做以下设置会出现弹框选择，而不是直接跳转到APP页面
		sdk_webpay.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false for a null URL leaves it to the WebView's own handling.
				if (url == null)
					return false;

				try {
					if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")

							|| url.startsWith("tel:")) {
						// ACTION_VIEW lets the system choose an app for the scheme. If starting it
						// throws, the catch below returns false and the WebView handles the URL.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					return false;
				}

				// Loading here and returning true keeps every other link inside this WebView
				// rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

}
