/*
 * Runs a set of server lookups and one vote submission, and hands each result to a screen as an
 * Android Handler message. Each static method builds a map of string parameters and passes it,
 * with a ServiceCallback, to a request on the UserManager singleton. On success it posts a Message
 * whose what code says which result arrived: 1 series, 2 topics, 3 impressions, 4 custom service
 * info, 5 review groups, 6 vote done. On error each method only shows a toast with the error text
 * and posts nothing, so a handler gets no message for a failed request. Three methods read the
 * current user's id from AppInitManager, so a user must be set there before they are called.
 */
package com.bm.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.beans.BaseBean;
import com.bm.entity.CompetitionWorksEntity;
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.Model;
import com.bm.entity.ReviewClassificationEntity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共请求
 */

public class CommonInterface {

    /**
     * 获取系列
     *
     * @param mContext
     * @param flag     1 筛选用  2 投稿用
     */
    public static void getDesignStyleDictionayList(final Context mContext, final Handler handler, final int flag) {
        ArrayList<BaseBean> designStyleList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        // The request goes out with an empty parameter map; the list sent to the handler is built
        // only inside done, from result.data.
        UserManager.getInstance().getGdlDesignStyleDictionayDesignStyleDictionayList(mContext, map, new ServiceCallback<CommonListResult<BaseBean>>() {
            @Override
            public void done(int responseCode, CommonListResult<BaseBean> result) {
                ArrayList<BaseBean> designStyleList = new ArrayList<>();
                // With flag 1 a preselected "全部" entry is put in front, so three series from the
                // server become a list of four with "全部" at index 0; any other flag value passes
                // the server list through unchanged.
                if (flag == 1) {
                    BaseBean bean = new BaseBean();
                    bean.designStyleName = "全部";
                    bean.designStyleDictionayId = "";
                    bean.isSelect = true;
                    designStyleList.add(bean);
                    designStyleList.addAll(result.data);
                } else {
                    designStyleList.addAll(result.data);
                }
                // The handler tells this result apart by what 1, and msg.obj holds an ArrayList of
                // BaseBean.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = designStyleList;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 获取主题
     *
     * @param mContext
     * @param handler
     * @param flag     1 筛选用  2 投稿用
     */
    public static void getDesignTopicDictionayList(final Context mContext, final Handler handler, final int flag) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Follows the same path as the series lookup, but fills the topic name and topic id fields
        // of the prepended entry instead of the series fields.
        UserManager.getInstance().getGdlDesignTopicDictionayDesignTopicDictionayList(mContext, map, new ServiceCallback<CommonListResult<BaseBean>>() {
            @Override
            public void done(int responseCode, CommonListResult<BaseBean> result) {
                ArrayList<BaseBean> designTopicList = new ArrayList<>();
                if (flag == 1) {
                    BaseBean bean = new BaseBean();
                    bean.designTopicName = "全部";
                    bean.designTopicDictionayId = "";
                    bean.isSelect = true;
                    designTopicList.add(bean);
                    designTopicList.addAll(result.data);
                } else {
                    designTopicList.addAll(result.data);
                }
                Message msg = new Message();
                // getGdlPersonDesignTopicGetMyTopicList also posts what 2, so a handler cannot
                // tell which of the two topic lookups replied from the code alone.
                msg.what = 2;
                msg.obj = designTopicList;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 获取个性化设计参赛话题
     *
     * @param mContext
     * @param handler
     * @param flag     1 筛选用  2 投稿用
     */
    public static void getGdlPersonDesignTopicGetMyTopicList(final Context mContext, final Handler handler, final int flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // stage is always sent as "1"; the flag handling below works the same way as in the other
        // topic lookup.
        map.put("stage", "1");
        UserManager.getInstance().getGdlPersonDesignTopicGetMyTopicListTwo(mContext, map, new ServiceCallback<CommonListResult<BaseBean>>() {
            @Override
            public void done(int responseCode, CommonListResult<BaseBean> result) {
                ArrayList<BaseBean> designTopicList = new ArrayList<>();
                if (flag == 1) {
                    BaseBean bean = new BaseBean();
                    bean.designTopicName = "全部";
                    bean.designTopicDictionayId = "";
                    bean.isSelect = true;
                    designTopicList.add(bean);
                    designTopicList.addAll(result.data);
                } else {
                    designTopicList.addAll(result.data);
                }
                Message msg = new Message();
                // This shares what 2 with getDesignTopicDictionayList, so a screen should start
                // only one of the two topic lookups on the same handler.
                msg.what = 2;
                msg.obj = designTopicList;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 印象指标
     *
     * @param mContext
     * @param handler
     * @param type
     */
    public static void getImpressionList(final Context mContext, final Handler handler, String type) {
        HashMap<String, String> map = new HashMap<>();
        // type is passed to the server unchanged.
        map.put("type", type);
        UserManager.getInstance().impressionList(mContext, map, new ServiceCallback<CommonListResult<Model>>() {
            @Override
            public void done(int responseCode, CommonListResult<Model> result) {
                Message msg = new Message();
                msg.what = 3;
                // msg.obj is the server's Model list as returned, with no "全部" entry added, sent
                // under what 3.
                msg.obj = result.data;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 商务专员获取信息
     *
     * @param mContext
     * @param handler
     */
    public static void getBusinessCustomService(final Context mContext, final Handler handler) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getBusinessCustomService(mContext, map, new ServiceCallback<CommonResult<CustomServiceEntity>>() {
            @Override
            public void done(int responseCode, CommonResult<CustomServiceEntity> result) {
                Message msg = new Message();
                msg.what = 4;
                // Unlike the list lookups, msg.obj here is a single CustomServiceEntity, sent
                // under what 4.
                msg.obj = result.data;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 题目分组列表
     *
     * @param mContext
     * @param handler
     * @param activityId 比赛的ID
     */
    public static void getReviewClassificationList(final Context mContext, final Handler handler, String activityId) {
        HashMap<String, String> map = new HashMap<>();
        // The review groups are requested for the single competition given by activityId.
        map.put("activityId", activityId);
        UserManager.getInstance().getReviewClassificationList(mContext, map, new ServiceCallback<CommonListResult<ReviewClassificationEntity>>() {
            @Override
            public void done(int responseCode, CommonListResult<ReviewClassificationEntity> result) {
                Message msg = new Message();
                msg.what = 5;
                // msg.obj is the ReviewClassificationEntity list from the server, sent under what
                // 5.
                msg.obj = result.data;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 投票
     *
     * @param mContext
     * @param mEntity
     * @param activityOpusId
     * @param activityType
     * @param voteType
     * @param reviewClassificationId
     * @param content
     * @param handler
     */
    public static void getVote(final Context mContext, CompetitionWorksEntity mEntity, String activityOpusId, String activityType, String voteType, String reviewClassificationId, String content, final Handler handler) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("activityOpusId", activityOpusId);
        map.put("activityType", activityType);
        // activityReviewId is read from mEntity rather than passed in, so mEntity must not be null
        // when the vote is sent.
        map.put("activityReviewId", mEntity.activityReviewId);
        map.put("voteType", voteType);
        map.put("reviewClassificationId", reviewClassificationId);
        map.put("content", content);
        UserManager.getInstance().getVote(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int responseCode, StringResult result) {
                // The server's message text is shown first, and then the handler is notified.
                Toasty.normal(mContext, result.msg).show();
                Message msg = new Message();
                // what 6 carries no obj, so the handler only learns that the vote request finished
                // and has to reload any data it shows.
                msg.what = 6;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                // A failed vote shows only this toast, and the handler never receives what 6.
                Toasty.normal(mContext, msg).show();
            }
        });
    }

}
