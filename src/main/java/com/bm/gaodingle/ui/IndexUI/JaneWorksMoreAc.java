/*
 * Shows a list of works passed in through the launching intent, one at a time. Each work's images
 * sit in a pager, its attributes in a four-column grid, and a button cycles to the next work. The
 * "type" extra decides which buttons appear: either a purchase flow (check the wallet balance, ask
 * for the pay password, send an order request) or a confirm request on an existing order. Dialogs
 * send the user's choice back through the shared Handler, whose message code picks the next step.
 * The fields listCount, payPassword and errorCode carry state from the click, through the dialog,
 * to the request.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.OrderEntity;
import com.bm.entity.WalletEntity;
import com.bm.entity.XianWorksEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.EncryptUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class JaneWorksMoreAc extends BaseActivity implements OnClickListener {

	Context mContext;

	private LinearLayout llContent;
	private ViewPager vp_pager;
	private ImageView ivFdj;
	private TextView tvPpd, tvBqh;

	private RecyclerView recycler, recyclerType;

	private ImageView imgUpOne;
	private ArrayList<BaseBean> mBaseBeen = new ArrayList<>();
	MyViewPagerAdapter pagerAdapter;
	private LinearLayout ll_point, ll_yxgm, ll_pl_top;
	private LinearLayout llPoint;
	private TextView tv_qrff;
	private TextView tv_workContent;
	/**
	 * Index into workList of the work on screen. tv_click_more advances it, and every order and
	 * confirm request reads it, so requests always target the displayed work.
	 */
	int listCount = 0;
	/**
	 * Attribute beans for the grid; setData replaces this list with one built from the current
	 * work.
	 */
	private ArrayList<BaseBean> xqBaseBeen = new ArrayList<>();

	private PushNeedStyleAdapter mPushNeedStyleAdapter;
	private TextView tv_name, tv_price, tv_click_more,tv_xd;
	private ArrayList<XianWorksEntity> workList = new ArrayList<>();
	XianWorksEntity oldEntity = new XianWorksEntity();

	/**
	 * Read from the extras and sent only by confirmAgree.
	 */
	String orderOpusVersionId;
	private TextView tv_zjzj;
	/**
	 * Deposit, honest money and their sum (strDjzj) are parsed per work in setData. For example,
	 * "100" and "20" give strDjzj 120.0, which appears as "120.0" wherever it is concatenated into
	 * text.
	 */
	double strBzj;
	double strCyj;
	double strDjzj;
	public static void goActivity(Context context) {
		context.startActivity(new Intent(context, JaneWorksMoreAc.class));
	}

	/**
	 * onCreate reads the "data", "orderOpusVersionId" and "type" extras from this bundle; addOrder
	 * also reads "requirementId".
	 */
	public static void goActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, JaneWorksMoreAc.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_jane_work_more);
		mContext = this;

		mToolbarLayout.setTitleTxt("作品详案");
		// The "data" extra must be a serializable XianWorksEntity whose opusList holds at least
		// one element, because initView shows element 0.
		oldEntity = (XianWorksEntity) getIntent().getExtras().getSerializable("data");
		workList = oldEntity.opusList;
		orderOpusVersionId =  getIntent().getExtras().getString("orderOpusVersionId");
		// The right toolbar icon opens the share sheet through onToolbarRightClick.
		mToolbarLayout.setRightIcon(R.drawable.zp_share);
		initView();
	}


	@Override
	public void onToolbarRightClick(View view) {
		super.onToolbarRightClick(view);
		showShareDialog();
	}

	private void initView() {
		llContent = (LinearLayout) findBy(R.id.ll_content);
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		ivFdj = (ImageView) findViewById(R.id.iv_fdj);
		tvPpd = (TextView) findViewById(R.id.tv_ppd);
		tvBqh = (TextView) findViewById(R.id.tv_bqh);
		recycler = (RecyclerView) findViewById(R.id.recycler);
		imgUpOne = (ImageView) findViewById(R.id.img_upOne);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		recyclerType = (RecyclerView) findViewById(R.id.recycler);
		tv_workContent = (TextView) findViewById(R.id.tv_workContent);
		tv_name = (TextView) findBy(R.id.tv_name);
		tv_price = (TextView) findBy(R.id.tv_price);
		tv_click_more = (TextView) findBy(R.id.tv_click_more);
		ll_yxgm = (LinearLayout) findBy(R.id.ll_yxgm);
		tv_zjzj = (TextView) findBy(R.id.tv_zjzj);
		tv_xd = (TextView) findBy(R.id.tv_xd);
		tv_qrff = (TextView) findBy(R.id.tv_qrff);
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		tv_qrff.setOnClickListener(this);
		tv_xd.setOnClickListener(this);
		ll_yxgm.setOnClickListener(this);
		ivFdj.setOnClickListener(this);
		tv_click_more.setOnClickListener(this);
		imgUpOne.setOnClickListener(this);
		if (workList.size() >= 1) {
			tv_click_more.setVisibility(View.VISIBLE);
		}

		// The wallet request is asynchronous. Its callback fills walletEntity and strZhye later,
		// and the balance checks in the Handler compare against those values.
		getWalletInfo();
		tv_zjzj.setText("发布后冻结"+ strBzj+"元的资金");
		initAdapter();
		// Purchase buttons are hidden when LOGIN_PROVINCES equals 3; the "type" extra below can
		// still change them.
		if (Constants.LOGIN_PROVINCES == 3) {
			ll_yxgm.setVisibility(View.GONE);
			tv_xd.setVisibility(View.GONE);
		}

		// "DesignerJdAc" leaves only the order button, and "WorkHistoryAc" hides both purchase
		// buttons and shows the confirm button. Any other value keeps the earlier visibility.
		if("DesignerJdAc".equals(getIntent().getExtras().getString("type"))){
			ll_yxgm.setVisibility(View.GONE);
			tv_xd.setVisibility(View.VISIBLE);
		}else if("WorkHistoryAc".equals(getIntent().getExtras().getString("type"))){
			ll_yxgm.setVisibility(View.GONE);
			tv_xd.setVisibility(View.GONE);
			tv_qrff.setVisibility(View.VISIBLE);
		}
		setData(workList.get(0));

	}

	WalletEntity walletEntity;

	// 获取钱包信息
	public void getWalletInfo() {
		HashMap<String, String> hash = new HashMap<>();
		hash.put("userId", AppInitManager.getInstance().getUser().userId);
		UserManager.getInstance().getWalletInfo(mContext, hash, new ServiceCallback<CommonResult<WalletEntity>>() {
			@Override
			public void done(int code, CommonResult<WalletEntity> result) {
				// The wallet is replaced only when data is non-null. availableMoney is parsed with
				// Double.valueOf, which throws NumberFormatException on non-numeric text.
				if (result.data != null) {
					walletEntity = result.data;
					strZhye = Double.valueOf(walletEntity.availableMoney);
				}
			}

			@Override
			public void error(String msg) {
				Toasty.normal(mContext, msg).show();
			}
		});
	}

	private void initAdapter() {
		// Four-column grid with 10dp spacing between cells, bound to the attribute beans of the
		// current work.
		recyclerType.setLayoutManager(new GridLayoutManager(this, 4));
		int spacing = SizeUtils.dp2px(10);
		recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));
		mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, xqBaseBeen, mContext);
		recyclerType.setAdapter(mPushNeedStyleAdapter);

		pagerAdapter = new MyViewPagerAdapter();
		vp_pager.setAdapter(pagerAdapter);
		vp_pager.setCurrentItem(0);
		vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// vpPagerTag remembers the selected page so both enlarge actions open the
				// full-screen viewer at that index; the dots are redrawn with it as the
				// highlighted one.
				vpPagerTag = i;
				setPoint(mBaseBeen.size(), i);

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	double strZhye;

	private void setData(XianWorksEntity workEntity) {
		if (!"WorkHistoryAc".equals(getIntent().getExtras().getString("type"))) {

			// Skipped for "WorkHistoryAc", which keeps the amounts at 0.0. Double.valueOf throws
			// on null or non-numeric text.
			strBzj = Double.valueOf(workEntity.depositMoney);
			strCyj = Double.valueOf(workEntity.honestMoney);
			strDjzj = strBzj + strCyj;
		}

		tv_name.setText(workEntity.opusName);
		tvBqh.setText("".equals(workEntity.copyrightCode) ? "版权号:暂无" : "版权号:" + workEntity.copyrightCode);
		tv_price.setText("¥" + AppUtils.getNullDataInt(workEntity.money));
		// Share fields are refreshed per work so the share sheet always shares the work on screen.
		mImage = new UMImage(this, workEntity.mainImage);
		mShareUrl = workEntity.shareUrl;
		mTitle = workEntity.opusName;
		xqBaseBeen = PublicMethods.getConversionElementList(workEntity);
		mPushNeedStyleAdapter.setNewData(xqBaseBeen);

		// Cleared before refilling so switching works replaces the pages instead of appending to
		// them.
		mBaseBeen.clear();
		if (workEntity.opusImageList != null && workEntity.opusImageList.length > 0) {
			// Also writes the description into JaneWorksTwoActivity.intances, a static instance of
			// another screen, so that instance must exist while this screen runs.
			JaneWorksTwoActivity.intances.mShareContent = "".equals(workEntity.opusIntroduce) ? "暂无描述" : workEntity.opusIntroduce;
			tv_workContent.setText("".equals(workEntity.opusIntroduce) ? "暂无描述" : workEntity.opusIntroduce);
			setPoint(workEntity.opusImageList.length, 0);
			imgArray = workEntity.opusImageList;
			for (int i = 0; i < workEntity.opusImageList.length; i++) {
				BaseBean bean = new BaseBean();
				bean.imagePath = workEntity.opusImageList[i];
				mBaseBeen.add(bean);
			}
			// Triggers the adapter's overridden notify, which marks the existing pages for
			// rebuilding.
			pagerAdapter.notifyDataSetChanged();
		} else {
			tv_workContent.setText("".equals(workEntity.remark) ? "暂无描述" : workEntity.remark);

			if (workEntity.referenceImageList.length > 0) {
				setPoint(workEntity.referenceImageList.length, 0);
				imgArray = workEntity.referenceImageList;
				for (int i = 0; i < workEntity.referenceImageList.length; i++) {
					BaseBean bean = new BaseBean();
					bean.imagePath = workEntity.referenceImageList[i];
					mBaseBeen.add(bean);
				}
				pagerAdapter.notifyDataSetChanged();
			}
		}

		vp_pager.setCurrentItem(0);

		// Replaces the text initView set with the total amount to be frozen for this work.
		tv_zjzj.setText("（需冻结"+ strDjzj+"元的资金）");
	}


	/**
	 * Confirms the order of the displayed work. The "type" parameter is added only when isReplace
	 * is non-empty: onClick passes "", and the Handler passes "0" or "1". On success it posts
	 * three finish events so the listening screens close.
	 */
	private void confirmAgree(String isReplace) {
		HashMap<String, String> params = new HashMap<>();

		params.put("orderId", workList.get(listCount).orderId);
		params.put("userId", AppInitManager.getInstance().getUser().userId);
		params.put("opusId", workList.get(listCount).opusId);
		if(!TextUtils.isEmpty(isReplace)) {
			params.put("type", isReplace);
		}
		params.put("orderOpusVersionId", orderOpusVersionId);

		// Uses the progress dialog of the JaneWorksTwoActivity instance rather than this screen's
		// own.
		JaneWorksTwoActivity.intances.showProgressDialog();
		UserManager.getInstance().confirmAgree(mContext, params, new ServiceCallback<StringResult>() {
			@Override
			public void done(int code, StringResult result) {
				Toasty.normal(mContext, "操作成功").show();
				JaneWorksTwoActivity.intances.dismissProgressDialog();
				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));
				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_UnpaidWorkAc", null, null));
				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkHistoryAc", null, null));
			}

			@Override
			public void error(String msg) {
				JaneWorksTwoActivity.intances.dismissProgressDialog();
				Toasty.normal(mContext, msg).show();
			}
		});
	}

	private String[] imgArray;

	/**
	 * Pager adapter over mBaseBeen that reuses page views. destroyItem parks removed views in
	 * mViewCache, and instantiateItem takes the first cached view before it inflates a new one.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		public MyViewPagerAdapter() {
			mViewCache = new LinkedList<View>();
		}

		private LinkedList<View> mViewCache = null;

		@Override
		public int getCount() {
			return mBaseBeen.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			ViewHolder viewHolder;
			if (mViewCache.size() == 0) {
				view = View.inflate(mContext, R.layout.vp_item_xa, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
				view.setTag(viewHolder);
			} else {
				view = mViewCache.removeFirst();
				viewHolder = (ViewHolder) view.getTag();
			}
			BaseBean bean = mBaseBeen.get(position);
			// Glide shows a 10% thumbnail first, caches both source and result on disk, and falls
			// back to pic_3 when loading fails.
			Glide.with(mContext).load(bean.imagePath).error(R.drawable.pic_3).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_dis);
			container.addView(view);

			// Opens the viewer at vpPagerTag, the selected page, which is normally the page that
			// was tapped.
			viewHolder.iv_dis.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
				}
			});

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			mViewCache.add(view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public final class ViewHolder {
			public ImageView iv_dis;

		}

		/**
		 * Counts down the pages still to be marked POSITION_NONE. With three images, the next
		 * three getItemPosition calls return POSITION_NONE and later calls fall back to the
		 * default.
		 */
		private int mChildCount = 0;

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		// Forces the pager to rebuild existing pages after a data change
		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

	}

	int vpPagerTag = 0;

	/**
	 * Rebuilds the indicator with one dot per image, using diot_1 at index point and diot_2
	 * elsewhere; length 3 and point 1 give diot_2, diot_1, diot_2. The container height is set to
	 * 30dp. Each dot gets margins of 4dp, plus 15dp at the bottom, through the params passed to
	 * addView; these are a copy of the container's params when those are not MarginLayoutParams.
	 */
	private void setPoint(int length, int point) {
		ll_point.removeAllViews();
		ViewGroup.LayoutParams v_lp = ll_point.getLayoutParams();
		ViewGroup.MarginLayoutParams margin;
		if (v_lp instanceof ViewGroup.MarginLayoutParams) {
			margin = (ViewGroup.MarginLayoutParams) v_lp;
		} else {
			margin = new ViewGroup.MarginLayoutParams(v_lp);
		}
		v_lp.height = SizeUtils.dp2px(30);
		margin.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(15));
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			if (i == point) {
				imageView.setImageResource(R.drawable.diot_1);
			} else {
				imageView.setImageResource(R.drawable.diot_2);
			}
			ll_point.addView(imageView, margin);
		}

	}

	/**
	 * Tracks whether llContent is shown; each tap on img_upOne flips it and swaps the arrow icon.
	 */
	boolean flagUp = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_upOne:
			if (!flagUp) {
				llContent.setVisibility(View.VISIBLE);
				imgUpOne.setImageResource(R.drawable.designer_jd_down);
				flagUp = true;
			} else {
				llContent.setVisibility(View.GONE);
				imgUpOne.setImageResource(R.drawable.designer_jd_up);
				flagUp = false;

			}
			break;
		case R.id.iv_fdj:
			AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
			break;
		case R.id.ll_yxgm:
			// Purchase dialog with code 1, passing the total, deposit, honest money and balance as
			// strings; Handler case 1 continues the flow.
			DialogHelper.dialogWorkBuy(mContext, handler, 1,"2",strDjzj+"",strBzj+"",strCyj+"",strZhye+"");
			break;
		case R.id.tv_xd:
			// This path reads the balance of JaneWorksTwoActivity's wallet and charges only honest
			// money, with deposit "0"; Handler case 10001 continues the flow.
			if (JaneWorksTwoActivity.walletEntity == null) {
				Toasty.normal(mContext, "获取账户余额失败").show();
				break;
			}
			DialogHelper.dialogWorkBuy(mContext, handler, 10001,"1",strCyj+"","0",strCyj+"",JaneWorksTwoActivity.walletEntity.availableMoney);
			break;
		case R.id.tv_click_more:
			// Wraps around: with three works, listCount goes 0, 1, 2, 0.
			if (listCount == workList.size() - 1) {
				listCount = 0;
			} else {
				listCount = listCount + 1;
			}
			setData(workList.get(listCount));
			break;
		case R.id.tv_qrff:
			// isReplace "0" confirms at once. Otherwise errorCode 2 marks the yes/no dialog as
			// open, and the dialog reports back to the Handler as 10006 or 3.
			if (workList.get(listCount).isReplace.equals("0")) {
				confirmAgree("");
			} else {
				errorCode = 2;
				DialogHelper.dialogTwoBtn(mContext, "是", "否", handler, 10006, "", "是否需要修改？");
			}

			break;
		default:
			break;
		}

	}
	/**
	 * Message codes from the dialogs. Codes 1 and 10001 compare the required amount with strZhye:
	 * if it is larger, the recharge screen opens; otherwise getCheckInfo shows the pay dialog,
	 * which returns 10004 or 10003. For example, strDjzj 120 against strZhye 100 opens the
	 * recharge screen. Codes 10003 and 10004 read the password from the "payPass" key and send the
	 * order. Code 3 confirms with "1" only while errorCode is still 2, and 10006 confirms with
	 * "0".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if (strDjzj > strZhye) {
						RechargeAc.launch(mContext);
					} else {
						getCheckInfo(10004);
					}
					break;
				case 3:
					if (errorCode == 2) {
						confirmAgree("1");
					}
					errorCode = -1;
					break;
				case 10001:
					if (strCyj > strZhye) {
						RechargeAc.launch(mContext);
					} else {
						getCheckInfo(10003);
					}
					break;
				case 10006:
					errorCode = -1;
					confirmAgree("0");
					break;
				case 10003:
					payPassword = msg.getData().getString("payPass");
					addOrder();
					break;
				case 10004:
					payPassword = msg.getData().getString("payPass");
					addOrderCreateRequiremnet();
					break;
			}
		}

		;
	};
	String payPassword = "";
	int errorCode = -1;//2 while 是否需要修改 is open

	/**
	 * Gate before the pay dialog. The wallet must be loaded and a pay password set; "0" in
	 * havePayPassword sends the user to the screen that sets one. Only then does the pay dialog
	 * open with the given result code.
	 */
	private void getCheckInfo(int type) {
		if (walletEntity == null) {
			Toasty.normal(mContext, "获取账户余额失败").show();
			return;
		}

		if ("0".equals(walletEntity.havePayPassword)) {
			Toasty.normal(mContext, "您还没有设置支付密码").show();
			InsertPwdAc.launch(mContext, "设置支付密码");
			return;
		}

		DialogHelper.dialogPay(mContext, handler, type);
	}

	/**
	 * Sends the displayed work's id and the MD5 of the pay password. On completion it posts finish
	 * events and closes this screen. When data is present, it opens UnpaidWorkAc with orderStatus
	 * as "type", overplusDay only for status "1", and the returned requirementId.
	 */
	private void addOrderCreateRequiremnet(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AppInitManager.getInstance().getUser().userId);
		params.put("opusId", workList.get(listCount).opusId);
		params.put("type", "1");
		params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

		JaneWorksTwoActivity.intances.showProgressDialog();
		UserManager.getInstance().getGdlOrderAddOrderCreateRequiremnet(mContext, params, new ServiceCallback<CommonResult<OrderEntity>>() {
			@Override
			public void done(int resultCode, com.bm.api.http.CommonResult<OrderEntity> result) {
				JaneWorksTwoActivity.intances.dismissProgressDialog();
				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));

				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));
				finish();

				if (result.data == null) return;
				Bundle bundle = new Bundle();
				bundle = new Bundle();
				bundle.putString("type", result.data.orderStatus);
				if ("1".equals(result.data.orderStatus)){
					bundle.putString("overplusDay", result.data.overplusDay);
				}

				bundle.putString("requirementId", result.data.requirementId);
				UnpaidWorkAc.goActivity(mContext, bundle);
			}

			@Override
			public void error(String msg) {
				JaneWorksTwoActivity.intances.dismissProgressDialog();
				Toasty.normal(mContext, msg).show();
			}
		});
	}

	/**
	 * Same flow as addOrderCreateRequiremnet, but it also sends the "requirementId" extra and
	 * isAutoSearch "1", and it uses this screen's own progress dialog.
	 */
	private void addOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AppInitManager.getInstance().getUser().userId);
		params.put("requirementId", getIntent().getExtras().getString("requirementId"));
		params.put("opusId", workList.get(listCount).opusId);
		params.put("type", "1");
		params.put("isAutoSearch", "1");
		params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
		showProgressDialog();
		UserManager.getInstance().getGdlOrderAddOrder(mContext, params, new ServiceCallback<CommonResult<OrderEntity>>() {
			@Override
			public void done(int resultCode, com.bm.api.http.CommonResult<OrderEntity> result) {
				dismissProgressDialog();
				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));

				EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));
				finish();

				if (result.data == null) return;
				Bundle bundle = new Bundle();
				bundle = new Bundle();
				bundle.putString("type", result.data.orderStatus);
				if ("1".equals(result.data.orderStatus)){
					bundle.putString("overplusDay", result.data.overplusDay);
				}

				bundle.putString("requirementId", result.data.requirementId);
				UnpaidWorkAc.goActivity(mContext, bundle);
			}

			@Override
			public void error(String msg) {
				dismissProgressDialog();
				Toasty.normal(mContext, msg).show();
			}
		});
	}

	/**
	 * Picks the share platform from the button id, keeping the previous platform for any other id.
	 * It then builds a web share from the current mShareUrl, mImage and mTitle.
	 */
	private View.OnClickListener mShareBtnClickListen = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_share_wx: {
					mShare_meidia = SHARE_MEDIA.WEIXIN;
					break;
				}
				case R.id.btn_share_circle: {
					mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
					break;
				}
				case R.id.btn_share_qq: {
					mShare_meidia = SHARE_MEDIA.QQ;
					break;
				}
				case R.id.btn_share_qzone: {
					mShare_meidia = SHARE_MEDIA.QZONE;
					break;
				}
				case R.id.btn_share_wb: {
					mShare_meidia = SHARE_MEDIA.SINA;
					break;
				}
			}
			ShareAction action = new ShareAction(JaneWorksMoreAc.this);
			UMWeb web = new UMWeb(mShareUrl);//url分享链接
			web.setThumb(mImage);// 缩略图
			web.setTitle(mTitle);//标题
			web.setDescription("测试分享");//描述
			action.withMedia(web);
			action.withText("");
			action.setCallback(umShareListener);
			action.setPlatform(mShare_meidia).share();
		}
	};

	/**
	 * share相关
	 */
	public UMImage mImage = null;
	private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;
	public String mShareUrl = "https://www.baidu.com/";
	public String mCoverUrl = "";
	public String mTitle = "";
	public String mShareContent = "";

	/**
	 * Dismisses the share sheet after success or error; a cancel leaves the sheet open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			Log.d("plat", "platform" + share_media);//分享开始

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Log.d("plat", "platform" + share_media);

			mDialog.dismiss();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

			mDialog.dismiss();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * 分享对话框
	 */
	AlertDialog mDialog;

	/**
	 * 分享对话框
	 */
	public void showShareDialog() {
		// Builds a new dialog on each call and replaces mDialog, which the share callbacks
		// dismiss. The content view and attributes are set after show(), giving a full-width sheet
		// at the bottom of the screen.
		View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
		mDialog = new AlertDialog.Builder(this, R.style.BackDialog).create();
		mDialog.show();
		Window dialogWindow = mDialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setContentView(view);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			lp.height = (android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setBackgroundDrawableResource(android.R.color.white);
			dialogWindow.setAttributes(lp);    //将属性设置给窗体
		}
		Button btn_share_wx = (Button) view.findViewById(R.id.btn_share_wx);
		Button btn_share_circle = (Button) view.findViewById(R.id.btn_share_circle);
		Button btn_share_qq = (Button) view.findViewById(R.id.btn_share_qq);
		Button btn_share_qzone = (Button) view.findViewById(R.id.btn_share_qzone);
		Button btn_share_wb = (Button) view.findViewById(R.id.btn_share_wb);
		Button btn_share_cancle = (Button) view.findViewById(R.id.btn_share_cancle);
		btn_share_wx.setOnClickListener(mShareBtnClickListen);
		btn_share_circle.setOnClickListener(mShareBtnClickListen);
		btn_share_qq.setOnClickListener(mShareBtnClickListen);
		btn_share_qzone.setOnClickListener(mShareBtnClickListen);
		btn_share_wb.setOnClickListener(mShareBtnClickListen);
		btn_share_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the share library can finish its callbacks after the target app
		// returns.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}
}
