/*
 * Lets the user apply for an invoice and a printed copy for one order, then sends the form to the
 * server. On start it reads the order id from the intent extras and binds the views. It then asks
 * the server for the fee info, the user's saved invoice titles and saved addresses, and builds a
 * region picker from cached area data. Taps, picker choices and results from the list screens fill
 * shared fields. Submit checks those fields and may ask through a two-button dialog whether to
 * save the address; the Handler answer sets isCommonAddress and sends the request.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.AddressEntity;
import com.bm.entity.BillingEntity;
import com.bm.entity.OrderEntity;
import com.bm.entity.Province;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.AddSelectTwoDialog;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.setting.AddressAc;
import com.bm.gaodingle.ui.setting.BillingListAc;
import com.bm.utils.RegexUtils;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddBillingAc extends BaseActivity implements View.OnClickListener {


    private ImageView  img_typeA,img_typeB,img_ttA,img_ttB;
    private EditText etTt,etSbh,etContent,etEmail,etXm,etSjhm,etJtdz,etPrice;
    private TextView tvQt,tvDz,tvQy,tvSubmit;
    private LinearLayout ll_sqkp;
    private ImageView imgCheck;
    private LinearLayout llTypeA,llTypeB,llTtA,llTtB;
    private LinearLayout ll_city;


    private TextView tv_ms,textView3;

    String strMoney;

    Context mContext;
    /**
     * Starts at "1" (invoice on) and pairs with checkTag starting false. The first tap on
     * img_check switches the invoice off, shows off_on, sets "0" and hides ll_sqkp; the next tap
     * turns it back on.
     */
    String   strType="1";  //是否开发票(1:是 0:否)
    /**
     * Only "1" makes the email required and format-checked at submit; ll_typeA sets "1" and
     * ll_typeB sets "2".
     */
    String   invoiceFormatType="2";  //发票类型(1:电子发票)
    /**
     * Toggled between "1" and "2" by ll_ttA and ll_ttB, and sent as given.
     */
    String   invoiceType="1";  //抬头类型
    String   invoiceCompanyName;  //单位
    String   invoiceRegcode;  //识别码
    String   invoiceContent;  //内容
    String   invoiceEmail;  //邮箱
    String   receiveName;  //姓名
    String   receivePhone;  //收信人手机号
    String   detailedAddress;  //详细地址

    /**
     * Holds the default saved address from the server, or the one picked in AddressAc, as the
     * source of the receiver fields.
     */
    AddressEntity addressEntity=new AddressEntity();

    /**
     * Holds the default saved title, or the one picked in BillingListAc, as the source of the
     * company name and registration code.
     */
    BillingEntity billingEntity=new BillingEntity();

    String strOrderId="";
    /**
     * Sent as isCommonAddress. It stays "0" unless the save-address dialog answers through handler
     * case 1, which sets "1".
     */
    String isCommonAddress="0";

    /**
     * Region parts sent as province, city, county and areaId. They are filled by the region
     * picker, by the default saved address or by an address picked in AddressAc, whichever came
     * last.
     */
    private String priveName = "";
    private String city="";
    private String district="";
    private String districtId="";

    String isHaveAddress="0";

    /**
     * Saved addresses from the server. Submit asks about saving the address only while this list
     * is empty.
     */
    private List<AddressEntity>  list=new ArrayList<>();
    /**
     * Saved invoice titles from the server; items are only appended, never cleared.
     */
    private List<BillingEntity>  fpList=new ArrayList<>();



    public static void goActivity(final Context context) {
        Intent i = new Intent(context, AddBillingAc.class);
        context.startActivity(i);
    }

    /**
     * Use this overload with an "orderId" string in the bundle, since onCreate reads that key from
     * the extras.
     */
    public static void goActivity(final Context context,Bundle bundle) {
        Intent i = new Intent(context, AddBillingAc.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_add_billing);

        mToolbarLayout.setTitle("开票打印稿申请");
        // Each request and the submit send this id as "orderId".
        strOrderId=getIntent().getExtras().getString("orderId");
        mContext = this;
        initView();
    }

    private void initView() {

        imgCheck =(ImageView)findViewById(R.id.img_check);
        llTypeA =(LinearLayout)findViewById(R.id.ll_typeA);
        llTypeB =(LinearLayout)findViewById(R.id.ll_typeB);
        textView3 =(TextView)findViewById(R.id.textView3);

        llTtA =(LinearLayout)findViewById(R.id.ll_ttA);
        llTtB =(LinearLayout)findViewById(R.id.ll_ttB);

        tvQt =(TextView)findViewById(R.id.tv_qt);
        etTt =(EditText)findViewById(R.id.et_tt);
        etSbh =(EditText)findViewById(R.id.et_sbh);
        etContent =(EditText)findViewById(R.id.et_content);
        etPrice =(EditText)findViewById(R.id.et_price);

        etEmail=(EditText)findViewById(R.id.et_email);
        tvDz =(TextView) findViewById(R.id.tv_dz);
        etXm =(EditText)findViewById(R.id.et_xm);
        etSjhm =(EditText)findViewById(R.id.et_sjhm);
        tvQy =(TextView) findViewById(R.id.tv_qy);
        etJtdz =(EditText)findViewById(R.id.et_jtdz);
        tvSubmit =(TextView) findViewById(R.id.tv_submit);

        img_typeA=(ImageView)findBy(R.id.img_typeA);
        img_typeB=(ImageView)findBy(R.id.img_typeB);
        img_ttA=(ImageView)findBy(R.id.img_ttA);
        img_ttB=(ImageView)findBy(R.id.img_ttB);

        ll_city =(LinearLayout)findBy(R.id.ll_city);

        ll_sqkp =(LinearLayout)findBy(R.id.ll_sqkp);




        tv_ms =(TextView)findViewById(R.id.tv_ms);



        ll_city.setOnClickListener(this);
        imgCheck.setOnClickListener(this);

        llTypeA.setOnClickListener(this);
        llTypeB.setOnClickListener(this);
        llTtA.setOnClickListener(this);
        llTtB.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);

        tvQt.setOnClickListener(this);
        tvDz.setOnClickListener(this);

        // The four requests started here and in initData all run at once. Each callback only fills
        // its own views, so no order among the replies is needed.
        getFeeInfo();


        initData();
    }


    /**
     * Fetches fees for this order. It puts the invoice fee into the message about skipping the
     * invoice and pre-fills the email box; with null data nothing changes.
     */
    private void getFeeInfo() {

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", strOrderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getFeeInfo(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int i, CommonResult<OrderEntity> commissionCommonResult) {

                if(commissionCommonResult.data!=null){

                    tv_ms.setText("无需开票，尽享受"+commissionCommonResult.data.invoiceFee+"元优惠，优惠金额入平台账户");

                    etEmail.setText(getNullData(commissionCommonResult.data.email));
                }
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
            }
        });
    }

    /**
     * Reads every input trimmed into the fields, then checks them in order, stopping at the first
     * failure with a toast. Invoice fields are checked only while strType is "1". For example,
     * with strType "0" and empty company, code and content, the check goes straight to the address
     * part.
     */
    private void checkPprintInvoiceApply() {


        invoiceCompanyName = etTt.getText().toString().trim();
        invoiceRegcode = etSbh.getText().toString().trim();
        invoiceContent = etContent.getText().toString().trim();
        invoiceEmail = etEmail.getText().toString().trim();

        receiveName=etXm.getText().toString().trim();
        receivePhone=etSjhm.getText().toString().trim();
        detailedAddress=etJtdz.getText().toString().trim();

        if("1".equals(strType)){
            if(TextUtils.isEmpty(invoiceCompanyName)||TextUtils.isEmpty(invoiceRegcode)||TextUtils.isEmpty(invoiceContent)){
                Toasty.normal(mContext, "请完善发票信息").show();
                return;
            }

            // Electronic format: the email must be present and pass RegexUtils.isEmail.
            if("1".equals(invoiceFormatType)){
                if(TextUtils.isEmpty(invoiceEmail)){
                    Toasty.normal(mContext, "电子发票，邮箱不能为空").show();
                    return;
                }
                if(!RegexUtils.isEmail(invoiceEmail)){
                    Toasty.normal(mContext, "邮箱格式不正确").show();
                    return;
                }
            }

        }

        // Name, phone and detailed address must all be non-empty, and the region text must differ
        // from the "请选择" placeholder, so a region has to be picked or loaded from a saved address.
        if(!TextUtils.isEmpty(receiveName)&&!TextUtils.isEmpty(receivePhone)&&!TextUtils.isEmpty(detailedAddress)){

            if("请选择".equals(tvQy.getText().toString().trim())){
                Toasty.normal(mContext, "请完善邮寄地址信息").show();
            }else {

                // With no saved addresses the dialog passes handler and what=1, and the reply is
                // sent from handleMessage. Otherwise the request goes out at once with the current
                // isCommonAddress.
                if(list.size()==0){
                    DialogHelper.dialogTwoBtn(this, "否", "是", handler, 1, "", "是否添加为常用地址");
                }else{
                    printInvoiceApply();
                }

            }

        }else{
            Toasty.normal(mContext, "请完善邮寄地址信息").show();
        }

    }

    /**
     * Sends every field as is, whatever the invoice switch says: with strType "0" the company
     * name, code and content still go out, maybe empty or null. The progress dialog is dismissed
     * in both callbacks.
     */
    private void printInvoiceApply() {



        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", strOrderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);

        map.put("isInvoice", strType);
        map.put("invoiceFormatType", invoiceFormatType);
        map.put("invoiceType", invoiceType);
        map.put("invoiceCompanyName", invoiceCompanyName);
        map.put("invoiceRegcode", invoiceRegcode);
        map.put("invoiceContent", invoiceContent);
        map.put("invoiceEmail", invoiceEmail);

        map.put("receiveName", receiveName);
        map.put("receivePhone", receivePhone);
        map.put("province", priveName);
        map.put("city", city);
        map.put("county", district);
        map.put("areaId", districtId);
        map.put("detailedAddress", detailedAddress);
        map.put("isCommonAddress", isCommonAddress);

        showProgressDialog();

        UserManager.getInstance().printInvoiceApply(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult commissionCommonResult) {

                Toasty.normal(mContext, "申请成功").show();
                // Posts a BaseEvent tagged "finish_UnpaidWorkAc" on the default EventBus before
                // this screen closes, so any subscriber for that tag hears about the successful
                // apply.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_UnpaidWorkAc", null, null));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }
    /**
     * Receives the save-address dialog's answer. Case 1 submits with the address marked as common
     * and case 3 submits without it; any other what does nothing.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 添加为常用地址

                    isCommonAddress="1";
                    printInvoiceApply();

                    break;
                case 3:
                    isCommonAddress="0";
                    printInvoiceApply();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds diaAddr here only when area data is already cached. Otherwise diaAddr stays null
     * until getAreaInfo builds it on the first ll_city tap.
     */
    private void initData() {

        getInvoiceList();

        getGdlOpusOpusSearchList();

        if (AppInitManager.getInstance().getArea() != null) {
            ArrayList<Province> area = AppInitManager.getInstance().getArea();
            diaAddr = new AddSelectTwoDialog(mContext, new AddSelectTwoDialog.CancleClick() {
                @Override
                public void click(View v) {
                    diaAddr.dismiss();
                }

                @Override
                public void clickConform(String address) {
                    // The picker string is expected as three names, "/", then three ids, each part
                    // split by single spaces. For example, "A B C/11 22 33" shows "A B C" and sets
                    // priveName A, city B, district C and districtId 33. Fewer parts would throw
                    // on the array index. An empty string only closes the dialog.
                    if (address.length() > 0){

                        // 格式: 省 市 区/省ID 市ID 区ID

                        tvQy.setText(address.split("/")[0]);

                        priveName=address.split("/")[0].split(" ")[0];
                        city=address.split("/")[0].split(" ")[1];
                        district=address.split("/")[0].split(" ")[2];
                        districtId=address.split("/")[1].split(" ")[2];

                    }
                    diaAddr.dismiss();
                }
            }, area);
        }
    }
    AddSelectTwoDialog diaAddr;


    /**
     * Loads the region tree when no cache exists and stores it through setArea, so later ll_city
     * taps show the dialog straight away. The dialog is built here but opened only by the next
     * tap, and it parses the choice the same way as in initData.
     */
    public void getAreaInfo() {
        showProgressDialog();

        HashMap<String, String> map = new HashMap<>();
        UserManager.getInstance().getTrendRegionGetAreaInfo(mContext, map, new ServiceCallback<CommonListResult<Province>>() {
            @Override
            public void error(String skillListResult) {
                dismissProgressDialog();
                Toasty.normal(mContext, skillListResult).show();
            }

            @Override
            public void done(int i, CommonListResult<Province> skillListResult) {
                dismissProgressDialog();
                showContentView();
                if (skillListResult.data != null) {
                    AppInitManager.getInstance().setArea(skillListResult.data);
                    diaAddr = new AddSelectTwoDialog(mContext, new AddSelectTwoDialog.CancleClick() {
                        @Override
                        public void click(View v) {
                            diaAddr.dismiss();
                        }

                        @Override
                        public void clickConform(String address) {

                            if (address.length() > 0){
                                tvQy.setText(address.split("/")[0]);

                                priveName=address.split("/")[0].split(" ")[0];
                                city=address.split("/")[0].split(" ")[1];
                                district=address.split("/")[0].split(" ")[2];
                                districtId=address.split("/")[1].split(" ")[2];
                            }
                            diaAddr.dismiss();
                        }
                    }, skillListResult.data);
                }
            }
        });
    }


    /**
     * Loads saved addresses into list. Each one marked isDefault "1" fills the receiver inputs and
     * region fields; if several are marked, the last one wins. With none saved, tvDz (the
     * pick-a-saved-address link) is hidden.
     */
    private void getGdlOpusOpusSearchList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getGdlAddressAddressList(mContext, map, new ServiceCallback<CommonListResult<AddressEntity>>() {
            @Override
            public void done(int i, CommonListResult<AddressEntity> commissionCommonResult) {

                if(commissionCommonResult.data.size()>0){
                    list.addAll(commissionCommonResult.data);

                    for (int j = 0; j < list.size(); j++) {
                        if("1".equals(list.get(j).isDefault)){
                            isHaveAddress="1";
                            addressEntity=list.get(j);

                            etXm.setText(addressEntity.receiveName);
                            etSjhm.setText(addressEntity.receivePhone);
                            // The names are joined without spaces for display, while the region
                            // fields keep them apart.
                            tvQy.setText(addressEntity.province+addressEntity.city+addressEntity.county);
                            etJtdz.setText(addressEntity.detailedAddress);


                            receiveName=addressEntity.receiveName;
                            receivePhone=addressEntity.receivePhone;
                            priveName=addressEntity.province;
                            city=addressEntity.city;
                            district=addressEntity.county;
                            districtId=addressEntity.areaId;


                        }
                    }
                }else{
                    tvDz.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
            }
        });
    }

    /**
     * Loads saved invoice titles into fpList. The one marked isDefault "1" fills company name and
     * code, and if several are marked the last wins. With none saved, tvQt is hidden.
     */
    private void getInvoiceList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getInvoiceList(mContext, map, new ServiceCallback<CommonListResult<BillingEntity>>() {
            @Override
            public void done(int i, CommonListResult<BillingEntity> commissionCommonResult) {

                if(commissionCommonResult.data.size()>0){
                    fpList.addAll(commissionCommonResult.data);

                    for (int j = 0; j < fpList.size(); j++) {
                        if("1".equals(fpList.get(j).isDefault)){

                            billingEntity=fpList.get(j);

                            etTt.setText(billingEntity.companyName);
                            etSbh.setText(billingEntity.regcode);

                            invoiceCompanyName=billingEntity.companyName;
                            invoiceRegcode=billingEntity.regcode;

                        }
                    }
                }else{
                    tvQt.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // checkTag is read before it is flipped: false means the switch shows off and the
            // invoice is off, true turns it back on.
            case R.id.img_check:
                if (checkTag){
                    imgCheck.setImageResource(R.drawable.push_on);
                    strType="1";
                    ll_sqkp.setVisibility(View.VISIBLE);
                } else {
                    imgCheck.setImageResource(R.drawable.off_on);
                    strType="0";
                    ll_sqkp.setVisibility(View.GONE);
                }
                checkTag = !checkTag;
                break;
            case R.id.ll_city:
                // Shows the picker only when the cache exists; that relies on initData having
                // built diaAddr from the same cache.
                if(AppInitManager.getInstance().getArea()!=null){
                    diaAddr.show();
                }else{
                    getAreaInfo();
                }
                break;

            case R.id.tv_submit:
                checkPprintInvoiceApply();
                break;
            case R.id.ll_typeA:
                img_typeA.setImageResource(R.drawable.push_check);
                img_typeB.setImageResource(R.drawable.push_uncheck);
                invoiceFormatType="1";
                break;
            case R.id.ll_typeB:
                img_typeA.setImageResource(R.drawable.push_uncheck);
                img_typeB.setImageResource(R.drawable.push_check);
                invoiceFormatType="2";
                break;
            case R.id.ll_ttA:
                img_ttA.setImageResource(R.drawable.push_check);
                img_ttB.setImageResource(R.drawable.push_uncheck);
                invoiceType="1";
                break;
            case R.id.ll_ttB:
                img_ttA.setImageResource(R.drawable.push_uncheck);
                img_ttB.setImageResource(R.drawable.push_check);
                invoiceType="2";
                break;
            // Opens the title list; the choice comes back through onActivityResult with result
            // code 100002.
            case R.id.tv_qt: // 其他抬头
                Intent  intent=new Intent(this,BillingListAc.class);
                intent.putExtra("type","AddBillingAc");
                startActivityForResult(intent,1);
                break;
            // Opens the address list; the choice comes back with result code 100001.
            case R.id.tv_dz: // 地址
                Intent  intentA=new Intent(this,AddressAc.class);
                intentA.putExtra("type","AddBillingAc");
                startActivityForResult(intentA,2);
                break;
            default:
                break;
        }

    }


    boolean checkTag = false;

    /**
     * Branches on resultCode, not requestCode, and reads the chosen item from the "data" extra.
     * Any other code, such as a plain back press, leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==100002){ // 选择抬头

            billingEntity=(BillingEntity)data.getSerializableExtra("data");

            etTt.setText(billingEntity.companyName);
            etSbh.setText(billingEntity.regcode);

            invoiceCompanyName=billingEntity.companyName;
            invoiceRegcode=billingEntity.regcode;

        }else if(resultCode==100001){ //选择常用地址

            addressEntity=(AddressEntity)data.getSerializableExtra("data");

            etXm.setText(addressEntity.receiveName);
            etSjhm.setText(addressEntity.receivePhone);
            tvQy.setText(addressEntity.province+addressEntity.city+addressEntity.county);
            etJtdz.setText(addressEntity.detailedAddress);


            receiveName=addressEntity.receiveName;
            receivePhone=addressEntity.receivePhone;
            priveName=addressEntity.province;
            city=addressEntity.city;
            district=addressEntity.county;
            districtId=addressEntity.areaId;

        }

    }

    /**
     * Answers a BaseActivity hook with false; getProgressBg below hands the base class the bg_main
     * colour resource.
     */
    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }


}
