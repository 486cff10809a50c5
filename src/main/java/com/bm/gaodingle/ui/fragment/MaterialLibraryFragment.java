/*
 * Shows a paged two-column grid of materials, with a four-column topic grid above it and four
 * category buttons, and reloads the list whenever the keyword, topic or category changes. The
 * filters live in the shared fields strType, designTopicId and strKey, and getMaterialList reads
 * them for each request. Each item action first stores the tapped position in index, and later
 * steps read list.get(index). Buying an item runs isBought, then createOrder, then
 * myAvailableCouponList, then getPay, and ends either in creatMaterialOrder and the pay screen or
 * in a points confirmation dialog and saveMaterialOrder. Leaving the page after the first time
 * restores the default filters.
 */
package com.bm.gaodingle.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.beans.BaseBean;
import com.bm.entity.CouponsEntity;
import com.bm.entity.MaterialEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MaterialLibraryAdapter;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.works.AddMaterialTwoAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.utils.KeyboardUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialLibraryFragment extends BaseFragment implements MaterialLibraryAdapter.ItemClick, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView recyclerView_theme;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private LinearLayout ll_qb;
    private EditText et_key;
    ImageView iv_theme;
    RecyclerView rv_list;
    private TextView tv_right;
    private LinearLayout ll_gj;
    private ImageView imgA;
    private LinearLayout ll_sh;
    private ImageView imgB;
    private LinearLayout ll_dzg;
    private ImageView imgC;
    private ImageView img_d;
    /**
     * True while the topic grid is at full height (WRAP_CONTENT) and false while it is collapsed
     * to 30dp. The toggle button and the scroll listener both change it.
     */
    boolean isTheme = true;
    private MaterialLibraryAdapter adapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    /**
     * Topic entries shown in the topic grid. Index 0 is always the "全部" entry, whose id is empty;
     * setData rebuilds the list and the topic click handler moves the isSelect flag.
     */
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    /**
     * Backing list of the material adapter. The adapter is built on this same instance, and every
     * setNewData call passes it back, so changes made here are what the grid shows.
     */
    private ArrayList<MaterialEntity> list = new ArrayList<>();
    Pager pager = new Pager(10);
    /**
     * An empty value means no topic filter, and getMaterialList then leaves designTopicId out of
     * the request.
     */
    String designTopicId = "";//主题
    String strKey = "";
    int integral=0;
    /**
     * Category filter sent as "category". The buttons set it to "1", "2", "3" or "" (no filter),
     * and "1" is the starting value that resetInfo restores.
     */
    String strType = "1";
    User user;
    private EditText et_content;
    Dialog jyDialog;
    /**
     * Decides whether a hide of the fragment only sets the flag or resets the filters. onResume
     * and the first hide set it, and the upload button clears it.
     */
    private boolean mIsReset;
    /**
     * Set by the topic toggle so the scroll listener skips its auto-collapse once. The listener
     * clears it after each call.
     */
    boolean stopRefresh = false;
    public final static String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    /**
     * Used as the retry action of the error state: a tap reloads the list from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached by the framework, not by
        // the inflater.
        return inflater.inflate(R.layout.frag_material_library, container, false);
    }

    @Override
    public void initView(View mainView) {
        recyclerView_theme = (RecyclerView) mainView.findViewById(R.id.recycler_theme);
        mRefreshLayout = (BGARefreshLayout) mainView.findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) mainView.findViewById(R.id.progressRelativeLayout);
        ll_qb = (LinearLayout) mainView.findViewById(R.id.ll_qb);
        et_key = (EditText) mainView.findViewById(R.id.et_key);
        iv_theme = (ImageView) mainView.findViewById(R.id.iv_theme);
        rv_list = (RecyclerView) mainView.findViewById(R.id.rv_list);
        tv_right = (TextView) mainView.findViewById(R.id.tv_right);
        ll_gj = (LinearLayout) mainView.findViewById(R.id.ll_gj);
        imgA = (ImageView) mainView.findViewById(R.id.img_a);
        ll_sh = (LinearLayout) mainView.findViewById(R.id.ll_sh);
        imgB = (ImageView) mainView.findViewById(R.id.img_b);
        ll_dzg = (LinearLayout) mainView.findViewById(R.id.ll_dzg);
        imgC = (ImageView) mainView.findViewById(R.id.img_c);
        img_d = (ImageView) mainView.findViewById(R.id.img_d);

        ll_qb.setOnClickListener(this);
        // Nested scrolling is turned off on both grids, so their scrolling is not passed to a
        // nested-scrolling parent.
        recyclerView_theme.setNestedScrollingEnabled(false);
        rv_list.setNestedScrollingEnabled(false);
        ll_gj.setOnClickListener(this);
        ll_sh.setOnClickListener(this);
        ll_dzg.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the scroll listener not to collapse the grid again on its next call, which
                // keeps the height chosen here.
                stopRefresh = true;

                // Expanded goes to 30dp with the push_sl icon; collapsed goes back to WRAP_CONTENT
                // with push_xl. The flag is flipped afterwards to match.
                if (isTheme) {
                    ViewGroup.LayoutParams params = recyclerView_theme.getLayoutParams();
                    params.height = SizeUtils.dp2px(30);
                    recyclerView_theme.setLayoutParams(params);
                    iv_theme.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams params = recyclerView_theme.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_theme.setLayoutParams(params);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme = !isTheme;

            }
        });
        et_key.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down of Enter is handled, so a search runs once per press. It hides
                // the keyboard, takes the trimmed text as the keyword and reloads from page one.
                // Returning true consumes the event; other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    KeyboardUtils.hideSoftInput(getActivity());
                    strKey = et_key.getText().toString().trim();
                    reFreshData();
                    return true;
                }
                return false;
            }
        });
        // initAdapter must run first. setData calls setNewData on the topic adapter, and the list
        // reply calls setNewData on the material adapter, so both must already exist.
        initAdapter();
        initData();
    }

    /**
     * Restarts paging and empties the list before fetching, so the request asks for the first page
     * and no stale items stay visible while it loads.
     */
    public void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getMaterialList();
    }

    private void getMaterialList() {
        // The request always carries userId, keyWord and a page size of 10. designTopicId and
        // category are added only when they are non-empty, so "全部" and the all-categories button
        // send no filter.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("keyWord", strKey);
        if (!TextUtils.isEmpty(designTopicId)) {
            map.put("designTopicId", designTopicId);
        }
        if (!TextUtils.isEmpty(strType))
        {
            map.put("category", strType);
        }
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "" + 10);
        // The pager's generation is recorded with the request. Both callbacks drop the reply if it
        // has changed since then, so a late reply to an older query does not land in the current
        // list.
        final int requestSeq = pager.generation();
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlMaterialGetMaterialList(getContext(), map,
                new ServiceCallback<CommonResult<MaterialEntity>>() {
                    @Override
                    public void done(int requestCode, CommonResult<MaterialEntity> result) {
                        if (requestSeq != pager.generation()) {
                            return;
                        }
                        // A reply for page 1 replaces the list rather than appending. This also
                        // covers load-more replies that arrive after a reset.
                        if (pager.nextPage() == 1) {
                            list.clear();
                        }
                        // The page only advances when items come back. An empty or missing page
                        // leaves the pager where it was, and the shown list stays as it is.
                        if (result.data != null && result.data.result.size() > 0) {
                            pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                            list.addAll(result.data.result);
                        }
                        adapter.setNewData(list);
                        // A null data field is treated as a failure and shows the retry view. A
                        // non-null but empty result shows the empty view instead.
                        if (result.data != null) {
                            if (list.size() > 0) {
                                progressRelativeLayout.showContent();
                            } else {
                                progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                            }
                        } else {
                            progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);

                        }
                    }

                    @Override
                    public void error(String message) {
                        if (requestSeq != pager.generation()) {
                            return;
                        }
                        progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                    }
                });
    }


    private void initAdapter() {
        // Two columns for materials and four for topics, both laid out by FullyGridLayoutManager.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        adapter = new MaterialLibraryAdapter(R.layout.item_material_library, list, getContext());
        rv_list.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item opens the image viewer with a one-element array holding that
                // item's image, starting at position 0.
                String[] imgs = new String[1];
                imgs[0] = list.get(position).materialImage;
                AppUtils.ToBigImageAc(getActivity(), imgs, 0);
            }
        });

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the material grid has scrolled more than 40 px down, the topic grid
                // collapses to 30dp and isTheme becomes false. The check is skipped once after a
                // manual toggle.
                int verticalOffset = rv_list.computeVerticalScrollOffset();
                rv_list.computeHorizontalScrollOffset();

                if (verticalOffset > 40 && !stopRefresh) {
                    ViewGroup.LayoutParams params = recyclerView_theme.getLayoutParams();
                    params.height = SizeUtils.dp2px(30);
                    recyclerView_theme.setLayoutParams(params);
                    iv_theme.setImageResource(R.drawable.push_sl);
                    isTheme = false;
                }
                stopRefresh = false;
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        FullyGridLayoutManager managerTheme = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(managerTheme);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, getContext());
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Single selection: every entry is cleared, then the tapped one is marked. Its id
                // becomes the topic filter, and the list reloads from page one. Tapping "全部" sets
                // an empty id, which drops the filter.
                int num = mthemeBaseBeen.size();
                for (int i = 0; i < num; i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                reFreshData();
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });

        mRefreshLayout.setDelegate(this);
        // The second argument turns on load-more in the refresh layout, which then calls
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * Caches the user for createOrder and getPay, builds the topic list for the starting category
     * "1", and loads the first page.
     */
    private void initData() {
        user = AppInitManager.getInstance().getUser();
        setData();
        reFreshData();
    }

    private void setData() {
        // Rebuilding always puts "全部" first and selected, which matches designTopicId being reset
        // to "" by every caller.
        mthemeBaseBeen.clear();
        BaseBean baseBeanAll = new BaseBean();
        baseBeanAll.designTopicName = "全部";
        baseBeanAll.designTopicDictionayId = "";
        baseBeanAll.isSelect = true;
        mthemeBaseBeen.add(baseBeanAll);
        // Category "3" takes its names from MaterialTypeGj, and every other category, including
        // "", takes them from MaterialType. Both branches take the ids from DesignYsCode at the
        // same index.
        if (!"3".equals(strType))
        {
            for (int i = 0; i < Constants.MaterialType.length; i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.designTopicName = Constants.MaterialType[i];
                baseBean.designTopicDictionayId = Constants.DesignYsCode[i] + "";
                mthemeBaseBeen.add(baseBean);
            }
        }
        else
        {
            for (int i = 0; i < Constants.MaterialTypeGj.length; i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.designTopicName = Constants.MaterialTypeGj[i];
                baseBean.designTopicDictionayId = Constants.DesignYsCode[i] + "";
                mthemeBaseBeen.add(baseBean);
            }
        }
        mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
    }

    @Override
    public void onClickRetry() {
        // When connected, the base progress view is shown and refresh() switches back to the
        // content view 2000 ms later. Offline, a short toast reports the network error.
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
    protected void onLazyLoad() {

    }

    /**
     * Position in list of the item last acted on. It is written by click and read by every later
     * step of the collect, report and buy flows.
     */
    int index = -1;

    @Override
    public void click(int index, String type) {//1 收藏 2 举报 3兑换 4取消收藏
        // The index is stored before the permission check. Later callbacks read
        // list.get(index), so they act on whatever item sits at that position when the callback
        // runs, except the collect and cancel replies, which keep the item they were sent for.
        this.index = index;
        if (!AppUtils.isPower(getContext())) {
            return;
        }
        if ("1".equals(type)) {
            addCollection();
        } else if ("2".equals(type)) {
            initJbDialog();
        } else if ("3".equals(type)) {
            isBought();
        } else if ("4".equals(type)) {
            cancelCollection();
        }
    }

    /**
     * Asks the server whether this user already bought the item. A null data field ends the flow
     * silently. If the item is bought and there is no order id, a toast says so. If there is an
     * order id, the pay screen opens with that order's price, category and pay type. If the item
     * is not bought, ordering starts.
     */
    private void isBought() {
        HashMap<String, String> logInEntity = new HashMap<>();
        logInEntity.put("materialId", list.get(index).materialId);
        logInEntity.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().isBought(getContext(), logInEntity, new ServiceCallback<CommonResult<MaterialOrderListEntity>>() {
            @Override
            public void done(int i, CommonResult<MaterialOrderListEntity> stringResult) {
                if (stringResult.data != null) {
                    MaterialOrderListEntity data = stringResult.data;
                    if (data.isBought) {
                        if (TextUtils.isEmpty(data.materialOrderId)) {
                            Toasty.normal(getContext(), "您已购买过改素材").show();
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("price", data.price);
                            extras.putString("type", "MaterialLibraryFragment");
                            extras.putString("category", data.category);
                            extras.putString("payType", data.payType);
                            extras.putString("materialOrderId", data.materialOrderId);
                            DesignerPayAc.goActivity(getContext(), extras);
                        }
                    } else {
                        createOrder();
                    }
                }
            }

            @Override
            public void error(String e) {
                Toasty.normal(getContext(), e).show();
            }
        });
    }

    private void createOrder() {

        // Accounts with isCompanyChild "1" skip pricing and coupons: creatMaterialOrder("1")
        // creates the order and only asks for the main account to pay.
        if ("1".equals(user.isCompanyChild)) {
            creatMaterialOrder("1");
        } else {
            //cashMoney 现金
            //integralMoney 积分
            double cashMoneyValue = Double.valueOf(list.get(index).cashMoney);
            double integralMoneyValue = Double.valueOf(list.get(index).integralMoney);
            // Cash wins when both prices are positive. If both are zero, strPayType is "-1", and
            // getPay acts only on "1" or "2".
            strPayType = "-1";
            if (cashMoneyValue > 0) {
                strPayType = "1";
            } else if (integralMoneyValue > 0) {
                strPayType = "2";
            }
            // The coupon lookup always sends the points price, even when cash was chosen. getPay
            // runs only after the coupon list arrives.
            myAvailableCouponList(integralMoneyValue + "");
        }
    }


    /**
     * isFlag chooses what happens after the order is created. "1" only shows a toast. "2" opens
     * the pay screen with the points price. Any other value uses the cash price. The new order id
     * comes from the reply's data, and payType is the strPayType set in createOrder.
     */
    private void creatMaterialOrder(final String isFlag) {
        HashMap<String, String> logInEntity = new HashMap<>();
        logInEntity.put("materialId", list.get(index).materialId);
        logInEntity.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().creatMaterialOrder(getContext(), logInEntity, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                Bundle extras = new Bundle();
                if ("1".equals(isFlag)) {
                    Toasty.normal(getContext(), "请让主账号支付").show();
                } else {
                    if ("2".equals(isFlag)) {
                        extras.putString("price", list.get(index).integralMoney);
                    } else {
                        extras.putString("price", list.get(index).cashMoney);
                    }
                    extras.putString("type", "MaterialLibraryFragment");
                    // Sends the category filter that is currently selected, not a field of the
                    // item.
                    extras.putString("category", strType);
                    extras.putString("payType", strPayType);
                    extras.putString("materialId", list.get(index).materialId);
                    extras.putString("materialOrderId", stringResult.data);
                    DesignerPayAc.goActivity(getContext(), extras);
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(getContext(), message).show();
            }
        });

    }

    private void myAvailableCouponList(String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("type", "2");
        // The price is rounded to a whole number before sending. For example, "12.5" becomes
        // Math.round(12.5f) = 13, and "12.4" becomes 12.
        map.put("price", Math.round(Float.valueOf(price)) + "");
        showProgressDialog();
        UserManager.getInstance().myAvailableCouponList(getContext(), map, new ServiceCallback<CommonListResult<CouponsEntity>>() {
            @Override
            public void done(int requestCode, CommonListResult<CouponsEntity> result) {
                dismissProgressDialog();
                // The list is replaced, not merged, so only the coupons for this item count in
                // getPay. On error getPay never runs, and the flow stops after the toast.
                couponsList.clear();
                couponsList.addAll(result.data);
                getPay();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(getContext(), message).show();
            }
        });
    }

    String strPayType = "-1";//1 现金 2 积分
    ArrayList<CouponsEntity> couponsList = new ArrayList<>();

    /**
     * Points orders with a coupon, or in any category other than "1", create an order and go to
     * the pay screen. In category "1" without coupons, the points balance is checked and a confirm
     * dialog buys the item directly. Cash orders use flag "3". When strPayType is "-1", nothing
     * happens.
     */
    private void getPay() {
        if (user == null) {
            Toasty.normal(getContext(), "基本信息获取失败").show();
            return;
        }
        if ("2".equals(strPayType)) {
            integral = Integer.valueOf(user.integral);
            if (couponsList.size() > 0) {
                creatMaterialOrder("2");
            } else {
                if (!"1".equals(strType)) {
                    creatMaterialOrder("2");
                } else {
                    // Greater or equal: a user with 100 points can buy an item priced at 100.
                    // Integer.valueOf throws if either value is empty or not a whole number.
                    if (integral >= Integer.valueOf(list.get(index).integralMoney)) {
                        initDialogBuy(list.get(index).materialName, list.get(index).integralMoney);
                    } else {
                        Toasty.normal(getContext(), "您当前积分不够，无法购买该素材").show();
                    }
                }
            }
        } else if ("1".equals(strPayType)) {
            creatMaterialOrder("3");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each category button clears all four checkmarks, sets its category, clears the
            // topic, rebuilds the topic list (which reselects "全部") and reloads from page one. The
            // all-categories button uses "", so no category is sent.
            case R.id.ll_qb:
                clearStates();
                strType = "";
                designTopicId = "";
                img_d.setImageResource(R.drawable.push_check);
                setData();
                reFreshData();
                break;
            case R.id.ll_gj:
                clearStates();
                strType = "3";
                designTopicId = "";
                imgC.setImageResource(R.drawable.push_check);
                setData();
                reFreshData();
                break;
            case R.id.ll_sh:
                clearStates();
                strType = "2";
                designTopicId = "";
                imgB.setImageResource(R.drawable.push_check);
                setData();
                reFreshData();
                break;
            case R.id.ll_dzg:
                clearStates();
                strType = "1";
                designTopicId = "";
                imgA.setImageResource(R.drawable.push_check);
                setData();
                reFreshData();
                break;
            case R.id.tv_right:
                // Clearing the flag means the next hide of the fragment only sets the flag again
                // instead of resetting the filters.
                mIsReset = false;
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("isEdit", "add");
                AddMaterialTwoAc.goActivity(getContext(), extras);
                break;
        }

    }

    /**
     * Unchecks all four category icons. Callers then check the one that is now active.
     */
    private void clearStates() {
        imgA.setImageResource(R.drawable.push_uncheck);
        imgB.setImageResource(R.drawable.push_uncheck);
        imgC.setImageResource(R.drawable.push_uncheck);
        img_d.setImageResource(R.drawable.push_uncheck);
    }


    /**
     * 举报
     */
    private void saveMaterialComplain() {
        // Reads the reason from the report dialog made by the latest initJbDialog call. The text
        // is trimmed before sending.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("materialId", list.get(index).materialId);
        map.put("complainContent", et_content.getText().toString().trim());
        showProgressDialog();
        UserManager.getInstance()
                .getGdlMaterialComplainSaveMaterialComplain(getContext(), map, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int requestCode, StringResult result) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), "举报成功，正在为您处理，请耐心等待").show();
                        // The dialog closes only on success. On error it stays open with the text
                        // kept, so the user can submit again.
                        jyDialog.dismiss();
                    }

                    @Override
                    public void error(String message) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), message).show();
                    }
                });

    }

    /**
     * 收藏
     */
    private void addCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("itemsId", list.get(index).materialId);
        map.put("collectionType", "1");
        // The item is captured before the request, so the reply marks the item that was tapped
        // even if the list has been reloaded by then.
        final MaterialEntity item = list.get(index);
        showProgressDialog();
        UserManager.getInstance()
                .getGdlCollectionAddCollection(getContext(), map, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int requestCode, StringResult result) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), "收藏成功").show();
                        // A count of "1" marks the item as collected for the adapter, and
                        // setNewData redraws the grid with it.
                        item.count = "1";
                        adapter.setNewData(list);
                    }

                    @Override
                    public void error(String message) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), message).show();
                    }
                });

    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("itemsId", list.get(index).materialId);
        map.put("collectionType", "1");
        final MaterialEntity item = list.get(index);
        showProgressDialog();
        UserManager.getInstance()
                .getGdlCollectionCancelCollection(getContext(), map, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int requestCode, StringResult result) {
                        dismissProgressDialog();
                        // Marks the item as not collected. Unlike collecting, success shows no
                        // toast.
                        item.count = "0";
                        adapter.setNewData(list);
                    }

                    @Override
                    public void error(String message) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), message).show();
                    }
                });

    }


    private void initJbDialog() {
        // A new dialog is built on each report tap. It is kept in jyDialog and its input in
        // et_content, so saveMaterialComplain can read the text and close this dialog.
        jyDialog = new Dialog(getContext(), R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_jb);
        TextView tv_submit = (TextView) jyDialog.findViewById(R.id.tv_submit);
        et_content = (EditText) jyDialog.findViewById(R.id.et_content);
        TextView tv_cancel = (TextView) jyDialog.findViewById(R.id.tv_cancel);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty reason is rejected here. The check runs on the untrimmed text.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Toasty.normal(getContext(), "举报原因不能为空").show();
                    return;
                }
                saveMaterialComplain();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = jyDialog.getWindow().getAttributes();

        // The width is set to the screen width minus 80dp.
        lp.width = display.getWidth() - SizeUtils.dp2px(80); //设置宽度

        jyDialog.show();
    }

    /**
     * Confirms a points purchase. The name and price are shown in the text, and confirming sends
     * saveMaterialOrder for list.get(index), then closes the dialog without waiting for the reply.
     */
    private void initDialogBuy(String materialName, String integralMoney) {
        final Dialog dialog = new Dialog(getContext(), R.style.BackDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_material_buy);
        TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tv_jf = (TextView) dialog.findViewById(R.id.tv_jf);
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        tv_jf.setText(AppUtils.getNullDataInt(integralMoney + ""));
        tv_name.setText("确定兑换" + materialName + "吗？");
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMaterialOrder();
                dialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = display.getWidth() - SizeUtils.dp2px(80); //设置宽度

        dialog.show();
    }

    private void saveMaterialOrder() {
        HashMap<String, String> map = new HashMap<>();
        // Buys the item directly with paymentId "1"; no order id or pay screen is involved.
        // Success only shows a toast.
        map.put("materialId", list.get(index).materialId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("paymentId", "1");
        showProgressDialog();
        UserManager.getInstance()
                .saveMaterialOrder(getContext(), map, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int requestCode, StringResult result) {
                        dismissProgressDialog();
                        Toasty.normal(getContext(), "购买成功").show();
                    }

                    @Override
                    public void error(String message) {
                        Toasty.normal(getContext(), message).show();
                        dismissProgressDialog();

                    }
                });
    }

    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Message 2 carries a new topic list. It replaces the field itself, so the
                    // topic click handler and setData work on the new list from then on.
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1 s delay, the list reloads from page one. endRefreshing runs right after the
        // request is sent, so the pull animation stops before the reply arrives; the progress
        // layout shows loading until then.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * The next page is appended because getMaterialList does not clear the list. Returning true
     * keeps the layout in the loading-more state until the delayed task ends it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (pager.isLastPage()) {
            return false;
        } else {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMaterialList();
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
            return true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first hide after the flag was cleared only marks it. Every later hide restores the
        // default filters and the topic list, and reloads the list to match them.
        if (!isVisibleToUser) {
            // 第一次离开时只做标记，之后离开时重置筛选条件
            if (!mIsReset) {
                mIsReset = true;
            } else {
                resetInfo();
                setData();
                reFreshData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the flag on the first resume while the page is visible, so the first later hide
        // goes to the reset branch.
        if (getUserVisibleHint() && !mIsReset) {
            // 本页面一进来执行的逻辑
            mIsReset = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restores the starting filters: the keyword is cleared in both the field and strKey, category
     * "1" is checked, and the topic is cleared. Callers rebuild the topics and reload afterwards.
     */
    private void resetInfo() {
        et_key.setText("");
        strKey="";
        clearStates();
        strType = "1";
        designTopicId ="";
        imgA.setImageResource(R.drawable.push_check);
    }
}
