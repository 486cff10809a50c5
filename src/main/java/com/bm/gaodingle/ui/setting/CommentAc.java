/*
 * Collects a rating of an order and submits it for the order id passed in the extras: four star
 * scores, a set of impression tags, an optional text and an anonymity flag. Impression tags arrive
 * through handlerDiagramType, which replaces yxList and installs the tag adapter. Tag choices are
 * kept only as the string form of the selected position set. On submit, buyerEvaluateOrder maps
 * those positions back to yxList ids and sends everything in one request, closing the screen on
 * success.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CommentYxAdapter;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.bm.views.score.MaterialRatingBar;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CommentAc extends BaseActivity implements View.OnClickListener {
    private List<BaseBean> mDataList = new ArrayList<BaseBean>();
    Context mContext;
    /**
     * Anonymity flag, sent as isAnonymous: "0" until the checkbox is toggled on, then "1".
     */
    String strType = "0";
    /**
     * Scores start at 5 and each bar's listener replaces its own value; a bar that is never
     * touched sends 5.
     */
    int stringRating1 = 5, stringRating2 = 5, stringRating3 = 5, stringRating4 = 5;
    TextView tv_submit;
    private EditText et_content;
    private int index = 0;

    String strOrderId = "";
    private TagFlowLayout fl_Hot;
    private MaterialRatingBar pf, pf_b, pf_c, pf_d;
    private List<Model> yxList = new ArrayList<>();
    /**
     * String form of the selected positions, e.g. "[0, 2]"; it stays empty until the first
     * selection event.
     */
    String strPosSet = "";
    /**
     * Message 3 carries the impression list in obj. It replaces yxList, so positions from later
     * selections index into this list. setSelected is true only for an empty name, so tags with
     * names start unselected.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                yxList = (ArrayList<Model>) msg.obj;
                fl_Hot.setAdapter(new TagAdapter<Model>(yxList) {
                    @Override
                    public View getView(FlowLayout parent, int position, Model s) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_two, fl_Hot, false);
                        tv.setText(s.name);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, Model s) {
                        return s.name.equals("");
                    }
                });
            }
        }
    };
    ImageView iv_zk;
    RecyclerView recyclerView;
    private CommentYxAdapter adapter;
    private LinearLayout ll_check;
    private ImageView img_check;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommentAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comment);
        mContext = this;
        // The order id must arrive in the launch bundle under "orderId".
        strOrderId = getIntent().getExtras().getString("orderId");
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("评价");
        tv_submit = (TextView) findBy(R.id.tv_submit);
        iv_zk = (ImageView) findBy(R.id.iv_zk);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        img_check = (ImageView) findBy(R.id.img_check);
        ll_check = (LinearLayout) findBy(R.id.ll_check);
        fl_Hot = (TagFlowLayout) findViewById(R.id.fl_hot);
        pf = (MaterialRatingBar) findViewById(R.id.pf);
        pf_b = (MaterialRatingBar) findViewById(R.id.pf_b);
        pf_c = (MaterialRatingBar) findViewById(R.id.pf_c);
        pf_d = (MaterialRatingBar) findViewById(R.id.pf_d);
        et_content = (EditText) findBy(R.id.et_content);
        ll_check.setOnClickListener(this);
        img_check.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_zk.setOnClickListener(this);
        // Requests impression tags for type "2"; the result comes back through handlerDiagramType.
        CommonInterface.getImpressionList(mContext, handlerDiagramType, "2");
        pf.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Fractional ratings are rounded up, e.g. 3.5 becomes 4 and 4.0 stays 4.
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
                // Only the set's text is kept; buyerEvaluateOrder parses it back into positions.
                strPosSet = selectPosSet + "";
            }
        });

    }

    /**
     * Refuses to submit when no selection event has happened yet. The bracket text is then split
     * on commas: "[]" and "[3]" both yield one element, so fewer than two selected tags are
     * refused with the same toast.
     */
    private void buyerEvaluateOrder() {
        StringBuffer buffer = new StringBuffer();

        if (strPosSet.length() == 0) {
            Toasty.normal(mContext, "请选择对他人印象后再评价").show();
            return;
        }

        if (strPosSet.contains("[")) {
            String[] split = strPosSet.replace("[", "").replace("]", "").trim().split(",");
            if (split.length > 1) {
                // Walks yxList in order and appends the id at every listed position. So "[2, 0]"
                // gives the id at 0, then the id at 2, each followed by a comma.
                for (int i = 0; i < yxList.size(); i++) {
                    for (int i1 = 0; i1 < split.length; i1++) {
                        if (i == Integer.valueOf(split[i1].trim())) {
                            buffer.append(yxList.get(i).id);
                            buffer.append(",");
                        }
                    }
                }
            } else {
                Toasty.normal(mContext, "请选择对他人印象后再评价").show();
                return;
            }

        }

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", strOrderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("requirementScore", stringRating1 + "");
        map.put("confirmSpeedScore", stringRating2 + "");
        map.put("paySpeedScore", stringRating3 + "");
        map.put("cooperateScore", stringRating4 + "");
        map.put("impressionList", buffer.toString());
        map.put("isAnonymous", strType);
        map.put("content", et_content.getText().toString().trim());
        showProgressDialog();
        // On success the screen closes. On error the progress is dismissed and the server's text
        // is shown, leaving the form filled for another try.
        UserManager.getInstance().sellerEvaluateOrder(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                Toasty.normal(mContext, "评论成功").show();
                dismissProgressDialog();
                finish();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tap turns anonymity on ("1") and the next turns it off; checkTag tracks
            // which image is showing.
            case R.id.img_check:
                if (!checkTag) {
                    img_check.setImageResource(R.drawable.push_on);
                    strType = "1";
                } else {
                    img_check.setImageResource(R.drawable.off_on);
                    strType = "0";
                }
                checkTag = !checkTag;
                break;
            // isShow starts true, so the first tap hides the list and swaps the arrow image.
            case R.id.iv_zk:
                if (isShow) {
                    recyclerView.setVisibility(View.GONE);
                    iv_zk.setImageResource(R.drawable.push_sl);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_zk.setImageResource(R.drawable.push_xl);
                }
                isShow = !isShow;
                break;
            case R.id.tv_submit:
                buyerEvaluateOrder();
                break;
        }
    }

    boolean isShow = true;
    boolean checkTag = false;
}
