/*
 * Builds the batch-add form page, with the same style grid, type choice and text fields as the
 * single-add page. It collects up to nine pictures in a 3-column grid run by GridImageAdapter.
 * initView binds the views, then initPic, initData and initAdapter set up the picture grid and the
 * style grid. The picture grid calls back into onAddPicClick: its add cell opens the picker, and
 * any other cell removes a picture. Picked images live in selectMedia. The picker callback
 * replaces it with the returned list and pushes that to the adapter along with an n/9 count.
 */
package com.bm.gaodingle.ui.works;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.BaseFragment;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.utils.NetworkUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddMaterialFragmentTwo extends BaseFragment implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {

    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";


    private RecyclerView recyclerView_pic;
    private EditText etScname;
    private ImageView ivStyle;
    private RecyclerView recycler;
    private LinearLayout llA;
    private ImageView imgA;
    private LinearLayout llB;
    private ImageView imgB;
    private LinearLayout llC;
    private ImageView imgC;
    private EditText etBz;
    private EditText etJf;
    private EditText etXj;
    private TextView tvBc;
    String[] theme = {"全部", "古典", "奢华", "轻奢", "状元", "艺术", "怀旧", "文艺"};
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    boolean isStyle = true;
    private GridImageAdapter adapter;
    private TextView img_count;
    /**
     * Type code set through ll_a, ll_b or ll_c; it stays 1 until another option is tapped.
     */
    String isType = "1";
    /**
     * Current pictures; given to the picture adapter through setList and to the picker as its
     * preselection.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    public static AddMaterialFragmentTwo getInstance(String title) {
        AddMaterialFragmentTwo sf = new AddMaterialFragmentTwo();
        return sf;
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_material_two_child, container, false);
        return view;
    }


    @Override
    public void initView(View view) {
        recyclerView_pic = (RecyclerView) view.findViewById(R.id.recycler_pic);
        etScname = (EditText) view.findViewById(R.id.et_scname);
        ivStyle = (ImageView) view.findViewById(R.id.iv_style);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        llA = (LinearLayout) view.findViewById(R.id.ll_a);
        imgA = (ImageView) view.findViewById(R.id.img_a);
        llB = (LinearLayout) view.findViewById(R.id.ll_b);
        imgB = (ImageView) view.findViewById(R.id.img_b);
        llC = (LinearLayout) view.findViewById(R.id.ll_c);
        imgC = (ImageView) view.findViewById(R.id.img_c);
        etBz = (EditText) view.findViewById(R.id.et_bz);
        etJf = (EditText) view.findViewById(R.id.et_jf);
        etXj = (EditText) view.findViewById(R.id.et_xj);
        tvBc = (TextView) view.findViewById(R.id.tv_bc);
        img_count = (TextView) view.findViewById(R.id.img_count);

        ivStyle.setOnClickListener(this);
        llA.setOnClickListener(this);
        llB.setOnClickListener(this);
        llC.setOnClickListener(this);
        tvBc.setOnClickListener(this);
        // Picture grid first, then the style data, then the style grid, so the style adapter
        // starts with all eight beans.
        initPic();
        initData();
        initAdapter();
    }


    /**
     * Three-column picture grid. setSelectMax(9) matches the nine the picker allows, and this
     * fragment is the adapter's add/remove listener.
     */
    private void initPic() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),
                3, GridLayoutManager.VERTICAL, false);
        recyclerView_pic.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), this);
        adapter.setList(selectMedia);
        adapter.setSelectMax(9);
        recyclerView_pic.setAdapter(adapter);
    }

    /**
     * Four-column style grid using item_push_need, with the same single-choice click logic as the
     * single-add page.
     */
    private void initAdapter() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),
                4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, getActivity());
        recycler.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag, then marks only the tapped bean. Passing the same list back
                // to setNewData redraws the grid; tapping position 3 leaves only 轻奢 marked.
                for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
                mstyleBaseBeen.get(position).isSelect = true;
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });
    }

    /**
     * One bean per theme label, in order; only index 0 (全部) starts selected.
     */
    private void initData() {
        for (int i = 0; i < theme.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = theme[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mstyleBaseBeen.add(baseBean);
        }

    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onClickRetry() {
        // Retries only when NetworkUtils reports a connection: it shows the progress view, then
        // calls refresh. Offline, it only shows the network error toast.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    private void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_style:
                // Each tap flips between a hidden grid with push_sl and a shown grid with push_xl;
                // isStyle is toggled after the branch.
                if (isStyle) {
                    recycler.setVisibility(View.GONE);
                    ivStyle.setImageResource(R.drawable.push_sl);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    ivStyle.setImageResource(R.drawable.push_xl);
                }
                isStyle = !isStyle;
                break;
            // Radio-style choice: all three icons are reset, only the tapped one is checked, and
            // isType becomes 1, 2 or 3.
            case R.id.ll_a:
                isType = "1";
                clearStates();
                imgA.setImageResource(R.drawable.push_check);

                break;
            case R.id.ll_b:
                clearStates();
                imgB.setImageResource(R.drawable.push_check);
                isType = "2";
                break;
            case R.id.ll_c:
                clearStates();
                imgC.setImageResource(R.drawable.push_check);
                isType = "3";
                break;
            // On this page the tv_bc text opens the material management screen.
            case R.id.tv_bc:
                MaterialManagementAc.goActivity(getContext());

                break;
        }
    }


    private void clearStates() {
        imgA.setImageResource(R.drawable.push_uncheck);
        imgB.setImageResource(R.drawable.push_uncheck);
        imgC.setImageResource(R.drawable.push_uncheck);
    }

    /**
     * Same picker setup as the single-add page, except it allows up to nine images and uses select
     * mode 1. Results arrive in the list callback.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)// 是否压缩
                .setEnablePixelCompress(true) //是否启用像素压缩
                .setEnableQualityCompress(true) //是否启质量压缩
                .setMaxSelectNum(9) // 可选择图片的数量
                .setSelectMode(1) //单多选
                .setShowCamera(true) // 是否显示拍照按钮
                .setEnablePreview(true) // 是否打开预览选项
                .setEnableCrop(false)//是否打开剪切选项
                .setPreviewVideo(false) // 是否预览视频
                .setMaxB(200)// 压缩最大值kb
                .setPreviewBottomBgColor(ContextCompat.getColor(getContext(), R.color.themes_main)) //预览界面底部背景色
                .setBottomBgColor(ContextCompat.getColor(getContext(), R.color.themes_main))//图片列表底部背景色
                .setGrade(3)
                .setCheckNumMode(false)
                .setCompressQuality(512)// 压缩质量
                .setImageSpanCount(4)// 每行个数
                .setSelectMedia(selectMedia)// 已选中的照片地址
                .setCompressFlag(2)
                .create();

        PictureConfig.getInstance().init(options).openPhoto(getActivity(), resultCallback);
    }


    /**
     * Only the list callback does work; the single-item callback is empty.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {

        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The result replaces selectMedia rather than being appended, so the grid shows
            // exactly the returned list.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            // Chooses a path from the first item: the crop path if it was cut but not compressed,
            // the compressed path if it was compressed, and the original path otherwise. The
            // second test reduces to isCompressed().
            LocalMedia media = selectMedia.get(0);
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
                // Count label against the cap of nine; four pictures give 4/9.
                img_count.setText(selectMedia.size() + "/9");

            }
        }
    };

    /**
     * Type 0 is the add cell and opens the picker. Any other type removes the picture at position
     * and refreshes the grid, so removing position 1 from three pictures leaves two.
     */
    @Override
    public void onAddPicClick(int type, int position) {
        if (type == 0) {
            openPhoto();
        } else {

            selectMedia.remove(position);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    }
}
