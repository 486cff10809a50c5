/*
 * Builds the home screen from several server lists: an advert banner, an activity banner, a pager
 * of pending demands, a long-term demand summary, rows of collected topics, and style rows that
 * open the discover screen. initView binds every view and listener and then calls initInterData.
 * initInterData resets seven completion flags, shows a progress dialog and starts the requests
 * behind them. Each callback stores its data in a field list, rebuilds its section, sets its flag
 * and calls hideProgress. Click handlers later read those lists by position, so each list must
 * stay in step with the views built from it.
 */
package com.bm.gaodingle.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.ActivityModel;
import com.bm.entity.DemandEntity;
import com.bm.entity.DemandModelEntity;
import com.bm.entity.ThemeModel;
import com.bm.entity.WorkEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.IndexUI.ActivityDetailAc;
import com.bm.gaodingle.ui.IndexUI.ActivityListAc;
import com.bm.gaodingle.ui.IndexUI.EscortAc;
import com.bm.gaodingle.ui.IndexUI.InvitationAc;
import com.bm.gaodingle.ui.IndexUI.SearchAc;
import com.bm.gaodingle.ui.IndexUI.ServiceProviderAc;
import com.bm.gaodingle.ui.IndexUI.ZanDesignerAc;
import com.bm.gaodingle.ui.chat.ConversationListsAc;
import com.bm.gaodingle.ui.demand.AddLongDemandAc;
import com.bm.gaodingle.ui.demand.DesignerJdAc;
import com.bm.gaodingle.ui.demand.LongDemandListAc;
import com.bm.gaodingle.ui.drawing.CompetitionActivityAc;
import com.bm.gaodingle.ui.setting.CustomerServiceCenterAc;
import com.bm.gaodingle.ui.setting.MyHomePageAc;
import com.bm.gaodingle.ui.works.MyCollectionAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.ui.works.WorkListAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.bm.views.ConvenientBannerSelf;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the click listener for the fixed header views, as the item listener for the advert
 * banner only, and as the delegate for pull-to-refresh.
 */
public class HomeFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

	public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

	private LinearLayout ll_yqyj;
	private LinearLayout ll_bj;
	private LinearLayout ll_sjs;
	private LinearLayout ll_fws;
	private RelativeLayout ll_xszt;
	private LinearLayout ll_coll_content;
	private LinearLayout ll_dclxq;
	ConvenientBannerSelf convenientBanner;
	ConvenientBannerSelf convenientBannerAct;
	BGARefreshLayout mRefreshLayout;
	private TextView tv_fbxq;
	private ImageView iv_pcenter;

	/**
	 * One-based number of the selected demand page once a page has been selected; before that it
	 * is 0, which initView uses as the starting item.
	 */
	int pageFlag = 0;

	/**
	 * Completion flags, one for each request started by initInterData, in the order banner,
	 * pending demands, long-term demands, collection topics, design styles, activities and
	 * collection count.
	 */
	boolean firstTag;
	boolean twoTag;
	boolean threeTag;
	boolean fourTag;
	boolean fiveTag;
	boolean sixTag;
	boolean sevenTag;

	/**
	 * advertList feeds the advert banner and banActyList the activity banner; banner clicks index
	 * them by the position the banner reports.
	 */
	List<ActivityModel> advertList = new ArrayList<ActivityModel>();
	List<ActivityModel> banActyList = new ArrayList<ActivityModel>();
	/**
	 * The callbacks replace these lists by assignment rather than copying into them, so the
	 * adapter and click handlers always read the latest response.
	 */
	ArrayList<DemandEntity> demandList = new ArrayList<DemandEntity>();
	ArrayList<DemandModelEntity> longTimeList = new ArrayList<DemandModelEntity>();
	ArrayList<ThemeModel> themeList = new ArrayList<ThemeModel>();
	ArrayList<WorkEntity> workList = new ArrayList<WorkEntity>();

	private RelativeLayout ll_hd;

	private TextView tv_longText;// 长期需求提示
	private LinearLayout ll_zpnl;

	/**
	 * Dismisses the progress dialog only after all seven request flags are true. Each request sets
	 * its own flag in both done() and error(), so a failed call still lets the dialog close. Flags
	 * are reset to false at the start of each load.
	 */
	private void hideProgress() {
		if (firstTag && twoTag && threeTag && fourTag && fiveTag && sixTag
				&& sevenTag) {
			dismissProgressDialog();
		}
	}

	/**
	 * Adapter for the pending-demand pager; its getCount reads demandList directly.
	 */
	MyViewPagerAdapter pagerAdapter;

	private ViewPager vp_pager;

	private TextView tv_sjgt;

	private TextView tv_sjys;

	private TextView tv_sjfg;

	private TextView tv_jg;

	@Override
	public void initView(View view) {
		// Finds and wires every view before initInterData runs at the end, because the request
		// callbacks write into these fields.
		convenientBanner = (ConvenientBannerSelf) view
				.findViewById(R.id.convenientBanner);
		vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
		pagerAdapter = new MyViewPagerAdapter();
		vp_pager.setAdapter(pagerAdapter);
		// pageFlag is still 0 here, so the pager starts on its first page.
		vp_pager.setCurrentItem(pageFlag);

		vp_pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Turns the zero-based position into the page counter; for example, position 1
				// with three pending demands shows "2-3".
				pageFlag = position + 1;
				tv_pageCount.setText(pageFlag + "-" + demandList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tv_longText = (TextView) view.findViewById(R.id.tv_longText);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		ll_yqyj = (LinearLayout) view.findViewById(R.id.ll_yqyj);
		ll_bj = (LinearLayout) view.findViewById(R.id.ll_bj);
		ll_sjs = (LinearLayout) view.findViewById(R.id.ll_sjs);
		ll_fws = (LinearLayout) view.findViewById(R.id.ll_fws);
		ll_xszt = (RelativeLayout) view.findViewById(R.id.ll_xszt);
		/**
		 * 新收藏
		 */
		ll_coll_content = (LinearLayout) view
				.findViewById(R.id.ll_coll_content);

		ll_dclxq = (LinearLayout) view.findViewById(R.id.ll_dclxq);

		ll_xqnr = (LinearLayout) view.findViewById(R.id.ll_xqnr);

		ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);

		tv_fbxq = (TextView) view.findViewById(R.id.tv_fbxq);
		iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
		iv_seach = (ImageView) view.findViewById(R.id.iv_seach);
		iv_message = (ImageView) view.findViewById(R.id.iv_message);
		iv_pcenter = (ImageView) view.findViewById(R.id.iv_pcenter);
		img_coll = (ImageView) view.findViewById(R.id.img_coll);
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		img_edit = (ImageView) view.findViewById(R.id.img_edit);
		img_longXq = (ImageView) view.findViewById(R.id.img_longXq);

		tv_sjgt = (TextView) view.findViewById(R.id.tv_sjgt);
		tv_sjys = (TextView) view.findViewById(R.id.tv_sjys);
		tv_sjfg = (TextView) view.findViewById(R.id.tv_sjfg);
		tv_jg = (TextView) view.findViewById(R.id.tv_jg);
		img_red_two = (ImageView) view.findViewById(R.id.img_red_two);
		img_red = (ImageView) view.findViewById(R.id.img_red);

		img_fx = (ImageView) view.findViewById(R.id.img_fx);
		tv_pageCount = (TextView) view.findViewById(R.id.tv_pageCount);

		ll_cqxq = (LinearLayout) view.findViewById(R.id.ll_cqxq);

		ll_zpnl = (LinearLayout) view.findViewById(R.id.ll_zpnl);

		ll_hd = (RelativeLayout) view.findViewById(R.id.ll_hd);
		iv_hd = (ImageView) view.findViewById(R.id.iv_hd);

		convenientBannerAct = (ConvenientBannerSelf) view
				.findViewById(R.id.convenientBannerAct);

		img_redTwo = (ImageView) view.findViewById(R.id.img_redTwo);

		img_banner = (ImageView) view.findViewById(R.id.img_banner);

		// All of these views go through the onClick switch below, which uses the view id to pick
		// the target screen.
		ll_hd.setOnClickListener(this);
		ll_cqxq.setOnClickListener(this);

		img_fx.setOnClickListener(this);
		img_longXq.setOnClickListener(this);

		iv_phone.setOnClickListener(this);

		ll_xszt.setOnClickListener(this);

		img_coll.setOnClickListener(this);
		tv_fbxq.setOnClickListener(this);
		iv_pcenter.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		ll_yqyj.setOnClickListener(this);
		ll_bj.setOnClickListener(this);
		ll_sjs.setOnClickListener(this);
		ll_fws.setOnClickListener(this);
		iv_seach.setOnClickListener(this);
		iv_message.setOnClickListener(this);
		img_edit.setOnClickListener(this);

		img_banner.setOnClickListener(this);

		mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

		// Runs last so that every field the callbacks touch is already set.
		initInterData();
	}

	public void setRedMess(boolean isRed) {
		// Guards against calls from outside that arrive before initView has bound the icon.
		if (iv_message != null)
			if (isRed) {
				iv_message.setImageResource(R.drawable.sy_message);
			} else {
				iv_message.setImageResource(R.drawable.sy_message_no);
			}
	}

	private void initInterData() {
		// Clearing the flags before any request starts means a callback from this round cannot
		// find flags left over from an earlier load.
		firstTag = twoTag = threeTag = fourTag = false;
		fiveTag = sixTag = sevenTag = false;
		// The dialog is shown before the requests start; hideProgress closes it only once all
		// seven flags are true again.
		showProgressDialog();
		getBannerData();
		dealRequirementList();
		longTimeRequirementList();
		personTopicCollectionIndex();
		indexDesignStyleDictionayList();
		activityList();
		getCollectionOpusCount();
		HomeAc.getInstance.getUserInfo();
		// setData fills the greeting from the cached user and requests the activity list a second
		// time.
		setData();
	}

	/**
	 * 初始化数据
	 */
	public void setData() {
		// Fills the greeting and the reminder dot from the user held by AppInitManager, then
		// reloads the activity banner. Nothing in the header changes when no user is stored.
		if (AppInitManager.getInstance().getUser() != null) {
			tv_name.setText("嗨！"
					+ AppInitManager.getInstance().getUser().nickName);
			// The reminder dot shows only when reminder is exactly the string "1"; any other
			// value, including null, hides it.
			if ("1".equals(AppInitManager.getInstance().getUser().reminder)) {
				img_redTwo.setVisibility(View.VISIBLE);
			} else {
				img_redTwo.setVisibility(View.GONE);
			}
		}
		activityList();
	}

	/**
	 * Fills one inflated collection row from a topic. length and position are used only to hide
	 * the separator under the last row.
	 */
	private void bingViewsCollection(View hv, final ThemeModel entity,
			int length, int position) {
		LinearLayout ll_zplb = (LinearLayout) hv.findViewById(R.id.ll_zplb);
		View view_a = (View) hv.findViewById(R.id.view_a);
		ImageView img_coll_a = (ImageView) hv.findViewById(R.id.img_coll_a);
		TextView tv_coll_name = (TextView) hv.findViewById(R.id.tv_coll_name);

		ImageView img_red_three = (ImageView) hv
				.findViewById(R.id.img_red_three);

		tv_coll_name.setText(entity.designTopicName);
		Glide.with(getContext()).load(entity.designTopicImage)
				.error(R.drawable.sy_activiies_bg).thumbnail(0.1f)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_coll_a);

		// For example, with three topics only the row at position 2 loses its divider.
		if (length - 1 == position)
			view_a.setVisibility(View.GONE);

		ll_zplb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// AppUtils.isPower decides whether the tap goes through; when it returns false the
				// handler stops here.
				if (!AppUtils.isPower(getContext())) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("personDesignTopicId",
						entity.personDesignTopicId);
				WorkListAc.goActivity(getContext(), bundle);
			}
		});

		// A non-empty count greater than zero shows the row's red dot; an empty count hides it.
		if (!TextUtils.isEmpty(entity.count)
				&& Integer.valueOf(entity.count) > 0) {
			img_red_three.setVisibility(View.VISIBLE);
		} else {
			img_red_three.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills one style row: its banner image and name, plus at most two topic slots taken from
	 * gdlPersonDesignTopicList. The click handlers look up the entity again in workList using the
	 * row's tag, so setIndexDesignStyle must tag the row with its index before calling this.
	 */
	private void bingViewsFind(View hv, final WorkEntity entity, int length,
			int position) {
		LinearLayout ll_fxgd = (LinearLayout) hv.findViewById(R.id.ll_fxgd);
		FrameLayout hv_fl_fx = (FrameLayout) hv.findViewById(R.id.fl_fx);
		LinearLayout ll_zp = (LinearLayout) hv.findViewById(R.id.ll_zp);
		LinearLayout ll_zpTwo = (LinearLayout) hv.findViewById(R.id.ll_zpTwo);

		TextView tv_titleTwo = (TextView) hv.findViewById(R.id.tv_titleTwo);
		ImageView img_ztTwo = (ImageView) hv.findViewById(R.id.img_ztTwo);

		TextView tv_titleOne = (TextView) hv.findViewById(R.id.tv_titleOne);
		ImageView img_ztOne = (ImageView) hv.findViewById(R.id.img_ztOne);

		ImageView img_pic = (ImageView) hv.findViewById(R.id.img_pic);

		TextView tv_headTitle = (TextView) hv.findViewById(R.id.tv_headTitle);
		LinearLayout ll_zt = (LinearLayout) hv.findViewById(R.id.ll_zt);

		Glide.with(getContext()).load(entity.designStyleImage)
				.error(R.drawable.fxzp_a).thumbnail(0.1f)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_pic);
		tv_headTitle.setText(entity.designStyleName);
		// With no topics the whole topic area is hidden. With one topic the second slot and the
		// "more" link are hidden. With two or more topics only the first two are shown.
		if (entity.gdlPersonDesignTopicList.size() == 0) {
			ll_zt.setVisibility(View.GONE);
		} else if (entity.gdlPersonDesignTopicList.size() == 1) {
			Glide.with(getContext())
					.load(entity.gdlPersonDesignTopicList.get(0).designTopicImage)
					.error(R.drawable.fxzp_a).thumbnail(0.1f)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_ztOne);
			tv_titleOne.setText(entity.gdlPersonDesignTopicList.get(0).designTopicName);
			ll_zpTwo.setVisibility(View.GONE);
			ll_fxgd.setVisibility(View.GONE);
		} else if (entity.gdlPersonDesignTopicList.size() > 1) {
			Glide.with(getContext())
					.load(entity.gdlPersonDesignTopicList.get(0).designTopicImage)
					.error(R.drawable.fxzp_a).thumbnail(0.1f)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_ztOne);
			tv_titleOne.setText(entity.gdlPersonDesignTopicList.get(0).designTopicName);

			Glide.with(getContext())
					.load(entity.gdlPersonDesignTopicList.get(1).designTopicImage)
					.error(R.drawable.fxzp_a).thumbnail(0.1f)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_ztTwo);
			tv_titleTwo.setText(entity.gdlPersonDesignTopicList.get(1).designTopicName);
		}

		// Copies the row index onto each clickable child so that its handler can find its
		// WorkEntity in workList.
		hv_fl_fx.setTag(hv.getTag());
		ll_fxgd.setTag(hv.getTag());
		ll_zp.setTag(hv.getTag());
		ll_zpTwo.setTag(hv.getTag());

		hv_fl_fx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The discover index is the result of getNullIntData(sort) plus one; for example,
				// a row whose sort gives 2 opens discover at index 3.
				goTodis(AppUtils.getNullIntData(workList.get(((Integer) v
						.getTag())).sort) + 1, "");
			}
		});

		ll_fxgd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppUtils.isPower(getContext())) {
					return;
				}
				goTodis(
						AppUtils.getNullIntData(workList
								.get(((Integer) v.getTag())).sort) + 1, "");
			}
		});

		ll_zp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppUtils.isPower(getContext())) {
					return;
				}
				// Removes the style name from the topic name before passing it on; for example,
				// topic "ModernLogo" with style "Modern" sends "Logo".
				WorkEntity workone = workList.get(((Integer) v.getTag()));
				WorkEntity baseone = workone.gdlPersonDesignTopicList.get(0);

				String cpt = baseone.designTopicName;
				String replace = cpt.replace(baseone.designStyleName, "");
				goTodis(
						AppUtils.getNullIntData(workList
								.get(((Integer) v.getTag())).sort) + 1, replace);
			}
		});

		ll_zpTwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppUtils.isPower(getContext())) {
					return;
				}
				WorkEntity workone = workList.get(((Integer) v.getTag()));

				// Same as the first slot, but it reads the second topic, which exists only when
				// the row was built with two or more topics.
				WorkEntity baseone = workone.gdlPersonDesignTopicList.get(1);

				String cpt = baseone.designTopicName;
				String replace = cpt.replace(baseone.designStyleName, "");
				goTodis(
						AppUtils.getNullIntData(workList
								.get(((Integer) v.getTag())).sort) + 1, replace);
			}
		});
	}

	/**
	 * 得到banner信息
	 */
	public void getBannerData() {
		// The advert request sends no parameters.
		HashMap<String, String> map_bj = new HashMap<>();
		UserManager.getInstance().getGdlAdvertAdvertList(mActivity, map_bj,
				new ServiceCallback<CommonListResult<ActivityModel>>() {
					@Override
					public void done(int status,
							CommonListResult<ActivityModel> result) {
						// advertList is replaced with the new data. onItemClick indexes it by banner
						// position.
						if (result.data != null) {
							// advertList is rebuilt only when data is non-null, so a null response
							// keeps the previous adverts; firstTag is set either way.
							advertList.clear();
							advertList.addAll(result.data);
							initData(result.data);
						}
						firstTag = true;
						hideProgress();
					}

					@Override
					public void error(String error) {
						firstTag = true;
						hideProgress();
					}
				});
	}

	/**
	 * 活动列表接口
	 */
	private void activityList() {
		HashMap<String, String> map = new HashMap<>();

		UserManager.getInstance().getGdlActivityActivityList(mActivity, map,
				new ServiceCallback<CommonListResult<ActivityModel>>() {
					@Override
					public void done(int status,
							CommonListResult<ActivityModel> result) {
						// A non-empty list shows the activity area and rebuilds its banner. An
						// empty list or an error hides the whole area.
						if (result.data.size() > 0) {
							ll_hd.setVisibility(View.VISIBLE);
							banActyList.clear();
							banActyList.addAll(result.data);
							initActData(result.data);
						} else {
							ll_hd.setVisibility(View.GONE);
						}
						sixTag = true;
						hideProgress();
					}

					@Override
					public void error(String error) {
						sixTag = true;
						ll_hd.setVisibility(View.GONE);
						hideProgress();
					}
				});
	}

	/**
	 * 我的收藏, 最新作品数量
	 */
	public void getCollectionOpusCount() {
		HashMap<String, String> map_bj = new HashMap<>();
		// Reads userId from the stored user, so a user must be present when this runs.
		map_bj.put("userId", AppInitManager.getInstance().getUser().userId);
		UserManager.getInstance().getCollectionOpusCount(mActivity, map_bj,
				new ServiceCallback<StringResult>() {
					@Override
					public void done(int status, StringResult result) {
						// The count comes back as a string; the red dot shows only when it is
						// non-empty and parses to a number above zero.
						if (!TextUtils.isEmpty(result.data)
								&& Integer.valueOf(result.data) > 0) {
							if (img_red != null)
								img_red.setVisibility(View.VISIBLE);
						} else {
							if (img_red != null)
								img_red.setVisibility(View.GONE);
						}
						sevenTag = true;
						hideProgress();
					}

					@Override
					public void error(String error) {
						sevenTag = true;
						hideProgress();
					}
				});
	}

	private LinearLayout ll_xqnr;
	private LinearLayout ll_collection;// 收藏
	private TextView tv_name;
	private ImageView iv_collect;
	private ImageView iv_seach;
	private ImageView iv_message;
	private ImageView img_coll;
	private ImageView iv_phone;
	private ImageView img_edit;
	private ImageView img_longXq;
	private ImageView img_red_two;
	private ImageView img_red;
	private ImageView img_fx;
	private TextView tv_pageCount;
	private LinearLayout ll_cqxq;
	private ImageView iv_hd;
	private ImageView img_redTwo;
	private ImageView img_banner;

	/*** 待处理需求 **/
	public void dealRequirementList() {
		HashMap<String, String> map_dcl_xq = new HashMap<>();

		// With no stored user, the method returns without sending a request.
		if (AppInitManager.getInstance().getUser() == null) {
			return;
		}
		map_dcl_xq.put("userId", AppInitManager.getInstance().getUser().userId);

		UserManager.getInstance().getGdlRequirementDealRequirementList(
				mActivity, map_dcl_xq,
				new ServiceCallback<CommonListResult<DemandEntity>>() {
					@Override
					public void done(int status,
							CommonListResult<DemandEntity> result) {
						// The flag is set first, so it is already true whichever branch follows.
						twoTag = true;
						if (result.data.size() > 0) {
							// setDemand receives the new list directly. demandList is assigned
							// afterwards, before notifyDataSetChanged, so the adapter's getCount
							// sees the new size.
							setDemand(result.data);
							demandList = result.data;
							if (pagerAdapter != null) {
								pagerAdapter.notifyDataSetChanged();
								// Jumps back to the first page after a reload, so a page index
								// left from the previous list cannot point past the new one.
								vp_pager.setCurrentItem(0);
							}
							ll_dclxq.setVisibility(View.VISIBLE);
						} else {
							if (ll_dclxq != null)
								ll_dclxq.setVisibility(View.GONE);
						}
						hideProgress();
					}

					@Override
					public void error(String error) {
						twoTag = true;
						// Unlike the other requests, a failure here shows the error text in a
						// toast.
						Toasty.normal(mActivity, error).show();
						hideProgress();
					}
				});
	}

	/**
	 * Configures the pager for a freshly loaded demand list and resets its counter.
	 */
	private void setDemand(ArrayList<DemandEntity> list) {
		if (vp_pager == null)
			return;
		// An offscreen limit equal to the list size keeps every page built at once; for example,
		// five demands keep all five pages alive rather than only the neighbours.
		vp_pager.setOffscreenPageLimit(list.size());
		vp_pager.setPageMargin(SizeUtils.dp2px(16));
		if (list.size() > 0) {
			// The counter starts at "1-n", for example "1-4"; onPageSelected updates it after
			// that.
			tv_pageCount.setText("1" + "-" + list.size());
		}
	}

	/**
	 * 获取长期需求
	 */
	public void longTimeRequirementList() {
		HashMap<String, String> map_sjgt = new HashMap<>();
		map_sjgt.put("userId", AppInitManager.getInstance().getUser().userId);
		UserManager.getInstance().getGdlRequirementLongTimeRequirementList(
				mActivity, map_sjgt,
				new ServiceCallback<CommonListResult<DemandModelEntity>>() {
					@Override
					public void done(int status,
							CommonListResult<DemandModelEntity> result) {
						// Only the first long-term demand is summarised. With none, the hint text
						// is set and the details block is hidden.
						threeTag = true;
						if (result.data.size() > 0) {
							longTimeList = result.data;
							setLongTime(result.data);
							ll_xqnr.setVisibility(View.VISIBLE);
						} else {
							tv_longText.setText("添加长期需求,寻找合适的作品");
							ll_xqnr.setVisibility(View.GONE);
						}
						hideProgress();
					}

					@Override
					public void error(String error) {
						threeTag = true;
						hideProgress();
					}
				});
	}

	/**
	 * Fills the summary from element 0; callers pass it only non-empty lists.
	 */
	private void setLongTime(ArrayList<DemandModelEntity> list) {
		tv_sjgt.setText(list.get(0).designTopicName);
		tv_sjys.setText(list.get(0).designElementName);
		tv_sjfg.setText(list.get(0).designStyleName);
		tv_jg.setText("¥ " + list.get(0).totalPrice);
		// An empty remark falls back to the fixed placeholder text.
		tv_longText.setText(TextUtils.isEmpty(list.get(0).remark) ? "暂无"
				: list.get(0).remark);
	}

	/**
	 * 收藏首页 设计主题列表
	 */
	public void personTopicCollectionIndex() {
		HashMap<String, String> map_sy = new HashMap<>();
		map_sy.put("userId", AppInitManager.getInstance().getUser().userId);

		UserManager.getInstance().getGdlCollectionPersonTopicCollectionIndex(
				mActivity, map_sy,
				new ServiceCallback<CommonListResult<ThemeModel>>() {
					@Override
					public void done(int status,
							CommonListResult<ThemeModel> result) {
						// The collection section is visible only when the response holds at least
						// one topic; an error hides it too.
						fourTag = true;
						if (result.data.size() > 0) {
							themeList = result.data;
							ll_collection.setVisibility(View.VISIBLE);
							setPersonTopic(result.data);
						} else {
							ll_collection.setVisibility(View.GONE);
						}
						hideProgress();
					}

					@Override
					public void error(String error) {
						fourTag = true;
						hideProgress();
						ll_collection.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Rebuilds the collection rows from scratch. removeAllViews comes first so that a refresh
	 * replaces rows instead of adding to them.
	 */
	private void setPersonTopic(ArrayList<ThemeModel> t) {
		try {

			ll_coll_content.removeAllViews();
			for (int i = 0; i < t.size(); i++) {
				View hv_sy = getActivity().getLayoutInflater().inflate(
						R.layout.frag_home_collect_item, null);
				ll_coll_content.addView(hv_sy);
				// The row is added to the container before binding, and an exception during
				// inflate or bind stops the loop, leaving the rows added so far.
				bingViewsCollection(hv_sy, t.get(i), t.size(), i);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 我的档案- 当前默认的风格 主题 详情
	 */
	public void indexDesignStyleDictionayList() {
		HashMap<String, String> map_wz_style = new HashMap<>();
		map_wz_style
				.put("userId", AppInitManager.getInstance().getUser().userId);

		UserManager
				.getInstance()
				.getGdlDesignStyleDictionayIndexDesignStyleDictionayList(
						mActivity,
						map_wz_style,
						new ServiceCallback<CommonListResult<WorkEntity>>() {
							@Override
							public void done(int status,
									CommonListResult<WorkEntity> result) {
								fiveTag = true;
								if (result.data.size() > 0) {
									workList = result.data;
									ll_zpnl.setVisibility(View.VISIBLE);
									setIndexDesignStyle(result.data);
								} else {
									ll_zpnl.setVisibility(View.GONE);
								}
								hideProgress();
							}

							@Override
							public void error(String error) {
								fiveTag = true;
								hideProgress();
							}
						});
	}

	/**
	 * Rebuilds the style rows. Each row is tagged with its index before binding because
	 * bingViewsFind copies that tag to its click targets.
	 */
	private void setIndexDesignStyle(ArrayList<WorkEntity> t) {
		ll_zpnl.removeAllViews();
		try {
			for (int i = 0; i < t.size(); i++) {
				View hv_wz = getActivity().getLayoutInflater().inflate(
						R.layout.frag_home_foundzp_item, null);
				ll_zpnl.addView(hv_wz);
				hv_wz.setTag(i);
				bingViewsFind(hv_wz, t.get(i), t.size(), i);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the activity banner from the activityImage of each activity, turning every 6000 ms
	 * with a centred indicator 25 dp from the edge.
	 */
	private void initActData(ArrayList<ActivityModel> result) {
		List<String> networkImages = new ArrayList<String>();
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				networkImages.add(result.get(i).activityImage);
			}
			convenientBannerAct.setVisibility(View.VISIBLE);
		} else {
			// An empty result still passes one entry to setPages, and the banner is hidden.
			networkImages.add(""); // 防止崩溃
			convenientBannerAct.setVisibility(View.GONE);
		}
		convenientBannerAct
				.setPages(
						new CBViewHolderCreator<NetworkImageHolderView>() {
							@Override
							public NetworkImageHolderView createHolder() {
								return new NetworkImageHolderView();
							}
						}, networkImages)
				.setPageIndicator(new int[] { R.drawable.dian2, R.drawable.dain1 })
				// 设置指示器的方向
				.setPageIndicatorAlign(
						ConvenientBannerSelf.PageIndicatorAlign.CENTER_HORIZONTAL,
						SizeUtils.dp2px(25))
				.startTurning(6000);

		// A single image, whether from one activity or the empty placeholder, is shown in the
		// static img_banner instead of the carousel; tapping it is handled by the img_banner case
		// in onClick using banActyList.get(0).
		if (networkImages.size() == 1) {
			convenientBannerAct.setVisibility(View.GONE);
			img_banner.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(networkImages.get(0))
					.error(R.drawable.sy_activiies_bg).thumbnail(0.1f)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(img_banner);
		} else {
			convenientBannerAct.setVisibility(View.VISIBLE);
			img_banner.setVisibility(View.GONE);
		}

		convenientBannerAct
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Activities of type "1" open ActivityDetailAc with the id only. Every
						// other type opens CompetitionActivityAc and also passes the whole model.
						if (banActyList != null && banActyList.size() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString("id",
									banActyList.get(position).activityId);

							if ("1".equals(banActyList.get(position).activityType)) {
								ActivityDetailAc.goActivity(mActivity, bundle);
							} else {
								bundle.putSerializable("activityInfo",
										banActyList.get(position));
								CompetitionActivityAc.goActivity(mActivity,
										bundle);
							}
						}
					}
				});
	}

	private LinearLayout ll_fxgd;

	/**
	 * Builds the advert banner from advertImage in the same way as initActData, with this fragment
	 * as the click listener. It always uses the carousel, even for a single image.
	 */
	private void initData(ArrayList<ActivityModel> result) {

		List<String> networkImages = new ArrayList<String>();
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				networkImages.add(result.get(i).advertImage);
			}
			convenientBanner.setVisibility(View.VISIBLE);
		} else {
			networkImages.add(""); // 防止崩溃
			convenientBanner.setVisibility(View.GONE);
		}

		convenientBanner
				.setPages(
						new CBViewHolderCreator<NetworkImageHolderView>() {
							@Override
							public NetworkImageHolderView createHolder() {
								return new NetworkImageHolderView();
							}
						}, networkImages)
				.setPageIndicator(new int[] { R.drawable.dian2, R.drawable.dain1 })
				// 设置指示器的方向
				.setPageIndicatorAlign(
						ConvenientBannerSelf.PageIndicatorAlign.CENTER_HORIZONTAL,
						SizeUtils.dp2px(25)).setOnItemClickListener(this)
				.startTurning(6000);
	}

	@Override
	public void onItemClick(int position) {

		// Sources "01" and "04" open BannerDetialAc with the external URL; "02" opens it without a
		// URL; any other source does nothing.
		if (advertList != null && advertList.size() > 0) {
			if ("01".equals(advertList.get(position).source)
					|| "04".equals(advertList.get(position).source)) {

				Bundle bundle = new Bundle();
				bundle.putString("id", advertList.get(position).id);
				bundle.putString("source", advertList.get(position).source);
				bundle.putString("url", advertList.get(position).externalUrl);
				bundle.putString("advertName",
						advertList.get(position).advertName);

				BannerDetialAc.launch(mActivity, bundle);

			} else if ("02".equals(advertList.get(position).source)) {
				Bundle bundle = new Bundle();
				bundle.putString("id", advertList.get(position).id);
				bundle.putString("source", advertList.get(position).source);
				bundle.putString("advertName",
						advertList.get(position).advertName);
				BannerDetialAc.launch(mActivity, bundle);
			}
		}
	}

	/**
	 * Banner page holder: createView makes one centre-cropped ImageView, and UpdateUI loads the
	 * page's URL into it, with a fallback drawable on error.
	 */
	private class NetworkImageHolderView implements
			com.bigkoo.convenientbanner.holder.Holder<String> {
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, final int position, String data) {
			Glide.with(mActivity).load(data)
					.error(R.drawable.defalut_c1).thumbnail(0.1f)
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.into(imageView);
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, as the fragment container handles attachment.
		return inflater.inflate(R.layout.frag_home, container, false);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
		// After a one-second delay, reloads every section and ends the pull animation right away;
		// the progress dialog from initInterData stays up until the responses arrive.
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				initInterData();
				mRefreshLayout.endRefreshing();
			}
		}, 1000);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false disables load-more on this screen.
		return false;
	}

	@Override
	public void onClickRetry() {
		// Only switches from the progress view back to the content view after two seconds; it
		// starts no requests itself.
		if (NetworkUtils.isConnected()) {
			showProgressView();
			refresh();
		} else {
			ToastUtils.showShort(R.string.network_error);
		}
	}

	private void refresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showContentView();
			}
		}, 2000);
	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	@Override
	protected boolean hasBaseLayout(){
		// Returning false tells BaseFragment not to wrap this layout in its shared base layout.
		return false;
	}

	/**
	 * Loading starts in initView instead, so the lazy-load hook does nothing.
	 */
	@Override
	protected void onLazyLoad() {

	}

	@Override
	public void onClick(View v) {
		// Most targets first pass AppUtils.isPower. The long-term demand entries also require
		// isUserVip, isUserVip1 and isCompanyChild, checked in that order, and stop at the first
		// one that fails. Search, the activity list, the personal page, the static banner and the
		// discover shortcut are not gated.
		switch (v.getId()) {
		case R.id.iv_collect:
		case R.id.img_coll:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("type", "MyCollection");
			MyCollectionAc.goActivity(getContext(), bundle);
			break;

		case R.id.ll_yqyj:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			InvitationAc.launch(getContext());
			break;

		case R.id.ll_bj:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			EscortAc.goActivity(getContext());
			break;

		case R.id.ll_sjs:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			ZanDesignerAc.goActivity(getContext());
			break;

		case R.id.ll_fws:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			ServiceProviderAc.goActivity(getContext());
			break;
		case R.id.ll_xszt:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			Bundle b_ll_xszt = new Bundle();
			b_ll_xszt.putString("type", "newZt");
			MyCollectionAc.goActivity(getContext(), b_ll_xszt);
			break;
		case R.id.iv_seach:
			SearchAc.goActivity(getContext());
			break;

		case R.id.iv_message:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			ConversationListsAc.launch(getContext());
			break;

		case R.id.tv_fbxq:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			Bundle bundle_gdq = new Bundle();
			bundle_gdq.putString("flag", "add");
			PushNeedAc.launch(getContext(), bundle_gdq);
			break;

		// ll_cqxq and img_edit open the same add-demand screen with identical extras.
		case R.id.ll_cqxq:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip1(getContext())) {
				return;
			}
			if (!AppUtils.isCompanyChild(getContext())) {
				return;
			}
			Bundle b_cqxq = new Bundle();
			b_cqxq.putString("flag", "add");
			b_cqxq.putString("acType", "LongDemandListAc");
			AddLongDemandAc.goActivity(getContext(), b_cqxq);
			break;

		case R.id.ll_hd:
			ActivityListAc.goActivity(getContext());
			break;

		case R.id.img_longXq:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip1(getContext())) {
				return;
			}
			if (!AppUtils.isCompanyChild(getContext())) {
				return;
			}
			LongDemandListAc.goActivity(getContext());
			break;

		case R.id.iv_pcenter:
			Bundle b = new Bundle();
			// Reads userId from the stored user with no null check.
			b.putString("userId", AppInitManager.getInstance().getUser().userId);
			MyHomePageAc.launch(getContext(), b);
			break;

		case R.id.img_edit:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip(getContext())) {
				return;
			}
			if (!AppUtils.isUserVip1(getContext())) {
				return;
			}
			if (!AppUtils.isCompanyChild(getContext())) {
				return;
			}
			Bundle bundle_upd = new Bundle();
			bundle_upd.putString("flag", "add");
			bundle_upd.putString("acType", "LongDemandListAc");
			AddLongDemandAc.goActivity(getContext(), bundle_upd);
			break;

		case R.id.iv_phone:
			if (!AppUtils.isPower(getContext())) {
				return;
			}
			CustomerServiceCenterAc.launch(getContext());
			break;

		case R.id.img_banner:
			// Mirrors the single-item click of the activity banner, always using the first
			// activity.
			if (banActyList != null && banActyList.size() > 0) {
				Bundle b_Act = new Bundle();
				b_Act.putString("id", banActyList.get(0).activityId);
				if ("1".equals(banActyList.get(0).activityType)) {
					ActivityDetailAc.goActivity(mActivity, b_Act);
				} else {
					b_Act.putSerializable("activityInfo", banActyList.get(0));
					CompetitionActivityAc.goActivity(mActivity, b_Act);
				}
			}
			break;

		case R.id.img_fx:
			// The discover shortcut opens at index 0 with an empty name.
			int i = 0;
			goTodis(i, "");
			break;

		}
	}

	/**
	 * Switches HomeAc to its discover fragment, then posts a BaseEvent on the default EventBus
	 * carrying nameStr and the index for whatever subscriber handles it.
	 */
	private void goTodis(int index, String nameStr) {
		HomeAc.getInstance.goDiscoverFm();
		EventBus.getDefault().post(
				new BaseEvent<>(0, 14, nameStr, Integer.valueOf(index), null));
	}

	/**
	 * Pager adapter for pending demands. It recycles page views through mViewCache and rebinds
	 * every page on each notifyDataSetChanged.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * Views removed in destroyItem are added at the tail, and instantiateItem takes them from
		 * the head, so at most as many views exist as pages ever alive together.
		 */
		private LinkedList<View> mViewCache = null;

		public MyViewPagerAdapter() {
			mViewCache = new LinkedList<View>();
		}

		@Override
		public int getCount() {
			return demandList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			ViewHolder holder = null;
			// A new view is inflated and given a ViewHolder only when the cache is empty; a cached
			// view brings its holder back through its tag.
			if (mViewCache.size() == 0) {
				// 实例化ViewPager元素
				view = View.inflate(mActivity, R.layout.vp_item_daichuli, null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
				holder.tv_day = (TextView) view.findViewById(R.id.tv_day);
				holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
				holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
				holder.tv_a = (TextView) view.findViewById(R.id.tv_a);
				holder.tv_b = (TextView) view.findViewById(R.id.tv_b);
				holder.tv_c = (TextView) view.findViewById(R.id.tv_c);
				holder.tv_xrz = (TextView) view.findViewById(R.id.tv_xrz);

				holder.img_isYs = (ImageView) view.findViewById(R.id.img_isYs);
				holder.img_isYsTwo = (ImageView) view
						.findViewById(R.id.img_isYsTwo);

				holder.ll_dcl = (LinearLayout) view.findViewById(R.id.ll_dcl);

				// This listener is replaced by the one set further down every time the page is
				// bound.
				holder.ll_dcl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DesignerJdAc.goActivity(getContext());
					}
				});

				view.setTag(holder);
			} else {
				view = mViewCache.removeFirst();
				holder = (ViewHolder) view.getTag();
			}
			// The entity is final so that the click listener below captures this page's demand.
			final DemandEntity entity = demandList.get(position);
			holder.tv_state.setText(entity.status);
			// A numeric status from 1 to 6 shows the remaining days. Any other status picks by
			// requirementType: "1" shows remaining days and "2" and "3" show fixed labels. For
			// example, status "7" with type "2" shows the second label. An empty status leaves
			// tv_day unchanged.
			if (!TextUtils.isEmpty(entity.status)) {
				if (Integer.valueOf(entity.status) > 0
						&& Integer.valueOf(entity.status) <= 6) {
					holder.tv_day.setText("剩余天数为"
							+ AppUtils.getNullDataInt(entity.remainValidDay)
							+ "天");
				} else {
					if ("1".equals(entity.requirementType)) {
						holder.tv_day.setText("剩余天数为"
								+ AppUtils.getNullDataInt(entity.remainValidDay)
								+ "天");
					} else if ("2".equals(entity.requirementType)) {
						holder.tv_day.setText("长期");
					} else if ("3".equals(entity.requirementType)) {
						holder.tv_day.setText("意向购买");
					}
				}
			}

			// Type "1" shows the second badge and hides the first; any other value does the
			// reverse.
			if ("1".equals(entity.type)) {
				holder.img_isYs.setVisibility(View.GONE);
				holder.img_isYsTwo.setVisibility(View.VISIBLE);
			} else {
				holder.img_isYs.setVisibility(View.VISIBLE);
				holder.img_isYsTwo.setVisibility(View.GONE);
			}

			holder.tv_state.setText(entity.status);
			holder.tv_price.setText("¥ " + entity.totalPrice);
			holder.tv_num.setText("数量："
					+ AppUtils.getNullDataInt(entity.num) + "款");
			holder.tv_a.setText(entity.designStyleName);
			holder.tv_b.setText(entity.designTopicName);
			holder.tv_c.setText(entity.designElementName);
			holder.tv_xrz.setText(TextUtils.isEmpty(entity.remark) ? "暂无"
					: entity.remark);

			// Replaces the raw status set above with a label for codes "0" to "12", where "2", "3"
			// and "4" share one label; any other code keeps the raw status text.
			if ("0".equals(entity.status)) {
				holder.tv_state.setText("发布中");
			} else if ("1".equals(entity.status)) {
				holder.tv_state.setText("待上传详案");
			} else if ("2".equals(entity.status)
					|| "3".equals(entity.status)
					|| "4".equals(entity.status)) {
				holder.tv_state.setText("待支付");
			} else if ("5".equals(entity.status)) {
				holder.tv_state.setText("待修改");
			} else if ("6".equals(entity.status)) {
				holder.tv_state.setText("确案中");
			} else if ("7".equals(entity.status)) {
				holder.tv_state.setText("待评价");
			} else if ("8".equals(entity.status)) {
				holder.tv_state.setText("待申请开票");
			} else if ("9".equals(entity.status)) {
				holder.tv_state.setText("待上传源文件");
			} else if ("10".equals(entity.status)) {
				holder.tv_state.setText("待确案源文件");
			} else if ("11".equals(entity.status)) {
				holder.tv_state.setText("完成");
			} else if ("12".equals(entity.status)) {
				holder.tv_state.setText("取消");
			}

			// Rebound on every instantiate so that a recycled view opens the demand it is
			// currently showing.
			holder.ll_dcl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!AppUtils.isPower(getContext())) {
						return;
					}
					// Status "0" opens DesignerJdAc with the requirement id. Every other status
					// opens UnpaidWorkAc with the status as "type", and also passes overplusDay
					// when the status is "1".
					if ("0".equals(entity.status)) {
						Bundle bundle = new Bundle();
						bundle.putString("requirementId", entity.requirementId);
						DesignerJdAc.goActivity(getContext(), bundle);
					} else {
						Bundle bundle_wczxq = new Bundle();
						bundle_wczxq.putString("type", entity.status);

						if ("1".equals(entity.status)) {
							// 待上传设计方案
							bundle_wczxq.putString("overplusDay",
									entity.overplusDay);
						}
						bundle_wczxq.putString("requirementId",
								entity.requirementId);
						UnpaidWorkAc.goActivity(getContext(), bundle_wczxq);
					}
				}
			});
			// The view itself is returned as the page key, which isViewFromObject relies on.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Detaches the page and keeps it for reuse by a later instantiateItem.
			View view = (View) object;
			container.removeView(view);
			mViewCache.add(view);
		}

		/**
		 * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
		 * so all pages are rebuilt against the new demandList.
		 */
		@Override
		public int getItemPosition(Object object) {
			// 这样可以实现刷新
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		/**
		 * Holds the views of one pager page, so a recycled page can be rebound without calling
		 * findViewById again.
		 */
		public final class ViewHolder {
			public ImageView img_isYs;
			public ImageView img_isYsTwo;
			public TextView tv_num;
			public TextView tv_state;
			public TextView tv_day;
			public TextView tv_price;
			public TextView tv_a;
			public TextView tv_b;
			public TextView tv_c;
			public TextView tv_xrz;
			public LinearLayout ll_dcl;
		}

	}

}
