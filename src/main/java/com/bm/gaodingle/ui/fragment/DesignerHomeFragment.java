/*
 * Runs the designer's home screen: it builds the views, starts three requests (advert banner,
 * pending works, activity list) and asks the hosting DesignerHomeAc to reload the user info. The
 * shared firstTag, twoTag and threeTag flags let hideProgress close the loading dialog only once
 * all three requests have answered. Advert results fill advertList and convenientBanner, and a tap
 * there is routed by onItemClick according to the advert's source. Activity results fill
 * banActyList and show either a carousel or the single image img_banner. Pending works replace
 * demandList, which MyViewPagerAdapter pages through in vp_pager. Pull-to-refresh resets the flags
 * and repeats the three requests.
 */
package com.bm.gaodingle.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.ActivityModel;
import com.bm.entity.DemandEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.IndexUI.ActivityDetailAc;
import com.bm.gaodingle.ui.IndexUI.ActivityListAc;
import com.bm.gaodingle.ui.IndexUI.EscortAc;
import com.bm.gaodingle.ui.IndexUI.InvitationAc;
import com.bm.gaodingle.ui.IndexUI.SearchAc;
import com.bm.gaodingle.ui.IndexUI.ServiceProviderAc;
import com.bm.gaodingle.ui.IndexUI.ZanDesignerAc;
import com.bm.gaodingle.ui.chat.ConversationListsAc;
import com.bm.gaodingle.ui.demand.DdyhtxAc;
import com.bm.gaodingle.ui.demand.DemandDetailTwoAc;
import com.bm.gaodingle.ui.drawing.CompetitionActivityAc;
import com.bm.gaodingle.ui.setting.CustomerServiceCenterAc;
import com.bm.gaodingle.ui.setting.MyHomePageAc;
import com.bm.gaodingle.ui.works.MyMaterialAc;
import com.bm.gaodingle.ui.works.WorkManagementAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.bm.views.ConvenientBannerSelf;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DesignerHomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private LinearLayout ll_yqyj, ll_bj, ll_sjs, ll_fws, ll_dclxq;
    private TextView tv_name, tv_fbxq, tv_pageCount;
    private ImageView iv_seach, iv_pcenter, iv_message, iv_phone, iv_collect;
    ConvenientBannerSelf convenientBanner, convenientBannerAct;
    private ViewPager vp_pager;
    MyViewPagerAdapter pagerAdapter;
    /**
     * 1-based index of the visible pending-works page, used for the "current-total" counter;
     * starts at 1 to match the first page.
     */
    int pageFlag = 1;
    private LinearLayout ll_fx;
    private RelativeLayout ll_hd;
    private ImageView iv_hd;
    BGARefreshLayout mRefreshLayout;
    private TextView tv_xq;
    /**
     * Holds the last non-empty activity response so a carousel tap at position i, or a tap on
     * img_banner, can look up the matching activity.
     */
    List<ActivityModel> banActyList = new ArrayList<>();
    /**
     * Same order as the advert banner pages, so onItemClick can index it by banner position.
     */
    List<ActivityModel> advertList = new ArrayList<>();
    /**
     * The adapter reads this list directly; dealRequirementList replaces the reference rather than
     * filling the existing list.
     */
    ArrayList<DemandEntity> demandList = new ArrayList<>();
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    private ImageView img_banner;
    private ImageView img_redTwo;
    /**
     * Completion flags for the banner (firstTag), pending works (twoTag) and activity (threeTag)
     * requests; each is cleared before a load and set in both the done and error callbacks.
     */
    boolean firstTag;
    boolean twoTag;
    boolean threeTag;

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_designer_home, container, false);
    }

    /**
     * 加载数据
     */
    @Override
    public void initView(View v) {
        img_banner = (ImageView) v.findViewById(R.id.img_banner);
        convenientBanner = (ConvenientBannerSelf) v.findViewById(R.id.convenientBanner);
        tv_pageCount = (TextView) v.findViewById(R.id.tv_pageCount);
        vp_pager = (ViewPager) v.findViewById(R.id.vp_pager);
        img_redTwo = (ImageView) v.findViewById(R.id.img_redTwo);
        tv_xq = (TextView) v.findViewById(R.id.tv_xq);
        // The section heading is fixed here in code rather than coming from the layout.
        tv_xq.setText("待处理的作品");
        // The adapter is attached before any data arrives, so getCount is 0 until the
        // pending-works response is applied.
        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the pager's 0-based position into the 1-based counter, e.g. the second
                // of 5 works shows "2-5".
                pageFlag = position + 1;
                tv_pageCount.setText(pageFlag + "-" + demandList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        ll_yqyj = (LinearLayout) v.findViewById(R.id.ll_yqyj);
        ll_bj = (LinearLayout) v.findViewById(R.id.ll_bj);
        ll_sjs = (LinearLayout) v.findViewById(R.id.ll_sjs);
        ll_fws = (LinearLayout) v.findViewById(R.id.ll_fws);
        ll_dclxq = (LinearLayout) v.findViewById(R.id.ll_dclxq);
        tv_fbxq = (TextView) v.findViewById(R.id.tv_fbxq);
        iv_seach = (ImageView) v.findViewById(R.id.iv_seach);
        iv_pcenter = (ImageView) v.findViewById(R.id.iv_pcenter);
        iv_message = (ImageView) v.findViewById(R.id.iv_message);
        iv_phone = (ImageView) v.findViewById(R.id.iv_phone);
        iv_collect = (ImageView) v.findViewById(R.id.iv_collect);
        ll_fx = (LinearLayout) v.findViewById(R.id.ll_fx);
        ll_hd = (RelativeLayout) v.findViewById(R.id.ll_hd);
        iv_hd = (ImageView) v.findViewById(R.id.iv_hd);
        convenientBannerAct = (ConvenientBannerSelf) v.findViewById(R.id.convenientBannerAct);
        /**
         * 设置监听
         */
        ll_hd.setOnClickListener(this);
        ll_fx.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        tv_fbxq.setOnClickListener(this);
        iv_pcenter.setOnClickListener(this);
        ll_yqyj.setOnClickListener(this);
        ll_bj.setOnClickListener(this);
        ll_sjs.setOnClickListener(this);
        ll_fws.setOnClickListener(this);
        iv_seach.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        img_banner.setOnClickListener(this);
        iv_seach.setImageResource(R.drawable.search_x);
        mRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.rl_modulename_refresh);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // setData runs first so the greeting and reminder dot show from the cached user before any
        // request returns; setData also requests the activity list on its own.
        setData();
        initInterData(); // 网络请求
    }

    private void initInterData() {
        // The flags are cleared before the requests start, because the callbacks run later and
        // each sets only its own flag; the user-info reload on the host is not tracked by these
        // flags.
        showProgressDialog();
        firstTag = false;
        twoTag = false;
        threeTag = false;
        getBannerData();
        dealRequirementList();
        activityList();
        DesignerHomeAc.getInstance.getUserInfo();
    }


    /**
     * Fills the greeting from the cached user; a reminder value of "1" shows the red dot and any
     * other value hides it. With no cached user, both views are left as they are, but the activity
     * list is still requested again, which also sets threeTag.
     */
    public void setData() {
        if (AppInitManager.getInstance().getUser() != null) {
            tv_name.setText("嗨！" + AppInitManager.getInstance().getUser().nickName);
            if ("1".equals(AppInitManager.getInstance().getUser().reminder)) {
                img_redTwo.setVisibility(View.VISIBLE);
            } else {
                img_redTwo.setVisibility(View.GONE);
            }
        }
        activityList();
    }

    //设置是否有示消息
    public void setRedMess(boolean isRed) {
        // iv_message is assigned only in initView, so a call made before the view is built changes
        // nothing.
        if (iv_message != null) {
            if (isRed) {
                iv_message.setImageResource(R.drawable.sy_message);
            } else {
                iv_message.setImageResource(R.drawable.sy_message_no);
            }
        }

    }


    /**
     * 初始化 banner 的网络请求
     */
    public void getBannerData() {
        // A null data field leaves the previous advertList and banner pages in place, but firstTag
        // is still set so the dialog can close.
        HashMap<String, String> params = new HashMap<>();
        showProgressDialog();
        UserManager.getInstance().getGdlAdvertAdvertList(mActivity, params, new ServiceCallback<CommonListResult<ActivityModel>>() {
            @Override
            public void done(int status, CommonListResult<ActivityModel> result) {
                if (result.data != null) {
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
     * Closes the loading dialog only after the banner (firstTag), pending-works (twoTag) and
     * activity (threeTag) requests have each reported back, on success or error. The flags are
     * cleared before each load starts, so a reload also waits for all three.
     */
    private void hideProgress() {
        // 当三个接口全部请求结束，隐藏加载框
        if (firstTag && twoTag && threeTag)
            dismissProgressDialog();
    }


    /**
     * 获取活动列表
     */
    private void activityList() {
        // A non-empty result replaces banActyList and shows the activity section; an empty result
        // or an error hides the section, and both paths set threeTag.
        HashMap<String, String> params = new HashMap<>();
        UserManager.getInstance().getGdlActivityActivityList(mActivity, params, new ServiceCallback<CommonListResult<ActivityModel>>() {
            @Override
            public void done(int status, CommonListResult<ActivityModel> result) {
                //接口返回正常的参数
                if (result.data.size() > 0) {
                    banActyList.clear();
                    ll_hd.setVisibility(View.VISIBLE);
                    banActyList.addAll(result.data);
                    initActData(result.data);
                } else {
                    ll_hd.setVisibility(View.GONE);

                }
                threeTag = true;
                hideProgress();
            }

            @Override
            public void error(String error) {
                threeTag = true;
                ll_hd.setVisibility(View.GONE);
                hideProgress();
            }
        });
    }


    /**
     * 获取待处理的作品列表（设计师）
     */
    public void dealRequirementList() {
        HashMap<String, String> params = new HashMap<>();
        showProgressDialog();
        // Reads the userId from the cached user, so this request needs a user to be present in
        // AppInitManager.
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getGdlOpusGetPendingOpusList(mActivity, params, new ServiceCallback<CommonResult<DemandEntity>>() {
            // This callback leaves closing the dialog to the flag check in hideProgress.
            @Override
            public void done(int status, CommonResult<DemandEntity> result) {
                //接口返回正常的参数
                // An empty list only hides the section, and demandList keeps its previous entries.
                if (result.data.opusList.size() > 0) {
                    // setDemand works from the parameter, while the pages themselves change only
                    // once demandList is reassigned and notifyDataSetChanged rebuilds them through
                    // getItemPosition.
                    setDemand(result.data.opusList);
                    demandList = result.data.opusList;
                    pagerAdapter.notifyDataSetChanged();
                    ll_dclxq.setVisibility(View.VISIBLE);
                } else {
                    ll_dclxq.setVisibility(View.GONE);
                }
                twoTag = true;
                hideProgress();
            }

            @Override
            public void error(String error) {
                twoTag = true;
                hideProgress();
            }
        });
    }

    private void setDemand(ArrayList<DemandEntity> demand) {
        // The offscreen limit equals the number of works, so every page of the list stays
        // instantiated around the current one. The counter is reset to "1-n", but the pager's
        // current item and pageFlag keep their previous values.
        vp_pager.setOffscreenPageLimit(demand.size());
        vp_pager.setPageMargin(SizeUtils.dp2px(16));
        if (demand.size() > 0) {
            tv_pageCount.setText("1-" + demand.size());
        }
    }


    /**
     * Builds one image URL per activity. A null or empty list becomes a single placeholder entry,
     * so the list size is 1 in that case, the same as with exactly one activity.
     */
    private void initActData(final ArrayList<ActivityModel> data) {
        List<String> networkImages = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                networkImages.add(data.get(i).activityImage);
            }
            convenientBannerAct.setVisibility(View.VISIBLE);
        } else {
            networkImages.add("");
            convenientBannerAct.setVisibility(View.GONE);
        }
        convenientBannerAct.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.dian2, R.drawable.dain1})
                .setPageIndicatorAlign(ConvenientBannerSelf.PageIndicatorAlign.CENTER_HORIZONTAL, SizeUtils.dp2px(25));
        // Auto-advances the carousel every 6000 ms.
        convenientBannerAct.startTurning(6000);
        // With exactly one entry, the carousel is hidden and the URL is loaded into img_banner,
        // with sy_activiies_bg shown on error. Taps on that image are handled in onClick through
        // banActyList.get(0).
        if (networkImages.size() == 1) {
            convenientBannerAct.setVisibility(View.GONE);
            img_banner.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(networkImages.get(0)).error(R.drawable.sy_activiies_bg)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_banner);
        } else {
            convenientBannerAct.setVisibility(View.VISIBLE);
            img_banner.setVisibility(View.GONE);
        }

        convenientBannerAct.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Activity type "1" opens ActivityDetailAc with only the id; any other type opens
                // CompetitionActivityAc and also passes the whole model as a serializable extra.
                if (banActyList != null && banActyList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", banActyList.get(i).activityId);
                    if ("1".equals(banActyList.get(i).activityType)) {
                        ActivityDetailAc.goActivity(mActivity, bundle);
                    } else {
                        bundle.putSerializable("activityInfo", banActyList.get(i));
                        CompetitionActivityAc.goActivity(mActivity, bundle);
                    }
                }
            }
        });

    }


    /**
     * 初始化 banner
     */
    private void initData(ArrayList<ActivityModel> datas) {
        // The placeholder branch runs only for an empty list, because getBannerData calls this
        // method only when data is not null.
        List<String> networkImages = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                networkImages.add(datas.get(i).advertImage);
                convenientBanner.setVisibility(View.VISIBLE);
            }
        } else {
            networkImages.add("");
            convenientBanner.setVisibility(View.GONE);
        }
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.dian2, R.drawable.dain1})
                .setPageIndicatorAlign(ConvenientBannerSelf.PageIndicatorAlign.CENTER_HORIZONTAL, SizeUtils.dp2px(25))
                .setOnItemClickListener(this);
        convenientBanner.startTurning(6000);
    }


    /**
     * One holder per banner page: createView makes a center-cropped ImageView, and UpdateUI loads
     * the page's URL into it.
     */
    private class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Loads a tenth-size thumbnail first, caches at every disk level and falls back to
            // defalut_c1 on error; it uses the fragment's mActivity, not the context passed in.
            Glide.with(mActivity).load(data).error(R.drawable.defalut_c1).centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }
    }

    @Override
    public void onItemClick(int position) {
        if (advertList != null && advertList.size() > 0) {
            // Sources "01" and "04" also pass the external URL, "02" passes only the id, source
            // and name, and any other source does nothing.
            if ("01".equals(advertList.get(position).source) || "04".equals(advertList.get(position).source)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", advertList.get(position).id);
                bundle.putString("source", advertList.get(position).source);
                bundle.putString("url", advertList.get(position).externalUrl);
                bundle.putString("advertName", advertList.get(position).advertName);
                BannerDetialAc.launch(mActivity, bundle);
            } else if ("02".equals(advertList.get(position).source)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", advertList.get(position).id);
                bundle.putString("source", advertList.get(position).source);
                bundle.putString("advertName", advertList.get(position).advertName);
                BannerDetialAc.launch(mActivity, bundle);
            }
        }
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    /**
     * refresh() does not repeat the requests; it only switches back to the content view 2000 ms
     * after the progress view is shown.
     */
    @Override
    public void onClickRetry() {
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    private void refresh() {
        // new Handler() binds to the calling thread's looper, here the main thread that delivers
        // the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView();
            }
        }, 2000);
    }


    /**
     * Left empty because loading already starts in initView.
     */
    @Override
    protected void onLazyLoad() {

    }


    @Override
    public void onClick(View v) {
        // Every target except img_banner, iv_seach and ll_hd (which open as on the buyer's home)
        // stops without navigating when AppUtils.isPower returns false for this context.
        switch (v.getId()) {
            case R.id.img_banner:
                // img_banner is visible only when the activity banner has a single entry, so it
                // opens the first activity using the same type rule as the carousel.
                if (banActyList != null && banActyList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", banActyList.get(0).activityId);
                    if ("1".equals(banActyList.get(0).activityType)) {
                        ActivityDetailAc.goActivity(mActivity, bundle);
                    } else {
                        bundle.putSerializable("activityInfo", banActyList.get(0));
                        CompetitionActivityAc.goActivity(mActivity, bundle);
                    }
                }
                break;
            case R.id.iv_seach:
                SearchAc.goActivity(getContext());
                break;
            case R.id.ll_hd:
                ActivityListAc.goActivity(getContext());
                break;
            case R.id.ll_fx://发现
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                DesignerHomeAc.getInstance.goDesignerDiscoverFm();
                break;
            case R.id.iv_pcenter:  //个人中心
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                Bundle bundle = new Bundle();
                // Opens the profile page of the current user, whose userId comes from the cached
                // user.
                bundle.putString("userId", AppInitManager.getInstance().getUser().userId);
                MyHomePageAc.launch(getContext(), bundle);
                break;
            case R.id.iv_message:
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                ConversationListsAc.launch(getContext());
                break;
            case R.id.iv_phone:  //客服中心
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                CustomerServiceCenterAc.launch(getContext());
                break;
            case R.id.iv_collect:
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                MyMaterialAc.goActivity(getContext());
                break;
            case R.id.ll_yqyj://邀请抑价
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                InvitationAc.launch(getContext());
                break;
            case R.id.tv_fbxq:
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                WorkManagementAc.goActivity(getContext());
                break;
            case R.id.ll_bj: //护航
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                EscortAc.goActivity(getContext());
                break;
            case R.id.ll_sjs://赞设计师
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                ZanDesignerAc.goActivity(getContext());
                break;
            case R.id.ll_fws://服务商
                if (!AppUtils.isPower(getContext())) {
                    break;
                }
                ServiceProviderAc.goActivity(getContext());
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1000 ms delay, the flags are cleared and the three requests restart; the user
        // info is not reloaded here. endRefreshing runs right after the requests start, so the
        // pull header closes before they answer, while the dialog shown by getBannerData and
        // dealRequirementList waits for all three flags.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstTag = false;
                twoTag = false;
                threeTag = false;
                getBannerData();
                dealRequirementList();
                activityList();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means load-more is never started.
        return false;
    }

    /**
     * 待处理作品
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private int mChildCount = 0;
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
            final View contentView;
            final ViewHolder holder;
            // An empty cache inflates a new page and stores its ViewHolder in the view's tag;
            // otherwise the first cached view and its holder are reused. The click listener
            // attached here is replaced on every bind further down.
            if (mViewCache.size() == 0) {
                contentView = View.inflate(mActivity, R.layout.vp_item_designer_daichuli, null);
                holder = new ViewHolder();
                holder.tv_state = (TextView) contentView.findViewById(R.id.tv_state);
                holder.ll_dcl = (LinearLayout) contentView.findViewById(R.id.ll_dcl);
                holder.tv_day = (TextView) contentView.findViewById(R.id.tv_day);
                holder.tv_xrz = (TextView) contentView.findViewById(R.id.tv_xrz);
                holder.tv_a = (TextView) contentView.findViewById(R.id.tv_a);
                holder.tv_b = (TextView) contentView.findViewById(R.id.tv_b);
                holder.tv_c = (TextView) contentView.findViewById(R.id.tv_c);
                holder.img_isYs = (ImageView) contentView.findViewById(R.id.img_isYs);
                holder.img_isYsTwo = (ImageView) contentView.findViewById(R.id.img_isYsTwo);
                holder.ll_dcl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DdyhtxAc.goActivity(getContext());
                    }
                });
                contentView.setTag(holder);
            } else {
                contentView = mViewCache.removeFirst();
                holder = (ViewHolder) contentView.getTag();
            }
            final DemandEntity data = demandList.get(position);
            holder.tv_day.setText(data.opusName);
            // Remaining days are shown only for status "0" through "6"; for example, status "7" or
            // "13" hides that text.
            if ("0".equals(data.status) || "1".equals(data.status) || "2".equals(data.status) || "3".equals(data.status) || "4".equals(data.status) || "5".equals(data.status) || "6".equals(data.status)) {
                holder.tv_xrz.setVisibility(View.VISIBLE);
                holder.tv_xrz.setText("剩余" + data.remainValidDay + "天");
            } else {
                holder.tv_xrz.setVisibility(View.GONE);
            }
            holder.tv_a.setText(data.designStyleName);
            holder.tv_b.setText(data.designTopicName);
            holder.tv_c.setText(data.designElementName);
            // Type "1" shows img_isYsTwo and any other value shows img_isYs, so exactly one of the
            // two icons is visible.
            if ("1".equals(data.type)) {
                holder.img_isYs.setVisibility(View.GONE);
                holder.img_isYsTwo.setVisibility(View.VISIBLE);
            } else {
                holder.img_isYs.setVisibility(View.VISIBLE);
                holder.img_isYsTwo.setVisibility(View.GONE);
            }
            // Statuses "2", "3" and "4" share one label; "11", "12" and any value not listed here
            // get the final fallback label.
            if ("0".equals(data.status)) {
                holder.tv_state.setText("发布中");
            } else if ("1".equals(data.status)) {
                holder.tv_state.setText("待上传详案");
            } else if ("2".equals(data.status) || "3".equals(data.status) || "4".equals(data.status)) {
                holder.tv_state.setText("待支付");
            } else if ("5".equals(data.status)) {
                holder.tv_state.setText("待修改");
            } else if ("6".equals(data.status)) {
                holder.tv_state.setText("确案中");
            } else if ("7".equals(data.status)) {
                holder.tv_state.setText("待评价");
            } else if ("8".equals(data.status)) {
                holder.tv_state.setText("申请开票");
            } else if ("9".equals(data.status)) {
                holder.tv_state.setText("待上传源文件");
            } else if ("10".equals(data.status)) {
                holder.tv_state.setText("待确认源文件");
            } else if ("13".equals(data.status)) {
                holder.tv_state.setText("关联中");
            } else {
                holder.tv_state.setText("未知");
            }
            //待处理
            holder.ll_dcl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "0" opens DdyhtxAc with the opusId; status "13" opens nothing; every
                    // other status opens DemandDetailTwoAc with the status passed as "type".
                    if ("0".equals(data.status)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("opusId", data.opusId);
                        DdyhtxAc.goActivity(getContext(), bundle);
                    } else {
                        if (!"13".equals(data.status)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", data.status);
                            bundle.putString("opusId", data.opusId);
                            DemandDetailTwoAc.goActivity(getContext(), bundle);
                        }
                    }

                }
            });
            container.addView(contentView);
            return contentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate every page on
            // notifyDataSetChanged, so a new demandList is bound to every page, and the destroyed
            // views go back into the cache.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed view is queued for reuse; instantiateItem takes views from the front of
            // this queue.
            mViewCache.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Kept in the page view's tag so that reused pages skip the findViewById lookups.
         */
        public final class ViewHolder {
            public TextView tv_state;
            public LinearLayout ll_dcl;
            public TextView tv_day;
            public TextView tv_xrz;
            public TextView tv_a;
            public TextView tv_b;
            public TextView tv_c;
            public ImageView img_isYs;
            public ImageView img_isYsTwo;
        }
    }

}
