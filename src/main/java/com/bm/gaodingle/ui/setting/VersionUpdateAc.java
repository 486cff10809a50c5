/*
 * Shows the installed version name and asks the server for the latest release on platform type
 * "02". Both versions have their dots removed and go through getNullIntData; if the server's is
 * larger, an update prompt appears. Tapping the prompt runs updateDiy, which repeats the request
 * through UpdateAppManager, parses the JSON itself into an UpdateAppBean and lets the manager show
 * its dialog. Both paths set the shared isHideClancle flag from the server's "way" value, and
 * updateDiy passes it on as the constraint setting.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bm.api.BaseApi;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.Version;
import com.bm.gaodingle.R;
import com.bm.utils.CProgressDialogUtils;
import com.bm.utils.DeviceUtils;
import com.bm.utils.OkGoUpdateHttpUtil;
import com.update.UpdateAppBean;
import com.update.UpdateAppManager;
import com.update.UpdateCallback;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class VersionUpdateAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    private TextView tvVersionCode, tvUpdateMs, tvUpdate;
    /**
     * uploadUrl, like versionCode, is written by getNewVersion from the server response.
     */
    String version = "", uploadUrl = null;
    int allVersionCode = 0;
    /**
     * True when the server's "way" goes through getNullIntData to 1. Each response overwrites it,
     * and updateDiy passes it to setConstraint.
     */
    boolean isHideClancle = false;
    private String versionCode = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, VersionUpdateAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_version_update);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("版本更新");
        tvVersionCode = findBy(R.id.tv_versionCode);
        tvUpdateMs = findBy(R.id.tv_updateMs);
        tvUpdate = findBy(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The label and the number compared in getNewVersion both come from
        // DeviceUtils.getVersionName.
        tvVersionCode.setText("当前版本V" + DeviceUtils.getVersionName());
        getNewVersion();
    }

    public void getNewVersion() {
        HashMap<String,String> map = new HashMap<>();
        map.put("platformType", "02");
        UserManager.getInstance().getSysteVersion(mContext, map, new ServiceCallback<CommonResult<Version>>() {
            @Override
            public void done(int result, CommonResult<Version> data) {
                if (data.data != null) {
                    versionCode = data.data.version;
                    uploadUrl = data.data.installPackage;
                    // Versions are compared as numbers after the dots are removed. For example,
                    // server "2.1.0" becomes 210 and local "2.0.5" becomes 205, so 210 > 205 shows
                    // the prompt.
                    int weiVer = getNullIntData(data.data.version.replace(".", ""));
                    int nowVer = getNullIntData(DeviceUtils.getVersionName().replace(".", ""));
                    if (1 == getNullIntData(data.data.way)) {
                        isHideClancle = true;
                    } else {
                        isHideClancle = false;
                    }
                    if (weiVer > nowVer) {
                        tvUpdate.setText("当前有新版本可以更新");
                        tvUpdate.setVisibility(View.VISIBLE);
                    } else {
                        // An equal or lower server version hides the prompt, and tvUpdateMs is
                        // left as it was.
                        tvUpdate.setVisibility(View.GONE);
                    }
                } else {
                    // With no data, the description says there is no newer version and the prompt
                    // is hidden.
                    tvUpdateMs.setText("暂无最新版本");
                    tvUpdate.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so the prompt keeps whatever visibility the layout gave it.
            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 检查最新版本，有新版本时弹出更新对话框
     */
    public void updateDiy() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("platformType", "02");
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //网络请求工具
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(BaseApi.API_VERSION_VERSION)
                //不使用post
                .setPost(false)
                //配置请求参数
                .setParams(params)
                //下载中不隐藏对话框
                .hideDialogOnDownloading(false)
                //dialog主题色值
                .setThemeColor(0xFFFFAC5D)
                .build()
                //回调监听
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.optString("status");
                            // Only status "0" is treated as success. Any other status shows a
                            // server error toast and returns the bean unfilled.
                            if (status.equals("0")) {
                                // getJSONObject throws JSONException when "data" is missing or not
                                // an object. The catch prints it and the empty bean is still
                                // returned.
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    String id = data.optString("id");
                                    String version = data.optString("version");
                                    String updateContent = data.optString("updateContent");
                                    String installPackage = data.optString("installPackage");
                                    String way = data.optString("way");
                                    // Same dot-stripping comparison as getNewVersion, run again
                                    // because this request is separate from that one.
                                    int weiVer = getNullIntData(version.replace(".", ""));
                                    int nowVer = getNullIntData(DeviceUtils.getVersionName().replace(".", ""));
                                    if (1 == getNullIntData(way)) {
                                        isHideClancle = true;
                                    } else {
                                        isHideClancle = false;
                                    }
                                    // The bean is filled only when the server's number is larger;
                                    // otherwise it is returned with no fields set.
                                    if (weiVer > nowVer) {
                                        updateAppBean
                                                //是否更新Yes,No
                                                .setUpdate("Yes")
                                                //新版本号
                                                .setNewVersion(version)
                                                //下载地址
                                                .setApkFileUrl(installPackage)
                                                //更新内容
                                                .setUpdateLog(updateContent)
                                                //是否强制更新
                                                .setConstraint(isHideClancle);
                                    }
                                }
                            } else {
                                Toasty.normal(mContext, "服务器异常").show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returned on every path, including parse failures and a non-"0" status.
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Hands display of the update dialog to the manager built above.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        // A progress dialog tied to this activity covers the request, and onAfter
                        // cancels the same one.
                        CProgressDialogUtils.showProgressDialog(VersionUpdateAc.this);
                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(VersionUpdateAc.this);
                    }

                    @Override
                    public void noNewApp() {
                        Toasty.normal(mContext, "没有新版本").show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // Starts the UpdateAppManager check. The earlier getNewVersion result only decides
                // whether this button is visible.
                updateDiy();
                break;
        }
    }
}
