/*
 * Asks the server for the status of one of two permission applications and sends the user to the
 * screen that fits that status. Tapping an option row calls checkStates with apply type "1"
 * (buyer) or "2" (designer). The request sends that type with the logged-in user's id, and the
 * status in the reply picks the next screen: the application form, the pending page or a home
 * screen for that type. The activity finishes after every successful reply, so it leaves the back
 * stack once routing is done.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class ApplyQXAc extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_mj, ll_sjs;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ApplyQXAc.class);
        context.startActivity(intent);
    }

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_apply_qx);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("权限开通");
        ll_mj = findBy(R.id.ll_mj);
        ll_sjs = findBy(R.id.ll_sjs);

        ll_mj.setOnClickListener(this);
        ll_sjs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_mj://买家版开通
                checkStates("1");
                break;
            case R.id.ll_sjs://设计师版开通
                checkStates("2");
                break;
        }
    }

    /**
     * 入驻申请状态
     */

    private void checkStates(final String strApplyType) {
        // Requires AppInitManager to already hold a logged-in user, because its userId is read
        // here before the request is built.
        HashMap<String, String> map = new HashMap<>();
        String id = AppInitManager.getInstance().getUser().userId;
        map.put("userId", id);
        map.put("applyType", strApplyType);//类型 1：买家，2：设计师
        UserManager.getInstance().getGdlUserApproveCheckStatus(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }

            @Override
            public void done(int code, CommonResult<Model> commonResult) {
                // Statuses "0" and "3" both open the write form for the chosen type, "1" opens the
                // pending page and "2" opens the home screen. For example, applyType "2" with
                // status "1" opens JoinsjsAc. An unknown status launches nothing, but the activity
                // still finishes.
                if ("0".equals(commonResult.data.status)) {//0：未申请 or 拒绝 1：待审核 2：申请成功（或开通状态）
                    if ("1".equals(strApplyType)) {
                        JoinmjWriteAc.launch(mContext);
                    } else if ("2".equals(strApplyType)) {
                        JoinsjsWriteAc.launch(mContext);
                    }
                } else if ("1".equals(commonResult.data.status)) {//0：未申请 or 拒绝 1：待审核 2：申请成功（或开通状态）
                    if ("1".equals(strApplyType)) {
                        JoinmjAc.launch(mContext);
                    } else if ("2".equals(strApplyType)) {
                        JoinsjsAc.launch(mContext);
                    }
                } else if ("2".equals(commonResult.data.status)) {//0：未申请 or 拒绝 1：待审核 2：申请成功（或开通状态）
                    if ("1".equals(strApplyType)) {
                        HomeAc.launch(mContext);
                    } else if ("2".equals(strApplyType)) {
                        DesignerHomeAc.launch(mContext);
                    }
                } else if ("3".equals(commonResult.data.status)) {// 审核失败，重新申请
                    // Status "3" also toasts the server's resultRemark before reopening the form,
                    // so the user sees why the earlier application failed.
                    Toasty.normal(mContext, "审核失败，失败原因：" + commonResult.data.resultRemark).show();
                    if ("1".equals(strApplyType)) {
                        JoinmjWriteAc.launch(mContext);//买家权限申请页面
                    } else if ("2".equals(strApplyType)) {
                        JoinsjsWriteAc.launch(mContext);//设计师权限申请页面
                    }
                }
                // Runs after every branch, including a status that matched nothing, so this screen
                // never stays behind the one just launched.
                ApplyQXAc.this.finish();
            }
        });

    }
}
