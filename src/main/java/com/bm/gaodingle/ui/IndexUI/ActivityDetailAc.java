/*
 * Shows one activity's detail: it reads the "id" extra, fetches the record through UserManager,
 * and fills a WebView with its HTML body plus a header image and a title. onCreate sets the layout
 * and toolbar title, then initView binds and configures the views and calls initData, whose
 * callback hands the record to setData. The base layout starts as the empty view and switches to
 * content only when setData runs; a failed request shows a toast and nothing else.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.ActivityModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class ActivityDetailAc extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private AdvancedWebView   webview;
	private ImageView img_pic_xq;
	private TextView tv_title;
	/**
	 * Callers must put a String "id" in the bundle, because initData reads it with no check; the
	 * list screen passes the tapped row's activityId.
	 */
	public static void goActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ActivityDetailAc.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_activity_detail);
		mContext = this;
		mToolbarLayout.setTitleTxt("活动详情");
		initView();
	}

	private void initView() {
		showEmptyView();
		webview = (AdvancedWebView) findBy(R.id.webview);
        img_pic_xq= (ImageView) findBy(R.id.img_pic_xq);
        tv_title= (TextView) findBy(R.id.tv_title);
		webview.setGeolocationEnabled(true);
		webview.setCookiesEnabled(true);
		webview.addHttpHeader("X-Requested-With", "");

		webview.setDesktopMode(false);
		initData();
	}
	private void initData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("id", getIntent().getExtras().getString("id"));
		showProgressDialog();
		UserManager.getInstance().getGdlActivityActivityDetail(mContext, map,
				new ServiceCallback<CommonResult<ActivityModel>>() {

					@Override
					public void done(int returnCode, CommonResult<ActivityModel> result) {
						dismissProgressDialog();
						setData(result.data);
					}

					@Override
					public void error(String errorMsg) {
						dismissProgressDialog();
						Toasty.normal(mContext, errorMsg).show();
					}

				});
	}

	/**
	 * The body and the header are handled separately. A missing or empty activityContent only
	 * hides the WebView, while a null record also skips the image and title and leaves those views
	 * as laid out.
	 */
	private void setData(ActivityModel data) {
		if(data!=null&&data.activityContent!=null&&data.activityContent.length()>0){
			webview.loadHtml(AppUtils.initViewWebData(data.activityContent));
		}else{
			webview.setVisibility(View.GONE);
		}
		if (data == null) {
			showContentView();
			return;
		}
	  	// thumbnail(0.1f) first shows a copy at a tenth of the full size, and a failed load shows
	  	// xqk_1_bg instead.
	  	Glide.with(mContext) .load(data.activityImage).error(R.drawable.xqk_1_bg)
	  	  .thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_pic_xq);
        tv_title.setText(data.activityName);
        showContentView();
	}

	@Override
	protected void onDestroy() {
		// webview is null only if initView never ran.
		if (webview != null) {
			webview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		ViewUtils.setDelayedClickable(v, 500);
		switch (v.getId()) {
		}
	}


	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}
	@Override
	protected boolean hasBaseLayout() {
		return true ;
	}
}
