/*
 * Shows one of six text pages (help, about us, registration agreement, withdrawal rules, common
 * questions, activity rules), chosen by the "type" extra. onCreate maps the code to a toolbar
 * title and a server content key, then initView sets up the web view. For every code except "06",
 * initData fetches the content by key and passes the HTML through getNewContent before loading it.
 * Code "06" skips the request and shows the image view in place of the web view.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.SystemContentEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.utils.ViewUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewDetailAc extends BaseActivity implements View.OnClickListener {
	private AdvancedWebView webview;
	private ImageView iv_img;// 图片

	private Context mContext;

	/**
	 * Both are set in onCreate and stay empty if the type matches none of the six codes.
	 */
	String strTitle="";
	String strKey = "";

	public static void goActivity(Context act) {
		Intent intent = new Intent(act, WebViewDetailAc.class);
		act.startActivity(intent);
	}

	/**
	 * Callers pass a code from "01" to "06"; WithdrawalsAc uses "04" to open the withdrawal rules.
	 */
	public static void goActivity(Context act, String type) {
		Intent intent = new Intent(act, WebViewDetailAc.class);
		intent.putExtra("type", type);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_webview_detail);

		mContext = this;

		if (getIntent().getStringExtra("type").equals("01")) {
			strTitle="使用帮助";
			strKey = "useHelp";
		} else if (getIntent().getStringExtra("type").equals("02")) {
			strTitle="关于我们";
			strKey = "aboutUs";
		} else if (getIntent().getStringExtra("type").equals("03")) {
			strTitle="注册协议";
			strKey = "regAgreement";
		} else if (getIntent().getStringExtra("type").equals("04")) {
			strTitle="提现细则";
			strKey = "withdrawalRules";
		} else if (getIntent().getStringExtra("type").equals("05")) {
			strTitle="常见问题";
			strKey = "commonProblems";
		} else if (getIntent().getStringExtra("type").equals("06")) {
			strTitle="活动细则";
			// The key is empty here because initView never requests content for "06".
			strKey = "";
		}

		mToolbarLayout.setTitleTxt(strTitle);
		initView();

	}

	private void initView() {
		showContentView();
		webview = (AdvancedWebView) findBy(R.id.webview);
		iv_img = (ImageView) findBy(R.id.iv_img);

		webview.setGeolocationEnabled(true);
		webview.setCookiesEnabled(true);
		webview.addHttpHeader("X-Requested-With", "");
		webview.setDesktopMode(false);

		// "06" is the only code that shows the image view, so no request is made for it.
		if (getIntent().getStringExtra("type").equals("06")) {
			iv_img.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
		} else {
			initData();
		}
	}

	private void initData() {
		HashMap<String, String> val = new HashMap<String, String>();
		val.put("key", strKey);

		showProgressDialog();
		UserManager.getInstance().getSystemGetSystemContent(mContext, val,
				new ServiceCallback<CommonResult<SystemContentEntity>>() {
					@Override
					public void done(int state,
									 CommonResult<SystemContentEntity> data) {
						dismissProgressDialog();
						// Content is loaded only when the result carries a non-empty
						// parameterValue; otherwise the web view is hidden.
						if (data.data != null
								&&data.data.parameterValue.length() > 0
								) {

							String strNew = getNewContent(data.data.parameterValue);
							webview.loadHtml(strNew);
						} else {
							webview.setVisibility(View.GONE);
						}
					}

					@Override
					public void error(String err) {
						dismissProgressDialog();
						Toasty.normal(mContext, err).show();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// webview is null only if onCreate never reached initView.
		if (webview != null) {
			webview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Blocks the clicked view for 500 ms against repeated taps; no view ids are matched, so
		// only this delay applies.
		ViewUtils.setDelayedClickable(v, 500);
		switch (v.getId()) {

			default:
				break;
		}

	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	/**
	 * Makes images, tables and cells fit the screen width; for example, style
	 * "width:300px;height:200px" becomes "width:100%;height:auto;".
	 */
	public String getNewContent(String content) {

		try {
			Document doc = Jsoup.parse(content);
			Elements imgs = doc.getElementsByTag("img");
			for (Element img : imgs) {
				String[] imgstyle =img.attr("style").split(";");
				String styles="";
				for(int i=0;i<imgstyle.length;i++){
					if(imgstyle[i].contains("width")){
						// The matched text from "width" to the end of the piece is used as a
						// regex, so "max-width:50px" becomes "max-width:100%".
						imgstyle[i]=imgstyle[i].replaceAll(imgstyle[i].substring(imgstyle[i].indexOf("width"),imgstyle[i].length()),"width:100%");
					}
					if(imgstyle[i].contains("height")){
						imgstyle[i]=imgstyle[i].replaceAll(imgstyle[i].substring(imgstyle[i].indexOf("height"),imgstyle[i].length()),"height:auto");
					}
					styles +=imgstyle[i]+";";
				}
				// Images whose style mentions neither size get width and height attributes
				// instead.
				if(styles.contains("width")||styles.contains("height")){
					img.attr("style", styles);
				}else{
					img.attr("width", "100%").attr("height", "auto");
				}
			}


			Elements tables = doc.getElementsByTag("table");
			for (Element table : tables) {
				table.attr("width", "100%");
			}

			Elements tbs = doc.getElementsByTag("td");
			for (Element tb : tbs) {
				tb.attr("width", "100%");
			}
			return doc.toString();
		} catch (Exception e) {
			return content;
		}

	}


}
