// Stand-in picker for PictureSelector and ImageSelector: lets the user tick images from the device's Pictures folder.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Walks the public Pictures directory and its subfolders for files with common image extensions,
 * shows them newest first in a grid and lets taps tick paths, up to max. The PictureSelector
 * library instead reads the device's media store and offers camera, preview and crop, none of
 * which exist here. A requestCode of NO_REQUEST sends the selection back through PictureConfig
 * rather than onActivityResult.
 */
public class PictureSelectorActivity extends Activity {
    /** requestCode meaning "answer through PictureConfig's callback" instead of onActivityResult. */
    public static final int NO_REQUEST = -1;
    /** Result extra (ArrayList<String> of paths) when started for a result. */
    public static final String EXTRA_RESULT = "select_result";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_SINGLE = "single";
    private static final String EXTRA_SELECTED = "selected";
    private static final String EXTRA_SPAN = "span";
    private static final String EXTRA_FOR_RESULT = "for_result";
    private static final int PERMISSION_REQUEST = 1;

    private final List<File> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int max;
    private boolean single;
    private boolean forResult;
    private int cellSize;
    private TextView title;
    private TextView empty;
    private Button ok;
    private BaseAdapter adapter;

    public static void start(Activity from, int requestCode, int max, boolean single, ArrayList<String> selected, int span) {
        Intent intent = new Intent(from, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<String>() : new ArrayList<>(selected));
        intent.putExtra(EXTRA_SPAN, span);
        intent.putExtra(EXTRA_FOR_RESULT, requestCode != NO_REQUEST);
        if (requestCode != NO_REQUEST) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = Math.max(1, intent.getIntExtra(EXTRA_MAX, 9));
        single = intent.getBooleanExtra(EXTRA_SINGLE, false);
        selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        forResult = intent.getBooleanExtra(EXTRA_FOR_RESULT, false);
        int span = Math.max(1, intent.getIntExtra(EXTRA_SPAN, 4));
        cellSize = getResources().getDisplayMetrics().widthPixels / span;
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        title = new TextView(this);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ok = new Button(this);
        ok.setText("确定");
        ok.setVisibility(single ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    Toast.makeText(PictureSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    finishWithSelection();
                }
            }
        });
        bar.addView(ok);
        root.addView(bar);
        FrameLayout body = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position).getAbsolutePath());
            }
        });
        body.addView(grid);
        empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("相册(Pictures)文件夹中没有图片");
        empty.setVisibility(View.GONE);
        body.addView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateTitle();

        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadImages();
    }

    private void loadImages() {
        images.clear();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }

    private void toggle(String path) {
        if (single) {
            selected.clear();
            selected.add(path);
            finishWithSelection();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= max) {
            Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        title.setText(single ? "选择图片" : "选择图片(" + selected.size() + "/" + max + ")");
    }

    private void finishWithSelection() {
        if (forResult) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
            finish();
            return;
        }
        ok.setEnabled(false);
        title.setText("处理中…");
        new AsyncTask<Void, Void, List<LocalMedia>>() {
            @Override
            protected List<LocalMedia> doInBackground(Void... params) {
                return PictureConfig.getInstance().buildResult(selected, getCacheDir());
            }

            @Override
            protected void onPostExecute(List<LocalMedia> result) {
                finish();
                PictureConfig.getInstance().deliver(result);
            }
        }.execute();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView tick = new TextView(PictureSelectorActivity.this);
                tick.setText("✓");
                tick.setTextColor(Color.WHITE);
                tick.setGravity(Gravity.CENTER);
                tick.setBackgroundColor(0xFFFFAC5D);
                int size = cellSize / 4;
                cell.addView(tick, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            File file = images.get(position);
            Glide.with(PictureSelectorActivity.this).load(file).centerCrop().into((ImageView) cell.getChildAt(0));
            boolean ticked = selected.contains(file.getAbsolutePath());
            cell.getChildAt(1).setVisibility(ticked ? View.VISIBLE : View.GONE);
            cell.setForeground(ticked ? new ColorDrawable(0x55000000) : null);
            return cell;
        }
    }
}
