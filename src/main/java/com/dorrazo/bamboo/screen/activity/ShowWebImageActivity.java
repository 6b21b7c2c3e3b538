package com.dorrazo.bamboo.screen.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.ScaleImageView;
import com.dorrazo.bamboo.screen.view.ScaleImageView.OnTapListener;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Description:图片预览
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShowWebImageActivity extends BaseActivity implements OnPageChangeListener{

    /**
     * Tag written into the page-entry log line in onCreate.
     */
    String ACTIVITY_FLAG="P";
    ArrayList<String> pathList;
    ViewPager viewPager;
    private ImagePagerAdapter adapter;
    /**
     * One view per path, at the same index as pathList; placeholders are replaced in place as
     * downloads finish.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    private TextView text1,text2;
    /**
     * Index of the page now shown; each new download task copies it at creation to know which page
     * to fill.
     */
    private int currentItem = 0;
    /**
     * True once a page's download has finished, whether it succeeded or failed, so onPageSelected
     * does not start it again.
     */
    private ArrayList<Boolean> pathDown = new ArrayList<Boolean>();
    /**
     * One listener instance is shared by every loaded ScaleImageView for both single tap and long
     * press.
     */
    private OnTapListener onTabClick = new ImageActionListener(this);

    /**
     * Loads one image off the UI thread, then puts the result into the page at the index
     * currentItem held when the task was created.
     */
    public class GetImageTaskAsy extends ParallelTask<String, String, Drawable> {
        final ShowWebImageActivity activity = ShowWebImageActivity.this;
        /**
         * Captured when the task object is built, which is when initView runs, so a later swipe
         * does not move the result to another page.
         */
        private final int index = currentItem;
        private boolean success = true;
        @Override
        protected Drawable doInBackground(String... params) {
            Drawable drawable = null;
            try {
                //请求图片资源
                drawable = loadImageFromUrl(params[0]);
                // Any exception from the load, network or asset, lands in the catch below, which
                // puts in the failure image and clears success.
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Theme 1 uses the dark failure image; any other theme value uses the light one.
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    drawable = loadAssetsImage("html/pic/download_failure.png");
                } else {
                    drawable = loadAssetsImage("html/pic/download_failure_light.png");
                }
                success = false;
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable img) {
            if (success) {
                // A successful load gets a zoomable ScaleImageView wired to the shared tap and
                // long-press listener.
                ScaleImageView temp = new ScaleImageView(ShowWebImageActivity.this);
                temp.setOnSingleTapListener(onTabClick);
                temp.setOnLongPressListener(onTabClick);
                temp.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                temp.setImageDrawable(img);
                // Writing into viewList alone would not change the view the pager has already
                // attached, so a new adapter is set. Setting the adapter resets the pager's
                // position, and setCurrentItem returns it to the page the user is on now, which
                // can differ from index.
                viewList.set(index, temp);
                pathDown.set(index, true);
                adapter = new ImagePagerAdapter(viewList,null);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentItem);
            } else {
                // A failed load gets a plain ImageView whose click goes to the back listener, and
                // it is still marked as done, so that page is not requested again.
                ImageView temp = new ImageView(ShowWebImageActivity.this);
                temp.setOnClickListener(new ShowWebImageBackClickListener(this));
                temp.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                temp.setImageDrawable(img);
                viewList.set(index, temp);
                pathDown.set(index, true);
                adapter = new ImagePagerAdapter(viewList,null);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentItem);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Starts one background load per call; callers check pathDown first so a page is not fetched
     * twice.
     */
    private void initView(String path) {
        //请求图片资源
        new GetImageTaskAsy().start(path);
    }
    final void saveImage(){
        // The dialog has a single item; what it does is left to ShowWebImageSaveListener.
        final String[] stringItems = {MyApplication.getAppContext().getString(R.string.save_picture)};
        new AlertDialog.Builder(this).setItems(stringItems,new ShowWebImageSaveListener(this)).show();
    }
    /**
     * 加载本地图片
     * @param path 文件路径
     */
    public Drawable loadAssetsImage(String path) {
        // A missing asset yields a plain black drawable in place of an exception, so callers
        // always receive a drawable from this path.
        Drawable drawable = null;
        AssetManager am = getAssets();
        try (InputStream is = am.open(path)) {
            drawable = Drawable.createFromStream(is, "src");
        } catch (IOException e) {
            //图片不存在时，使用黑色图片
            drawable = new ColorDrawable(Color.BLACK);
        }
        return drawable;
    }
    /***
     * 请求网络图片资源
     */
    public Drawable loadImageFromUrl(String url) throws Exception {
        Drawable drawable = null;
        if(url.contains("file:///android_asset")){
            String temp = url.replace("file:///android_asset/", "");
            try (InputStream is = getAssets().open(temp)) {
                drawable = Drawable.createFromStream(is, "src");
            }
        }else{
            //获取网络图片资源
            HttpConnector httpConnector = new HttpConnector(url);
            HttpURLConnection myurlconn = httpConnector.openConnection(5000, null,true);
            // The content length is logged only for debugging and is not used to read the stream.
            try (InputStream bis = myurlconn.getInputStream()) {
                AppLogger.logDebug("LOADIMAGEFROMURL", myurlconn.getContentLength());
                drawable = Drawable.createFromStream(bis, "src");
            } finally {
                // The connection is closed in finally, even when reading or decoding throws; the
                // exception still reaches doInBackground.
                myurlconn.disconnect();
            }
        }
        return drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this and the fullscreen flag
        // come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A restarted instance returns here, before the layout is set and before any state is
        // built.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;//设置当前显示界面
        setContentView(R.layout.act_show_web_image);
        currentItem = getIntent().getIntExtra("index", 0);//获取选中position
        // The intent must carry the "list" extra, with "index" inside its range, since the next
        // steps size and index into this list.
        pathList = getIntent().getStringArrayListExtra("list");//获取所有地址列表
        // 顯示圖片
        showImageWithImageView();
        text1.setText(String.valueOf(currentItem + 1));//当前图片第几张
        text2.setText(String.valueOf(pathList.size()));//图片总数
        // Only the starting page is downloaded now; other pages load when they are selected.
        initView(pathList.get(currentItem));//第一张出始化下载大图，其他张动态加载
        //长按保存图片提醒
        if (ServerIpSelector.addressBackupPrefs != null && !ServerIpSelector.addressBackupPrefs.getBoolean("LongClickSaveImage", false)){
            TradeUtils.showMinMessage(0, this, getString(R.string.save_picture_long_touch), 5000, 0);
            SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
            editor.putBoolean("LongClickSaveImage", true);
            editor.apply();
        }
    }

    /**
     * Must run after pathList is set, since it creates one placeholder and one pathDown entry per
     * path.
     */
    public void showImageWithImageView() {
        text1 = (TextView) findViewById(R.id.numberText1);
        text2 = (TextView) findViewById(R.id.numberText2);
        viewPager = (ViewPager) findViewById(R.id.web_image_viewpager);
        ImageView temp;
        for (int i = 0; i < pathList.size(); i++) {
            pathDown.add(false);
            temp = new ImageView(ShowWebImageActivity.this);
            temp.setOnClickListener(new ShowWebImageClickListener(this));
            if (ThemePrefs.getIntValue("theme", 1) == 1){
                temp.setImageDrawable(loadAssetsImage("html/pic/downloading.png"));//初始化其他为“正在下载”加载占位符
            }else{
                temp.setImageDrawable(loadAssetsImage("html/pic/downloading_light.png"));//初始化其他为“正在下载”加载占位符
            }
            temp.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            viewList.add(temp);
        }
        //适配器
        adapter = new ImagePagerAdapter(viewList,null);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);//定位到当前图片
        viewPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(this);
    }

    private static class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<View> images;

        /**
         * The second argument is not stored; the adapter keeps only the view list and reads it
         * live on each call.
         */
        ImagePagerAdapter(ArrayList<View> images, ImageActionListener imageActionListener) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager asks only for nearby pages and removes them through destroyItem, so each
            // view is attached to the container once at a time.
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity, since instantiateItem returns the view itself as the
            // page key.
            return arg0 == arg1;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPageSelected(int position) {
        // The download task writes its result at the currentItem it was created with, so
        // currentItem must be updated before initView starts the task.
        currentItem = position;
        // The page number shown is one-based, while position is zero-based.
        text1.setText(String.valueOf(currentItem+1));//当前图片第几张
        //加载状态为没有加载完全部的加载中
        if(!pathDown.get(currentItem))
            initView(pathList.get(currentItem));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Empty arrays come back when the permission request was interrupted; there is then
        // nothing to act on.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String permission = permissions[0];
        // Only request 5 is handled, and only on Android 6.0 or later, where permissions are
        // granted at runtime.
        if (requestCode == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //安卓6.0及以上动态申请权限回调
            if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                // After a denial, a false rationale result means the user chose not to be asked
                // again, and that is why the state is saved.
                boolean  res = shouldShowRequestPermissionRationale(permission);
                if (!res){
                    //选中不再提醒后，保存状态
                    SharedPreferences.Editor e = ServerIpSelector.riskPrefs.edit();
                    e.putInt(permission,2);
                    // commit writes the value synchronously before the explanation is shown.
                    e.commit();
                    //说明权限原因
                    showPermissionExplain(permission);
                }
            }else{
                //通过权限进行操作
                saveImage();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume so the service points at this screen when the user comes back
        // to it.
        BambooTradingService.currentContext = this;
    }
}
