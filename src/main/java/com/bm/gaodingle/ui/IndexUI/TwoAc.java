/*
 * Shows a four-column grid of selected media, limited to nine items, with a button that opens
 * ThreeAc. New selections can arrive either as a result Intent in onActivityResult or through the
 * picker callback. Both replace or extend selectMedia and push it into the adapter. The page
 * closes when a BaseEvent with the key "finish" arrives, which ThreeAc posts before finishing.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public  class TwoAc extends BaseActivity {
    Activity mContext;
    private GridImageAdapter adapter;
    private RecyclerView recyclerView;

    TextView tv_photo;


    private List<LocalMedia> selectMedia = new ArrayList<>();


    public static void launch(Context context) {
        Intent intent = new Intent(context, TwoAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_two);
        mContext = this;
        initToolBar();
    }
    private void initToolBar() {
        mToolbarLayout.setTitleTxt(R.string.app_name);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Four columns per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, null);
        adapter.setList(selectMedia);
        // Limits the adapter to nine selected media items.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
       tv_photo=(TextView)findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeAc.launch(mContext);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 6 that carries data replaces the current
        // selection.
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            // The "select_result" extra replaces selectMedia entirely rather than adding to it.
            selectMedia = (List<LocalMedia>) data.getSerializableExtra("select_result");
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * A list result replaces the whole selection, while a single-media result is added to the
     * existing list.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = selectMedia.get(0);
            String path = "";
            // Chooses one path for the first item: the crop path when cropped but not compressed,
            // the compress path whenever compressed, otherwise the original path.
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
            // Adds to whatever list selectMedia holds at that moment, including one replaced by a
            // previous result.
            selectMedia.add(media);
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Finishes on the "finish" key, then passes every event on to the base class.
        if (event.getKey().equals("finish")){
            finish();
        }

        super.onMessageEvent(event);
    }

}
