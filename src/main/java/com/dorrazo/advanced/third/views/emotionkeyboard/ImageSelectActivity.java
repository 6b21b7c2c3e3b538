package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.draw.util.common.AppUtils;
import app.ui.dialog.PermissionExplainDialog;

import com.dorrazo.advanced.common.utils.BitmapUtils;
import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageBean;
import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageDirBean;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册多选图片: 意图参数 "select" 为最多可选张数, 确定后以 "selectImages"(ImageBean 列表)返回
 */
public class ImageSelectActivity extends Activity {
    private static final String TAG = "ImageSelectActivity";

    Dialog loadingDialog;
    Thread loadThread;
    // 长按图片时盖在界面上的大图, 点击后移除
    ViewGroup overlayParent;
    View overlayView;

    private final Handler handler = new ImageSelectHandler(this);
    private final List<ImageBean> allImages = new ArrayList<>();
    private final Map<String, List<ImageBean>> imagesByDir = new LinkedHashMap<>();
    private final List<ImageDirBean> dirs = new ArrayList<>();
    private List<ImageBean> shownImages = new ArrayList<>();
    private final ArrayList<ImageBean> selectedImages = new ArrayList<>();
    private int maxCount;
    private int itemSize;
    private final ImageGridAdapter adapter = new ImageGridAdapter();
    private TextView confirmText;
    private TextView dirText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("select", 9);
        itemSize = AppUtils.getScreenWidth(this) / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        int barHeight = AppUtils.dip2px(this, 48.0F);

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelText = createBarText("取消");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dirText = createBarText("所有图片");
        dirText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirDialog();
            }
        });
        confirmText = createBarText("");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectImages", selectedImages);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        topBar.addView(cancelText, new LinearLayout.LayoutParams(0, barHeight, 1));
        topBar.addView(dirText, new LinearLayout.LayoutParams(0, barHeight, 2));
        topBar.addView(confirmText, new LinearLayout.LayoutParams(0, barHeight, 1));
        root.addView(topBar);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelect(shownImages.get(position));
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showOverlay(shownImages.get(position));
                return true;
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirmText();

        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            startLoad();
        }
    }

    private TextView createBarText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLoad();
            return;
        }
        TextView message = new TextView(this);
        message.setText(R.string.WRITE_EXTERNAL_STORAGE2);
        PermissionExplainDialog dialog = new PermissionExplainDialog(this, message, getString(R.string.permission_request));
        dialog.setButtonListeners(new ImageSelectDismissListener(this, dialog), new AppSettingsOpenListener(this, dialog, TAG));
        dialog.show();
    }

    private void startLoad() {
        loadingDialog = ProgressDialog.show(this, null, "正在加载图片...");
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadImages();
                handler.sendEmptyMessage(0);
            }
        });
        loadThread.start();
    }

    // 在加载线程中按修改时间倒序读出所有图片, 并按所在文件夹分组
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File parent = path == null ? null : new File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                ImageBean image = new ImageBean();
                image.setPath(path);
                allImages.add(image);
                List<ImageBean> dirImages = imagesByDir.get(parent.getAbsolutePath());
                if (dirImages == null) {
                    dirImages = new ArrayList<>();
                    imagesByDir.put(parent.getAbsolutePath(), dirImages);
                    ImageDirBean dir = new ImageDirBean();
                    dir.setDir(parent.getAbsolutePath());
                    dir.setImagePath(path);
                    dirs.add(dir);
                }
                dirImages.add(image);
            }
        } finally {
            cursor.close();
        }
        for (ImageDirBean dir : dirs) {
            dir.setImageCount(imagesByDir.get(dir.getDir()).size());
        }
    }

    void refreshView() {
        shownImages = allImages;
        adapter.notifyDataSetChanged();
    }

    private void showDirDialog() {
        final String[] names = new String[dirs.size() + 1];
        names[0] = "所有图片(" + allImages.size() + ")";
        for (int i = 0; i < dirs.size(); i++) {
            names[i + 1] = dirs.get(i).getImageName().substring(1) + "(" + dirs.get(i).getImageCount() + ")";
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shownImages = which == 0 ? allImages : imagesByDir.get(dirs.get(which - 1).getDir());
                dirText.setText(names[which]);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    private void toggleSelect(ImageBean image) {
        if (image.isSelected()) {
            image.setSelected(false);
            selectedImages.remove(image);
        } else if (selectedImages.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            image.setSelected(true);
            selectedImages.add(image);
        }
        updateConfirmText();
        adapter.notifyDataSetChanged();
    }

    private void updateConfirmText() {
        confirmText.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
        confirmText.setEnabled(!selectedImages.isEmpty());
    }

    private void showOverlay(ImageBean image) {
        if (overlayParent != null) {
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(BitmapUtils.decodeFile(new File(image.getPath()), 2, AppUtils.getScreenWidth(this)));
        imageView.setOnClickListener(new ImageSelectRemoveViewListener(this));
        overlayParent = (ViewGroup) findViewById(android.R.id.content);
        overlayView = imageView;
        overlayParent.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        if (overlayParent != null) {
            overlayView.performClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 网格中的一格: 缩略图, 选中时右上角显示勾选标记
     */
    public static class ImageItemLayout extends FrameLayout {
        final ImageView imageView;
        final ImageView checkView;

        ImageItemLayout(Context context, int size) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            checkView = new ImageView(context);
            checkView.setImageResource(R.drawable.ic_checkbox_sel);
            int checkSize = AppUtils.dip2px(context, 24.0F);
            addView(checkView, new LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
        }
    }

    class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownImages.size();
        }

        @Override
        public ImageBean getItem(int position) {
            return shownImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageItemLayout item = convertView instanceof ImageItemLayout ? (ImageItemLayout) convertView
                    : new ImageItemLayout(ImageSelectActivity.this, itemSize);
            ImageBean image = shownImages.get(position);
            item.imageView.setImageBitmap(BitmapUtils.decodeFile(new File(image.getPath()), 8, itemSize));
            item.setBackgroundColor(getResources().getColor(R.color.color_black));
            item.checkView.setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
            return item;
        }
    }
}
