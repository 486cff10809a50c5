/*
 * Builds the single-add form page: a name field, a collapsible 4-column grid of style tags, a
 * three-way type choice, notes and two number fields, and one picture slot filled from the picture
 * picker. initView binds the views and sends clicks to onClick. It fills the style list with
 * initData and only then builds the grid in initAdapter. Selection state lives in plain fields:
 * isSelect flags on the style beans, isType for the type choice, isStyle for the grid's
 * visibility, and selectMedia for picked images.
 */
package com.bm.gaodingle.ui.works;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddMaterialFragment extends BaseFragment implements View.OnClickListener {
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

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
    private ImageView imgAdd;
    private EditText etJf;
    private EditText etXj;
    private TextView tvBc;
    /**
     * Style labels shown in the grid, in display order; index 0 (全部) starts selected.
     */
    String[] theme = {"全部", "古典", "奢华", "轻奢", "状元", "艺术", "怀旧", "文艺"};
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    /**
     * True while the style grid is shown; onClick flips it on each tap of ivStyle.
     */
    boolean isStyle = true;


    /**
     * Returns a new fragment on each call, with no arguments attached.
     */
    public static AddMaterialFragment getInstance(String title) {
        AddMaterialFragment sf = new AddMaterialFragment();
        return sf;
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_material_child, container, false);
        return view;
    }


    @Override
    public void initView(View view) {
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
        imgAdd = (ImageView) view.findViewById(R.id.img_add);
        etJf = (EditText) view.findViewById(R.id.et_jf);
        etXj = (EditText) view.findViewById(R.id.et_xj);
        tvBc = (TextView) view.findViewById(R.id.tv_bc);

        ivStyle.setOnClickListener(this);
        llA.setOnClickListener(this);
        llB.setOnClickListener(this);
        llC.setOnClickListener(this);
        tvBc.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        // initData runs before initAdapter so the adapter starts with all eight style beans.
        initData();
        initAdapter();
    }

    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    /**
     * Lays out the styles as a 4-column grid with 10 dp gaps. The decoration's span count matches
     * the layout manager's 4, and false leaves the outer edges without spacing.
     */
    private void initAdapter() {
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        int spacingInPixels = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mstyleBaseBeen, getActivity());
        recycler.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared, then only the tapped bean is set, and the
                // same list goes back to setNewData so the grid redraws. Tapping position 2 leaves
                // only 奢华 marked.
                for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
                mstyleBaseBeen.get(position).isSelect = true;
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });
    }

    /**
     * Creates one bean per theme entry in order, and flags only the first as selected.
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
            case R.id.img_add:
                openPhoto();
                break;
            case R.id.iv_style:
                // The first tap hides the grid and shows the push_sl icon. The next tap shows the
                // grid again with push_xl, because isStyle flips after each tap.
                if (isStyle) {
                    recycler.setVisibility(View.GONE);
                    ivStyle.setImageResource(R.drawable.push_sl);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    ivStyle.setImageResource(R.drawable.push_xl);
                }
                isStyle = !isStyle;
                break;
            // The three options act like radio buttons: clearStates resets all three icons, then
            // only the tapped one gets push_check. isType records 1, 2 or 3 for A, B or C.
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
        }
    }

    /**
     * Type code set through ll_a, ll_b or ll_c; it starts at 1, the same code option A sets.
     */
    String isType = "1";

    /**
     * Opens the picker for images with compression on (200 KB limit), camera and preview shown,
     * cropping off and a one-image limit. It passes selectMedia as the already-selected set, and
     * the choice comes back through resultCallback.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)// 是否压缩
                .setEnablePixelCompress(true) //是否启用像素压缩
                .setEnableQualityCompress(true) //是否启质量压缩
                .setMaxSelectNum(1) // 可选择图片的数量
                .setSelectMode(2) //单多选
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
     * Images picked so far; handed to the picker as its preselection and appended to by
     * resultCallback.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    /**
     * Only the single-item callback acts here. It appends the pick and loads its compressed file
     * into imgAdd, showing defalut_c1 if loading fails.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
            selectMedia.add(media);
            Glide.with(getContext()).load(media.getCompressPath()).error(R.drawable.defalut_c1).into(imgAdd);

        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
        }
    };


    /**
     * Sets all three type options back to push_uncheck before onClick marks one.
     */
    private void clearStates() {
        imgA.setImageResource(R.drawable.push_uncheck);
        imgB.setImageResource(R.drawable.push_uncheck);
        imgC.setImageResource(R.drawable.push_uncheck);
    }

}
