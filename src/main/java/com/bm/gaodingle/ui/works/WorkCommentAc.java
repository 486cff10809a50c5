/*
 * Collects a buyer's evaluation of one order and submits it: four star ratings, impression tags
 * chosen from a list fetched from the server, an anonymity toggle and free text. onCreate reads
 * the order id from the launch extras, then initToolBar binds the views, starts the asynchronous
 * impression-list request whose reply reaches handlerDiagramType, and installs listeners that copy
 * each rating and the tag selection into fields. On submit, buyerEvaluateOrder turns the selected
 * tag positions into tag ids through yxList and sends everything in one request map. On success it
 * opens AddBillingAc for the same order, posts an event keyed finish_UnpaidWorkAc and finishes
 * this screen.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.bm.views.score.MaterialRatingBar;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class WorkCommentAc extends BaseActivity implements View.OnClickListener {

    TextView tv_submit;
    ImageView iv_zk;
    Context mContext;
    /**
     * Sent as isAnonymous: it is "0" until img_check is toggled on, then "1".
     */
    String strType = "0";
    /**
     * Each rating starts at 5 and changes only when its bar reports a change, so a bar the user
     * never touches is submitted as 5.
     */
    int stringRating1 = 5;
    int stringRating2 = 5;
    int stringRating3 = 5;
    int stringRating4 = 5;
    final StringBuffer strSb = new StringBuffer();

    private int index = 0;
    private EditText et_content;
    private ImageView img_check;
    private TagFlowLayout fl_Hot;
    private MaterialRatingBar pf;
    private MaterialRatingBar pf_b;
    private MaterialRatingBar pf_c;
    private MaterialRatingBar pf_d;
    String strOrderId = "";
    /**
     * Holds the impression tags in display order; buyerEvaluateOrder maps selected positions back
     * to entries here, so it must match the list the adapter was built from.
     */
    private List<Model> yxList = new ArrayList<>();
    String impressionList = "";//印象

    /**
     * 启动这个Activity的Intent
     *
     * @param context
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WorkCommentAc.class);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_comment);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // The order id is sent with the evaluation and also forwarded to AddBillingAc after
        // success.
        strOrderId = bundle.getString("orderId");
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("作品评价");
        tv_submit = (TextView) findBy(R.id.tv_submit);
        iv_zk = (ImageView) findBy(R.id.iv_zk);
        img_check = (ImageView) findBy(R.id.img_check);
        fl_Hot = (TagFlowLayout) findViewById(R.id.fl_hot);
        pf = (MaterialRatingBar) findViewById(R.id.pf);
        pf_b = (MaterialRatingBar) findViewById(R.id.pf_b);
        pf_c = (MaterialRatingBar) findViewById(R.id.pf_c);
        pf_d = (MaterialRatingBar) findViewById(R.id.pf_d);
        et_content = (EditText) findBy(R.id.et_content);
        tv_submit.setOnClickListener(this);
        iv_zk.setOnClickListener(this);
        img_check.setOnClickListener(this);
        // handlerDiagramType builds the tag adapter only for a message with what 3, so until such
        // a message arrives yxList stays empty and no tag can be matched.
        CommonInterface.getImpressionList(mContext, handlerDiagramType, "1");
        pf.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Math.ceil rounds a fractional rating up, so 3.5 becomes 4 and 4.0 stays 4.
                stringRating1 = (int) Math.ceil(rating);
            }
        });
        pf_b.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                stringRating2 = (int) Math.ceil(rating);
            }
        });
        pf_c.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                stringRating3 = (int) Math.ceil(rating);
            }
        });
        pf_d.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                stringRating4 = (int) Math.ceil(rating);
            }
        });
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The selection is kept only as the set's string form, for example "[0, 2]" for
                // positions 0 and 2, which buyerEvaluateOrder parses back into numbers.
                strPosSet = selectPosSet + "";
            }
        });
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the activity, so
     * handleMessage updates fl_Hot on the main thread.
     */
    private Handler handlerDiagramType = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // The cast assumes the sender put a List<Model> in msg.obj.
                    yxList = (List<Model>) msg.obj;
                    // Each tag shows its Model's name in an inflated tv_two view, and the
                    // positions the layout reports are indices into yxList.
                    fl_Hot.setAdapter(new TagAdapter<Model>(yxList) {
                        @Override
                        public View getView(FlowLayout parent, int position, Model s) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_two,
                                    fl_Hot, false);
                            tv.setText(s.name);
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, Model s) {
                            return s.name.equals("");
                        }
                    });

                    break;
            }
        }
    };

    /**
     * isShow starts true, so the first tap on iv_zk hides the tags; checkTag starts false, so the
     * first tap on img_check turns anonymity on.
     */
    boolean isShow = true;
    boolean checkTag = false;
    String strPosSet = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                buyerEvaluateOrder();
                break;
            case R.id.iv_zk:
                if (isShow) {
                    fl_Hot.setVisibility(View.GONE);
                    iv_zk.setImageResource(R.drawable.push_sl);//关闭
                } else {
                    fl_Hot.setVisibility(View.VISIBLE);
                    iv_zk.setImageResource(R.drawable.push_xl);//打开
                }
                isShow = !isShow;
                break;
            case R.id.img_check:
                if (!checkTag) {
                    img_check.setImageResource(R.drawable.push_on);//打开
                    strType = "1";
                } else {
                    img_check.setImageResource(R.drawable.off_on);//关闭
                    strType = "0";
                }
                checkTag = !checkTag;
                break;
        }
    }

    /**
     * Refuses to submit without an impression, then builds the id list: with strPosSet "[0, 2]"
     * and yxList ids 7, 8, 9 the loop yields "7,9," with a trailing comma.
     */
    private void buyerEvaluateOrder() {
        StringBuffer xa = new StringBuffer();
        // strPosSet stays empty until the selection listener fires once, so submitting without
        // ever touching a tag is refused.
        if (strPosSet.length() == 0) {
            Toasty.normal(mContext, "请选择对他人印象后再评价").show();
            return;
        }
        if (strPosSet.contains("[")) {
            String posSet = strPosSet.replace("[", "").replace("]", "").trim();
            String[] mPosSet = posSet.split(",");
            // A cleared selection "[]" strips to "", so it is refused here; one tag is enough.
            if (posSet.length() == 0) {
                Toasty.normal(mContext, "请选择对他人印象后再评价").show();
                return;
            }
            // The outer loop over yxList emits ids in list order, not selection order, and a
            // position at or beyond yxList's size matches nothing.
            for (int i = 0; i < yxList.size(); i++) {
                for (int j = 0; j < mPosSet.length; j++) {
                    if (i == Integer.valueOf(mPosSet[j].trim())) {
                        xa.append(yxList.get(i).id + ",");
                    }
                }
            }
        }

        impressionList = xa.toString();

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", strOrderId);
        // Assumes getUser returns the signed-in user, since its userId is read directly.
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("serviceScore", stringRating1 + "");
        map.put("speedScore", stringRating2 + "");
        map.put("qualityScore", stringRating3 + "");
        map.put("cooperateScore", stringRating4 + "");
        map.put("impressionList", xa.toString());
        map.put("isAnonymous", strType);
        map.put("content", et_content.getText().toString().trim());

        // The dialog is dismissed in both the done and the error callback.
        showProgressDialog();
        UserManager.getInstance().buyerEvaluateOrder(mContext, map, new ServiceCallback<StringResult>() {

            @Override
            public void done(int returnCode, StringResult result) {
                Toasty.normal(mContext, "评论成功").show();
                dismissProgressDialog();
                Bundle mBundle = new Bundle();
                mBundle.putString("orderId", strOrderId);
                AddBillingAc.goActivity(mContext, mBundle);

                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_UnpaidWorkAc", null, null));

                finish();

            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                // The server's message is shown and the screen stays open with its inputs, so the
                // user can submit again.
                Toasty.normal(mContext, message).show();
            }
        });
    }
}
