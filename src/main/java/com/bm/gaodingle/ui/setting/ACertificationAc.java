/*
 * Handles skill certification: the user picks a level from Constants.DesignJy, picks certificate
 * photos and uploads them with their userId and the level. The "type" extra decides which of two
 * UserManager query calls fills the screen when it opens. Either query can set the level, the
 * status views and the picker limit. It also starts one MyDownLoadImages task per returned
 * attachment, and each task appends a LocalMedia to selectMedia. The picker, the removal tiles,
 * the level sheet, validation and upload all read or replace the same selectMedia list and the
 * same pos value, so any change to one must keep the adapter's list in step.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.SkillApproveInfoEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.ActionSheetDialog;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.ImageUtils;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 技能认证
 * 上传证书照片
 */

public class ACertificationAc extends BaseActivity implements GridImageAdapter.onAddPicClickListener, View.OnClickListener {

  private RecyclerView recyclerView;
  private GridImageAdapter adapter;
  LinearLayout ll_succ;
  TextView tv_submit;
  /**
   * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen is
   * alive.
   */
  public static ACertificationAc instance;

  /**
   * The adapter holds this same list through setList. The picker callback swaps in a new list
   * object, so every change is followed by setList and notifyDataSetChanged to keep the grid in
   * step.
   */
  private List<LocalMedia> selectMedia = new ArrayList<>();
  Activity mContext;
  ImageView iv_img;
  ImageView iv_img2;
  TextView tv_text;
  private LinearLayout ll_jy;
  private TextView tv_jy;
  /**
   * Read from the "type" extra in initToolBar. "1" takes the getSkillApproveInfo path; any other
   * value, null included, takes getToExamineSkillApproveInfo.
   */
  String type="0";
  /**
   * Becomes true when a query reports skillState "1" or after a submit succeeds; in both cases the
   * level sheet is also unbound.
   */
  public boolean isIng = false;

  /**
   * Copies every extra from the given bundle, so callers put "type" there to choose which query
   * runs on open.
   */
  public static void launch(Context context, Bundle avatar) {
    Intent intent = new Intent(context, ACertificationAc.class);
    intent.putExtras(avatar);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_a_certification);
    mContext = this;
    instance = this;
    initToolBar();
  }

  /**
   * initPic must run before setData, because setData and the query callbacks use ll_succ, tv_jy
   * and the adapter that initPic binds and creates.
   */
  private void initToolBar() {
    type=getIntent().getStringExtra("type");
    mToolbarLayout.setTitleTxt("技能认证");
    tv_submit = (TextView) findBy(R.id.tv_submit);
    initPic();
    setData();
  }

  /**
   * For type "1" the resubmit text and status panel are shown before the query returns, and the
   * callback then fills in state and images.
   */
  private void setData() {
    if("1".equals(type)){
      tv_submit.setText("重新提交认证");
      ll_succ.setVisibility(View.VISIBLE);
      getSkillApproveInfo();
    }else{
     getToExamineSkillApproveInfo();
    }

  }


  /**
   * 1-based index into Constants.DesignJy for the chosen level. Level 1 needs exactly 3 images;
   * any other level needs 6. It starts at 1 to match tv_jy being set to DesignJy[0] in initPic.
   */
  int pos=1;

  private void initPic() {
    ll_jy = (LinearLayout) findBy(R.id.ll_jy);
    tv_jy = (TextView) findBy(R.id.tv_jy);
    ll_succ = (LinearLayout) findBy(R.id.ll_succ);
    iv_img = (ImageView) findBy(R.id.iv_img);
    iv_img2 = (ImageView) findBy(R.id.iv_img2);
    tv_text = (TextView) findBy(R.id.tv_text);
    tv_submit = (TextView) findBy(R.id.tv_submit);

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    // Three columns per row for the certificate thumbnails.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);

    adapter = new GridImageAdapter(mContext, this);
    adapter.setList(selectMedia);
    recyclerView.setAdapter(adapter);

    ll_jy.setOnClickListener(this);
    tv_submit.setOnClickListener(this);
    tv_jy.setText(Constants.DesignJy[0]);
  }

  /**
   * max caps how many images the picker allows. The current selectMedia is handed in, and the
   * picked result comes back through resultCallback, which replaces the list.
   */
  private void openPhoto(int max) {
    FunctionOptions options = new FunctionOptions.Builder()
        .setType(1) // 图片or视频
        .setCompress(true)// 是否压缩 true or false
        .setEnablePixelCompress(true)
        .setEnableQualityCompress(true)
        .setMaxSelectNum(max)// 可选择图片的数量
        .setSelectMode(1)// 单选 or 多选
        .setShowCamera(true)// 是否显示拍照按钮 true or false
        .setEnablePreview(true)// 是否打开预览选项
        .setEnableCrop(false)// 是否打开剪切功能 true or false
        .setPreviewVideo(false) // 是否可预览视频 true or false
        .setMaxB(200)
        .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
        .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
        .setGrade(3)
        .setCheckNumMode(false)// 是否显示角标 true or false
        .setCompressQuality(512) //压缩质量
        .setImageSpanCount(4) // 每行显示个数
        .setSelectMedia(selectMedia)// 已选中的图片
        .setCompressFlag(2)
        .create();

    PictureConfig.getInstance()
        .init(options)
        .openPhoto(this, resultCallback);
  }

  /**
   * Here the parameter type shadows the activity's type field. Value 0 opens the picker capped by
   * pos (for example pos 2 gives a cap of 6); any other value removes the tile at position.
   */
  @Override
  public void onAddPicClick(int type, int position) {
    if (type == 0) {
      if (1 == pos) {
        adapter.setSelectMax(3);
        openPhoto(3);
      } else {
        adapter.setSelectMax(6);
        openPhoto(6);
      }
    } else {
      selectMedia.remove(position);
      adapter.setList(selectMedia);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Takes the picker's full result as the new selection and refreshes the grid with it.
   */
  private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
    @Override
    public void onSelectSuccess(List<LocalMedia> resultList) {
      selectMedia = resultList;
      Log.i("callBack_result", selectMedia.size() + "");
      LocalMedia media = resultList.get(0);
      String path = "";
      if (media.isCut() && !media.isCompressed()) {
        // 裁剪过
        path = media.getCutPath();
      } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
        path = media.getCompressPath();
      } else {
        // 原图
        path = media.getPath();
      }
      if (selectMedia != null) {
        adapter.setList(selectMedia);
        adapter.notifyDataSetChanged();
      }
    }

    @Override
    public void onSelectSuccess(LocalMedia media) {

    }
  };

  @Override
  public void onClick(View v) {
    // Submitting goes through vietry first, so an upload only starts when the image count matches
    // the chosen level.
    switch (v.getId()) {
      case R.id.ll_jy:
        creatSheet("请选择", Constants.DesignJy);
        break;
      case R.id.tv_submit:
        if (vietry()) {
          saveSkillApproveInfo();
        }
        break;
    }
  }

  /**
   * The sheet reports which as 1-based, hence data[which - 1]. Picking the second entry gives
   * which = 2, so pos = 2 and the cap becomes 6. Changing level clears the selection, because the
   * required count changes with it.
   */
  private void creatSheet(String title, String[] data) {
    ActionSheetDialog dialog = new ActionSheetDialog(this);
    dialog.builder().setTitle(title).setCancelable(true).setCanceledOnTouchOutside(true);
    for (int i = 0; i < data.length; i++) {
      dialog.addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
          tv_jy.setText(data[which - 1]);
          pos=which;
          if (1 == pos) {
            adapter.setSelectMax(3);
          } else {
            adapter.setSelectMax(6);
          }
          selectMedia.clear();
          adapter.setList(selectMedia);
          adapter.notifyDataSetChanged();

        }
      });
    }
    dialog.show();
  }

  /**
   * 保存技能认证接口
   */
  private void saveSkillApproveInfo() {
    // Sends userId and pos under the key "skillKevel", plus the compress path of every selected
    // image as files under "attachment". Downloaded server images also carry a compress path, so a
    // resubmit re-sends them too.
    showProgressDialog();
    HashMap<String, String> param = new HashMap<>();
    param.put("userId", AppInitManager.getInstance().getUser().userId);
    param.put("skillKevel",pos+"");
    List<String> strings=new ArrayList<>();
    for (int i=0;i<selectMedia.size();i++){
      strings.add(selectMedia.get(i).getCompressPath());
    }

    UserManager.getInstance().saveSkillApproveInfo(mContext, param,"attachment",strings, new ServiceCallback<StringResult>() {
      @Override
      public void done(int code, StringResult result) {

        // On success the screen switches to the pending state: submit is hidden, "待审核" is shown,
        // the level sheet stops responding and the second icon replaces the first.
        Toasty.normal(mContext, "上传认证成功").show();

        dismissProgressDialog();
        tv_submit.setVisibility(View.GONE);
        ll_succ.setVisibility(View.VISIBLE);
        tv_text.setText("待审核");
        ll_jy.setOnClickListener(null);
        isIng=true;
        iv_img2.setVisibility(View.VISIBLE);
        iv_img.setVisibility(View.GONE);
        iv_img2.setImageResource(R.drawable.sjs_icon);

      }

      @Override
      public void error(String error) {
        dismissProgressDialog();
        Toasty.normal(mContext, error).show();
      }
    });
  }
  /**
   * Returns true only when the count is exactly 3 for level 1, or exactly 6 for any other level;
   * otherwise it toasts the required count and returns false. For example, 4 images at level 1
   * fail.
   */
  private boolean vietry() {
    if (1 == pos) {
      if (selectMedia.size() == 3) {
        return true ;
      }else{
        Toasty.normal(mContext, "请上传3张图片").show();
      }
    } else {
      if (selectMedia.size() == 6){
          return true ;
      }else{
        Toasty.normal(mContext, "请上传6张图片").show();
      }
    }
    return false ;
  }

  /**
   * 查询技能认证接口
   */
  private void getSkillApproveInfo() {
    // The selection is cleared so the downloads below rebuild it. Each attachment downloads in its
    // own task, so images are appended in whatever order the tasks finish.
    showProgressDialog();
    selectMedia.clear();

    HashMap<String, String> param = new HashMap<>();
    param.put("userId", AppInitManager.getInstance().getUser().userId);
    UserManager.getInstance().getSkillApproveInfo(mContext, param, new ServiceCallback<CommonResult<SkillApproveInfoEntity>>() {
      @Override
      public void done(int code, CommonResult<SkillApproveInfoEntity> result) {
        dismissProgressDialog();
        if (result.data!=null) {
          if (result.data.attachmentList != null && result.data.attachmentList.size() > 0) {
            ArrayList<String> attachmentList = result.data.attachmentList;
            for (int i = 0; i < attachmentList.size(); i++) {
              new MyDownLoadImages().execute(attachmentList.get(i));
            }
            if (!TextUtils.isEmpty(result.data.skillLevel)){
              // skillLevel is turned into pos and then used as a 1-based index, so "2" shows
              // DesignJy[1] and sets the cap to 6. The level and state are only applied when at
              // least one attachment is returned.
              pos=AppUtils.getNullIntData(result.data.skillLevel);
              tv_jy.setText(Constants.DesignJy[pos-1]);

              if (1 == pos) {
                adapter.setSelectMax(3);
              } else {
                adapter.setSelectMax(6);
              }

              // State "1" shows the pending layout and locks the level. State "3" shows the
              // server's resultRemark and offers resubmission. Any other state only sets the
              // second icon.
              if(TextUtils.equals("1",result.data.skillState)){
                tv_submit.setVisibility(View.GONE);
                ll_succ.setVisibility(View.VISIBLE);
                tv_text.setText("待审核");
                ll_jy.setOnClickListener(null);
                isIng=true;
                iv_img2.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                iv_img.setImageResource(R.drawable.sjs_icon);
              }else if(TextUtils.equals("3",result.data.skillState)){
                tv_submit.setText("重新提交认证");
                ll_succ.setVisibility(View.VISIBLE);
                tv_text.setText(result.data.resultRemark);
                iv_img.setImageResource(R.drawable.rz_dh);
              }else{
                iv_img2.setImageResource(R.drawable.yl_yhq_succ);
              }
            }
          }
        }
      }

      @Override
      public void error(String error) {
        dismissProgressDialog();
        Toasty.normal(mContext, error).show();
      }
    });
  }
  /**
   * 下载图片到本地并加入已选列表
   */
  class MyDownLoadImages extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showProgressDialog();
    }
    @Override
    protected String doInBackground(String... params) {
      String bitMap = ImageUtils.returnBitMap(params[0]);
      return bitMap;
    }
    @Override
    protected void onPostExecute(String bitmap) {
      super.onPostExecute(bitmap);

      LocalMedia media = new LocalMedia();
      media.setCompressPath(bitmap);
      media.setPath(bitmap);
      media.setCutPath(bitmap);
      media.setType(1);

      selectMedia.add(media);
      adapter.setList(selectMedia);
      adapter.notifyDataSetChanged();
      dismissProgressDialog();

    }
  }

  /**
   * 查询待认证技能认证接口
   */
  private void getToExamineSkillApproveInfo() {
        // Same parsing as getSkillApproveInfo, except that the state is applied before the
        // downloads start. An empty or missing attachment list resets the screen to a first-time
        // submit.
        showProgressDialog();
    selectMedia.clear();
    HashMap<String, String> param = new HashMap<>();
    param.put("userId", AppInitManager.getInstance().getUser().userId);
    UserManager.getInstance().getToExamineSkillApproveInfo(mContext, param, new ServiceCallback<CommonResult<SkillApproveInfoEntity>>() {
      @Override
      public void done(int code, CommonResult<SkillApproveInfoEntity> result) {
       dismissProgressDialog();
        if (result.data!=null) {
          if (result.data.attachmentList != null && result.data.attachmentList.size() > 0) {
            if (!TextUtils.isEmpty(result.data.skillLevel)){
              pos=AppUtils.getNullIntData(result.data.skillLevel);
              tv_jy.setText(Constants.DesignJy[pos-1]);

              if (1 == pos) {
                adapter.setSelectMax(3);
              } else {
                adapter.setSelectMax(6);
              }
            }
            if(TextUtils.equals("1",result.data.skillState)){
              tv_submit.setVisibility(View.GONE);
              ll_succ.setVisibility(View.VISIBLE);
              tv_text.setText("待审核");
              ll_jy.setOnClickListener(null);
              isIng=true;
              iv_img2.setVisibility(View.VISIBLE);
              iv_img.setVisibility(View.GONE);
            }else if(TextUtils.equals("3",result.data.skillState)){
              tv_submit.setText("重新提交认证");
              ll_succ.setVisibility(View.VISIBLE);
              tv_text.setText(result.data.resultRemark);
              iv_img.setImageResource(R.drawable.rz_dh);
            }else{
              iv_img2.setImageResource(R.drawable.yl_yhq_succ);
            }
            ArrayList<String> attachmentList = result.data.attachmentList;
            for (int i = 0; i < attachmentList.size(); i++) {
              new MyDownLoadImages().execute(attachmentList.get(i));
            }
          }else{
            // No attachments means nothing has been submitted yet, so the status panel is hidden
            // and the button shows the first-submit text.
            tv_submit.setText("提交认证");
            ll_succ.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void error(String error) {
        dismissProgressDialog();
        Toasty.normal(mContext, error).show();
      }
    });
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the static reference so a finished activity is not kept reachable through it.
    instance = null;
  }
}
