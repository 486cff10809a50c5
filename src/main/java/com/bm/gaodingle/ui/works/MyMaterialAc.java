/*
 * Shows the current user's collected materials in two grids: still-valid items in list and expired
 * ones in sxList, both filled from one collection request. It also drives the buy and uncollect
 * actions that the item adapter reports through click. Buying is a chain of server calls that
 * share the row position in index and the pay mode in strPayType: isBought, then createOrder, the
 * coupon lookup and getPay. That chain ends either in creatMaterialOrder, which opens
 * DesignerPayAc, or in a points confirm dialog that calls saveMaterialOrder. Company sub-accounts
 * skip the chain and create the order at once, and clearing expired items goes through a confirm
 * dialog whose answer arrives on handler.
 */
package com.bm.gaodingle.ui.works;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.CouponsEntity;
import com.bm.entity.MaterialEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyMaterialAdapter;
import com.bm.gaodingle.adapter.MyMaterialCollectionAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMaterialAc extends BaseActivity implements View.OnClickListener,MyMaterialCollectionAdapter.ItemClick {
    Context mContext;
    private RecyclerView mRecyclerView,mRecyclerViewSx;
    private MyMaterialCollectionAdapter adapter;
    private MyMaterialAdapter adapter1;
    /**
     * Valid collected items, handed to adapter as its data; index is only ever used as a position
     * in this list, never in sxList.
     */
    private ArrayList<MaterialEntity> list = new ArrayList();
    /**
     * Expired collected items, shown by adapter1 in the rv_sx grid inside the ll_sx section.
     */
    private ArrayList<MaterialEntity> sxList = new ArrayList();
    private LinearLayout ll_sx,ll_content,ll_collection;
    /**
     * Pay mode for the pending order: "1" cash, "2" points, "-1" neither; getPay branches on it
     * and creatMaterialOrder passes it on as payType.
     */
    String strPayType="-1";
    private View view_a;
    User user;

    private TextView tv_clear;
    ProgressFrameLayout progressRelativeLayout;

    /**
     * 重新请求数据
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initData();
        }
    };

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, MyMaterialAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyMaterialAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_material);
        mContext = this;
        mToolbarLayout.setTitleTxt("我的收藏素材");
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerViewSx = (RecyclerView) findViewById(R.id.rv_sx);
        tv_clear = (TextView) findBy(R.id.tv_clear);
        ll_sx = (LinearLayout) findBy(R.id.ll_sx);
        ll_collection = (LinearLayout) findBy(R.id.ll_collection);
        view_a = findBy(R.id.view_a);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        tv_clear.setOnClickListener(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSx.setNestedScrollingEnabled(false);
        user = AppInitManager.getInstance().getUser();
        // initData only issues the request, and its callback uses adapter and adapter1, which
        // initAdapter creates right after this call, so both must exist before the response is
        // handled.
        initData();
        initAdapter();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap();
        params.put("userId", AppInitManager.getInstance().getUser().userId);

        UserManager.getInstance().getGdlMaterialGetCollectionMaterialList(mContext,params, new ServiceCallback<CommonResult<MaterialEntity>>() {
            @Override
            public void done(int i, CommonResult<MaterialEntity> r) {
                // A null data shows the error page with retry and returns early.
                if (r.data == null) {
                    progressRelativeLayout.showError(R.drawable.http_error,
                            "获取失败", "", "点击获取", errorClickListener);
                    return;
                }
                // Both lists are filled with addAll, so each grid holds whatever its list already
                // contained plus this response; a section with nothing in it is hidden.
                if (r.data.invalidList.size()>0){
                    sxList.addAll(r.data.invalidList);
                    adapter1.setNewData( sxList);
                    ll_sx.setVisibility(View.VISIBLE);
                } else {
                    ll_sx.setVisibility(View.GONE);
                }
                if (r.data.validList.size()>0){
                    list.addAll(r.data.validList);
                    adapter.setNewData(list);
                    ll_collection.setVisibility(View.VISIBLE);
                } else {
                    ll_collection.setVisibility(View.GONE);
                }


                if (r.data != null) {
                    // The empty page appears only when both sections have nothing; for example 0
                    // valid and 2 expired items still shows content, with only ll_sx visible.
                    if (sxList.size() <= 0 && list.size() <= 0) {
                        view_a.setVisibility(View.VISIBLE);
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    } else {
                        progressRelativeLayout.showContent();
                        view_a.setVisibility(View.GONE);
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error,
                            "获取失败", "", "点击获取", errorClickListener);
                }
            }

            @Override
            public void error(String s) {
                progressRelativeLayout.showError(R.drawable.http_error,
                        "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void initAdapter() {
        // Both sections use two-column vertical grids; nested scrolling was turned off in initView
        // so they move with the outer page.
        FullyGridLayoutManager mMrg = new FullyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mMrg);
        adapter = new MyMaterialCollectionAdapter(R.layout.item_material_library, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);

        // Tapping the body of a valid item opens the full-screen viewer on a one-element array
        // holding its image, starting at position 0.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                String[] imgArray = {list.get(i).materialImage};
                AppUtils.ToBigImageAc(mContext, imgArray, 0);
            }
        });

        FullyGridLayoutManager mMrg1 = new FullyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerViewSx.setLayoutManager(mMrg1);
        // No click listeners are set on adapter1, so expired items are display only on this
        // screen.
        adapter1 = new MyMaterialAdapter(R.layout.item_my_material, sxList, mContext);
        mRecyclerViewSx.setAdapter(adapter1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear:
                // The case 1 in handler is keyed to the 1 passed here; that case leads to
                // deleteCollectionMaterial.
                DialogHelper.dialogTwoBtn(this, "取消", "确定",
                        handler, 1, "", "确定要清空所有失效数据？");
                break;

        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The invalid list is cleared locally once the request succeeds.
                    deleteCollectionMaterial();
                    break;
            }
        }
    };

    private void deleteCollectionMaterial() {
        HashMap<String, String> params = new HashMap();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // Only the user id is sent, so one request covers all of this user's expired items at
        // once.
        UserManager.getInstance().deleteCollectionMaterial(mContext,params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult r) {
                sxList.clear();
                ll_sx.setVisibility(View.GONE);
            }

            @Override
            public void error(String s) {
                // On failure the server message is shown and sxList and the ll_sx section are left
                // as they were.
                Toasty.normal(mContext,s).show();
            }
        });
    }

    /**
     * Position in list of the item last reported through click; every order, purchase check and
     * uncollect request reads its materialId from here, so it must be set before any of them run.
     */
    int index=-1;
    /**
     * Confirm dialog for buying with points: only the submit button places the order through
     * saveMaterialOrder, both buttons close the dialog, and touching outside does not dismiss it.
     */
    private void initDialogBuy(String name, String integralMoney) {
        final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_material_buy);
        TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tv_jf = (TextView) dialog.findViewById(R.id.tv_jf);
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        tv_jf.setText(AppUtils.getNullDataInt(""+integralMoney));
        tv_name.setText("确定兑换"+name+"吗？");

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
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width target is the display width minus the value SizeUtils.dp2px returns for 80,
        // leaving space on both sides of the dialog.
        lp.width = display.getWidth() - SizeUtils.dp2px(80);

        dialog.show();
    }

    /**
     * Places the order for list[index] directly with paymentId "1"; the points confirm dialog is
     * its only caller, and on success only a toast is shown, with no list reload.
     */
    private void saveMaterialOrder() {
        HashMap<String, String> params = new HashMap();
        params.put("materialId", list.get(index).materialId);
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("paymentId","1");

        showProgressDialog();
        UserManager.getInstance().saveMaterialOrder(mContext,params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult r) {
                dismissProgressDialog();
                Toasty.normal(mContext,"购买成功").show();
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext,s).show();
                dismissProgressDialog();
            }
        });
    }
    /**
     * Category of the clicked material, default "1"; getPay uses "1" to decide whether a points
     * purchase goes through the local confirm dialog.
     */
    String strType="1";
    @Override
    public void click(int i,String flag) {
        index = i;
        if ("1".equals(flag)){
            strType = list.get(i).category;
                if ("1".equals(user.isCompanyChild)){//子账号直接生成订单
                    creatMaterialOrder("1");
                }else {//判断素材有没有购买
                    // Prices arrive as strings, so Double.valueOf needs numeric text. Cash wins
                    // when both are positive, e.g. cash "9.9" and points "50" give "1". When both
                    // are zero, strPayType keeps whatever value it had before.
                    double aDouble = Double.valueOf(list.get(i).cashMoney);
                    double integralMoney = Double.valueOf(list.get(i).integralMoney);
                    if (aDouble > 0) {
                        strPayType="1";//现金购买
                    } else if (integralMoney > 0) {
                        strPayType="2";//积分兑换
                    }
                    isBought();
                }
        } else if ("2".equals(flag)){//取消收藏
            cancelCollection();
        }
    }

    /**
     * Asks the server whether the user already bought list[index]. If bought with an order id, it
     * reopens payment for that existing order using the server's price, category and pay type. If
     * bought without an order id, it only shows a toast. If not bought, it continues to
     * createOrder, and a null data does nothing.
     */
    private void isBought() {
        HashMap<String, String> params = new HashMap();
        params.put("materialId", list.get(index).materialId);
        params.put("userId", AppInitManager.getInstance().getUser().userId);

        UserManager.getInstance().isBought(mContext,params, new ServiceCallback<CommonResult<MaterialOrderListEntity>>() {
            @Override
            public void done(int i, CommonResult<MaterialOrderListEntity> r) {
                if (r.data != null) {
                    MaterialOrderListEntity data = r.data;
                    if (data.isBought) {//true 表示已经购买过
                        if (TextUtils.isEmpty(data.materialOrderId)) {
                            Toasty.normal(mContext,"您已购买过改素材").show();
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("price",  data.price);
                            mBundle.putString("type", "MaterialLibraryFragment");
                            mBundle.putString("category",  data.category);
                            mBundle.putString("payType",  data.payType);
                            mBundle.putString("materialOrderId", data.materialOrderId);
                            DesignerPayAc.goActivity(mContext, mBundle);
                        }
                    } else {//没购买过，生成订单
                        createOrder();
                    }
                }
            }

            @Override
            public void error(String info) {
                Toasty.normal(mContext, info).show();
            }
        });
    }

    /**
     * Recomputes the pay mode from scratch, resetting it to "-1" first, so an item with no
     * positive price leaves getPay with no branch to take. The points price is passed as the text
     * of a double, e.g. "50" becomes "50.0".
     */
    private void createOrder() {
        if ("1".equals(user.isCompanyChild)){//子账号直接生成订单
            creatMaterialOrder("1");
        }else {
            double aDouble = Double.valueOf(list.get(index).cashMoney);
            double integralMoney = Double.valueOf(list.get(index).integralMoney);
            strPayType="-1";
            if (aDouble > 0) {
                strPayType="1";//现金购买
            } else if (integralMoney > 0) {
                strPayType="2";//积分兑换
            }
            myAvailableCouponList(""+integralMoney);
        }
    }
    /**
     * Creates an order for list[index] and, on success, opens DesignerPayAc with the new order id
     * from r.data. isFlag picks the price: "2" uses points, and any other value except "1" uses
     * cash. "1", used for sub-accounts, puts no price and shows a toast asking the main account to
     * pay, yet the pay screen is still opened.
     */
    private void creatMaterialOrder(String isFlag) {
        HashMap<String, String> params = new HashMap();
        params.put("materialId", list.get(index).materialId);
        params.put("userId", AppInitManager.getInstance().getUser().userId);

        UserManager.getInstance().creatMaterialOrder(mContext,params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult r) {
                Bundle mBundle = new Bundle();
                if ("1".equals(isFlag)){
                    Toasty.normal(mContext,"请让主账号支付").show();
                }else if ("2".equals(isFlag)){
                    mBundle.putString("price",  list.get(index).integralMoney);
                }else {
                    mBundle.putString("price",  list.get(index).cashMoney);
                }

                mBundle.putString("type", "MaterialLibraryFragment");
                mBundle.putString("category",  list.get(index).category);
                mBundle.putString("payType",  strPayType);
                mBundle.putString("materialId",  list.get(index).materialId);
                mBundle.putString("materialOrderId", r.data);
                DesignerPayAc.goActivity(mContext, mBundle);
            }

            @Override
            public void error(String info) {
                Toasty.normal(mContext, info).show();
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    private void  myAvailableCouponList(String price) {
        // Loads the user's usable coupons of type "2" for the given price, then hands over to
        // getPay. The price is rounded to a whole number: "50.0" sends "50" and "12.5" sends "13",
        // since Math.round rounds half up.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("type","2");
        params.put("price", ""+Math.round(Float.valueOf(price)));

        showProgressDialog();
        UserManager.getInstance().myAvailableCouponList(mContext,params, new ServiceCallback<CommonListResult<CouponsEntity>>() {
            @Override
            public void done(int i, CommonListResult<CouponsEntity> r) {
                dismissProgressDialog();
                // couponsList is replaced rather than appended to, so getPay sees only this
                // response's coupons.
                couponsList.clear();
                couponsList.addAll(r.data);
                getPay();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext,message).show();
            }
        });
    }

    /**
     * User's points balance, filled by getPay from user.integral just before the comparison.
     */
    int integral=0;//积分
    ArrayList<CouponsEntity> couponsList = new ArrayList();
    /**
     * On the points path, any coupon or a category other than "1" goes straight to
     * creatMaterialOrder("2"). Otherwise the balance must be strictly greater than the price: 100
     * points against a price of 100 is refused, while 101 opens the confirm dialog.
     * Integer.valueOf needs both values to be whole-number strings. Cash always uses
     * creatMaterialOrder("3"), and "-1" does nothing.
     */
    private void getPay() {
        if(user==null){
            Toasty.normal(mContext,"基本信息获取失败").show();
            return ;
        }

        if("2".equals(strPayType)) {//积分兑换
            integral = Integer.valueOf(user.integral);
            if (couponsList.size() > 0) {
                creatMaterialOrder("2");
            } else if (!"1".equals(strType)) {
                creatMaterialOrder("2");
            } else {
                if (integral > Integer.valueOf(list.get(index).integralMoney)) {
                    initDialogBuy(list.get(index).materialName,list.get(index).integralMoney);
                } else {
                    Toasty.normal(mContext, "您当前积分不够，无法购买该素材").show();
                }
            }
        }else if ("1".equals(strPayType)){//现金购买
            creatMaterialOrder("3");
        }
    }

    /**
     * Uncollects list[index] as collectionType "1". On success the row is removed locally and the
     * list handed to adapter again, so index must still point at the same row when the response
     * arrives.
     */
    private void cancelCollection() {
        HashMap<String, String> params = new HashMap();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("itemsId", list.get(index).materialId);
        params.put("collectionType", "1");

        showProgressDialog();
        UserManager.getInstance().getGdlCollectionCancelCollection(mContext,params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult r) {
                dismissProgressDialog();
                list.remove(index);
                adapter.setNewData(list);
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext,s).show();
            }
        });
    }

}
