/*
 * Lets the user add a shipping address or edit an existing one, then submits it and closes the
 * screen. The launching bundle's "type" picks the mode. "01" fills the form from the serialized
 * AddressEntity under "data" and later sends an edit; any other value sends a new address.
 * Province, city, district and district id come from an AddSelectTwoDialog, built at startup from
 * the cached area list or fetched on the first tap of the area row. Its confirm callback stores
 * them in fields that both submit methods read. The default flag is kept as a "1"/"0" string,
 * mirrored by checkTag and the switch image.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.AddressEntity;
import com.bm.entity.Province;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.AddSelectTwoDialog;
import com.bm.utils.RegexUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址
 */
public class AddAddressAc extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_city;
    private ImageView imgMr;
    private TextView tvCity;
    private EditText etShy, etPhone, etAddress;
    private TextView tvQd;
    /**
     * Value sent as isDefault. It starts at "1" for a new address, which matches checkTag being
     * false and the push_on image.
     */
    String isDefault = "1";
    Context mContext;
    Bundle bundle;
    String type = "";
    String strShy, strPhone, strCity;
    /**
     * Region parts sent with the address. They are filled either by the dialog's confirm callback
     * or by setData from the entity, and stay empty if neither ran.
     */
    private String priveName = "";
    private String city = "";
    private String district = "";
    private String districtId = "";

    AddressEntity entity;

    /**
     * The bundle must carry "type" and, for edit mode ("01"), a serializable AddressEntity under
     * "data"; onCreate reads the extras without a null check.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddAddressAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_address);
        mContext = this;
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        initToolBar();
    }

    private void initToolBar() {
        etShy = (EditText) findViewById(R.id.et_shy);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvCity = (TextView) findViewById(R.id.tv_city);
        etAddress = (EditText) findViewById(R.id.et_address);
        imgMr = (ImageView) findViewById(R.id.img_mr);
        tvQd = (TextView) findViewById(R.id.tv_qd);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);
        imgMr.setOnClickListener(this);
        tvQd.setOnClickListener(this);
        // Edit mode runs setData here, after the views are bound, because setData writes into
        // them.
        if ("01".equals(type)) {
            mToolbarLayout.setTitleTxt("编辑收货地址");
            setData();
        } else {
            mToolbarLayout.setTitleTxt("新增收货地址");
        }
        // When the area list is already cached, the dialog is built now, so the first tap on the
        // area row just shows it. Otherwise diaAddr stays null and onClick fetches the list.
        if (AppInitManager.getInstance().getArea() != null) {
            ArrayList<Province> data = null;
            data = AppInitManager.getInstance().getArea();
            diaAddr = new AddSelectTwoDialog(mContext, new AddSelectTwoDialog.CancleClick() {
                @Override
                public void click(View view) {
                    diaAddr.dismiss();
                }

                @Override
                public void clickConform(String str) {
                    // The confirmed string holds names before "/" and ids after it, each
                    // space-separated. For "P C D/1 2 3" the row shows "P C D", priveName=P,
                    // city=C, district=D and districtId=3. An empty string keeps the previous
                    // choice but still closes the dialog.
                    if (str.length() > 0) {
                        tvCity.setText(str.split("/")[0]);
                        priveName = str.split("/")[0].split(" ")[0];
                        city = str.split("/")[0].split(" ")[1];
                        district = str.split("/")[0].split(" ")[2];
                        districtId = str.split("/")[1].split(" ")[2];
                    }
                    diaAddr.dismiss();
                }
            }, data);
        }

    }

    /**
     * Null until an area list is available; onClick uses that null to choose between fetching and
     * showing.
     */
    AddSelectTwoDialog diaAddr;

    /**
     * 编辑
     */
    private void setData() {
        entity = (AddressEntity) bundle.getSerializable("data");
        etShy.setText(entity.receiveName);
        etPhone.setText(entity.receivePhone);
        // Names are joined with no separator here, unlike the space-separated text the dialog
        // writes; only tvCity shows this text, and the stored parts are what get sent.
        tvCity.setText(entity.province + entity.city + entity.county);
        priveName = entity.province;
        city = entity.city;
        district = entity.county;
        districtId = entity.areaId;
        etAddress.setText(entity.detailedAddress);
        // Only "0" means not default; any other value, null included, shows the switch on and
        // keeps "1". checkTag is set so the first tap flips back to "1".
        if ("0".equals(entity.isDefault)) {
            imgMr.setImageResource(R.drawable.off_on);
            isDefault = "0";
            checkTag = true;
        } else {
            imgMr.setImageResource(R.drawable.push_on);
            isDefault = "1";
        }

    }

    /**
     * Loads the area tree and builds the dialog with the same parsing as initToolBar, but does not
     * show it, so the user taps the area row again to open it. A null data keeps diaAddr null, so
     * the next tap fetches again.
     */
    public void getAreaInfo() {
        showProgressDialog();
        HashMap<String, String> values = new HashMap<>();
        UserManager.getInstance().getTrendRegionGetAreaInfo(mContext, values, new ServiceCallback<CommonListResult<Province>>() {
            @Override
            public void done(int i, CommonListResult<Province> orderArg) {
                dismissProgressDialog();
                showContentView();
                if (orderArg.data != null) {
                    diaAddr = new AddSelectTwoDialog(mContext, new AddSelectTwoDialog.CancleClick() {
                        @Override
                        public void click(View view) {
                            diaAddr.dismiss();
                        }

                        @Override
                        public void clickConform(String str) {
                            if (str.length() > 0) {
                                tvCity.setText(str.split("/")[0]);
                                priveName = str.split("/")[0].split(" ")[0];
                                city = str.split("/")[0].split(" ")[1];
                                district = str.split("/")[0].split(" ")[2];
                                districtId = str.split("/")[1].split(" ")[2];
                            }
                            diaAddr.dismiss();
                        }
                    }, orderArg.data);
                }
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * True exactly when isDefault is "0". onClick reads it before flipping, so the image, the flag
     * and the tag change together.
     */
    boolean checkTag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                if (diaAddr == null) {
                    getAreaInfo();
                } else {
                    diaAddr.show();
                }
                break;
            case R.id.img_mr:
                if (checkTag) {
                    imgMr.setImageResource(R.drawable.push_on);
                    isDefault = "1";
                } else {
                    imgMr.setImageResource(R.drawable.off_on);
                    isDefault = "0";
                }
                checkTag = !checkTag;
                break;
            case R.id.tv_qd:
                // Same mode test as initToolBar, so editAddress only runs after setData has loaded
                // entity.
                if ("01".equals(type)) {
                    editAddress();
                } else {
                    saveAddress();
                }
                break;
        }
    }

    /**
     * 新增
     */
    private void saveAddress() {
        // Checks run in order and stop at the first failure with a toast: name present, phone
        // present, phone format per RegexUtils.isMobileSimple, then an area chosen (row text not
        // the 请选择 prompt). The detailed address is sent as typed, even when empty.
        strShy = etShy.getText().toString().trim();
        if ("".equals(strShy)) {
            Toasty.normal(mContext, "请输入收货人姓名").show();
            return;
        }
        strPhone = etPhone.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext, "请输入手机号码").show();
            return;
        }
        if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext, "请输入正确的手机号码").show();
            return;
        }
        strCity = tvCity.getText().toString().trim();
        if ("请选择".equals(strCity)) {
            Toasty.normal(mContext, "请选择所在区域").show();
            return;
        }

        HashMap<String, String> values = new HashMap<>();
        values.put("userId", AppInitManager.getInstance().getUser().userId);
        values.put("receiveName", strShy);
        values.put("receivePhone", strPhone);
        values.put("areaId", districtId);
        values.put("detailedAddress", etAddress.getText().toString().trim());
        values.put("province", priveName);
        values.put("city", city);
        values.put("county", district);
        values.put("isDefault", isDefault);
        showProgressDialog();
        // Any done callback closes the screen without reading the result; an error keeps the form
        // open and shows the message.
        UserManager.getInstance().getGdlAddressSaveAddress(mContext, values, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult orderArg) {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 编辑
     */
    private void editAddress() {
        // Same checks and fields as saveAddress, plus addressId from the loaded entity to identify
        // the record being edited.
        strShy = etShy.getText().toString().trim();
        if ("".equals(strShy)) {
            Toasty.normal(mContext, "请输入收货人姓名").show();
            return;
        }
        strPhone = etPhone.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext, "请输入手机号码").show();
            return;
        }
        if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext, "请输入正确的手机号码").show();
            return;
        }
        strCity = tvCity.getText().toString().trim();
        if ("请选择".equals(strCity)) {
            Toasty.normal(mContext, "请选择所在区域").show();
            return;
        }

        HashMap<String, String> values = new HashMap<>();
        values.put("userId", AppInitManager.getInstance().getUser().userId);
        values.put("addressId", entity.addressId);
        values.put("receiveName", strShy);
        values.put("receivePhone", strPhone);
        values.put("areaId", districtId);
        values.put("detailedAddress", etAddress.getText().toString().trim());
        values.put("province", priveName);
        values.put("city", city);
        values.put("county", district);
        values.put("isDefault", isDefault);
        showProgressDialog();
        UserManager.getInstance().getGdlAddressEditAddress(mContext, values, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult orderArg) {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }
}
