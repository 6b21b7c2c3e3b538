/*
 * Screen that requests a verification QR code, shows it, and lets the user save it to the gallery.
 * onCreate builds the title and refresh controls, disables the next button and sends a request
 * intent through TraderManager. The reply arrives as a BundleRequest event handled on the main
 * thread. When that reply succeeds and asks for upload, the last verification message's bytes are
 * decoded into the bitmap field, shown, and the next button is enabled, which hands saving to
 * SaveQrClickListener. Back logs out, and onResume moves on to the double-authenticate screen once
 * its flag is set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class QRCodeActivity extends BaseActivity {
    private CustomButtonWithAnimationBg btn_title_left;
    LinearLayout freshLayout;
    CustomButtonWithAnimationBg freshBtn;
    /**
     * Holds the decoded QR image. It stays null until a successful code-75 event, and
     * SaveQrClickListener does nothing while it is null.
     */
    Bitmap bitmap;
    private Button nextBtn;
    /**
     * Tag added to the log entries written by this screen and by its back listeners.
     */
    String ACTIVITY_FLAG = "QR";

    /**
     * Refresh handler for the whole refresh row. The icon button gets its own separate instance.
     */
    View.OnClickListener freshListener = new QRCodeRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page-entry log is written before super.onCreate, so it is recorded even when the
        // restart check below returns early.
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);

        // On a restart, setup stops here: no views are looked up and no code request is sent.
        if (isRestar()) {
            return;
        }

        BambooTradingService.currentContext = this;

        View contentView = AppUtils.setLayoutAndFindView(QRCodeActivity.this, R.layout.act_qr_code, this, R.id.act_title);
        TextView actTitle = (TextView) contentView;
        actTitle.setText(getResources().getString(R.string.mssage_authentication));

        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // 10 dp converted to pixels for the padding on every side of both icons. For example,
        // density 3.0 gives 30 px.
        final int iconPadding = (int)(10f * DeviceInfo2.displayMetrics.density);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, iconPadding, iconPadding, iconPadding, iconPadding, new CloseAndReturnListener(this));
        // Theme value 1 keeps the default icon and color. Any other value switches to the light
        // variants, and the refresh icon below follows the same rule.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        freshLayout = (LinearLayout) findViewById(R.id.freshLayout);
        freshLayout.setOnClickListener(freshListener);
        freshBtn = (CustomButtonWithAnimationBg) findViewById(R.id.fresh);
        // 图标刷新
        freshBtn.setupIcon(true, R.drawable.ic_fresh_qr, R.color.color_orange, iconPadding, iconPadding, iconPadding, iconPadding, new QRCodeRefreshListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            freshBtn.updateIcon(R.drawable.ic_fresh_qr_light);
            freshBtn.setColorRes(R.color.color_orange_fc7f4d);
        }
        //按钮失效
        freshBtn.setTouchState(false,false);

        //下一步按钮
        nextBtn = (Button) findViewById(R.id.btn_next);
        setNextBtnClickable(false);//设置按钮不可点击

        // Request id 62 with doubleAuthenticateSign "1" is handed to TraderManager. Any exception
        // is swallowed, so a failed send leaves the screen waiting with the next button disabled.
        Intent intent = new Intent();
        intent.putExtra("request", 62);
        intent.putExtra("doubleAuthenticateSign","1");
        try {
            TraderManager.getInstance().handleIntent(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Scales source to width by height and inserts a thumbnail row of the given kind for image id
     * into the media store. It then writes the scaled bitmap into that row as a JPEG at quality
     * 100. It returns the scaled bitmap, or null if opening or writing the stream throws
     * IOException.
     */
    private static final Bitmap StoreThumbnail(ContentResolver cr, Bitmap source,
                                               long id, float width, float height, int kind) {
        Matrix matrix = new Matrix();
        // The x and y factors are independent, so the result is exactly width by height. For
        // example, a 200x100 source scaled to 50x50 uses factors 0.25 and 0.5.
        matrix.setScale(width / source.getWidth(), height / source.getHeight());
        Bitmap bitmapThumbnail = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);
        ContentValues values = new ContentValues(4);
        values.put(Thumbnails.KIND, kind);
        values.put(Thumbnails.IMAGE_ID, (int) id);
        values.put(Thumbnails.HEIGHT, bitmapThumbnail.getHeight());
        values.put(Thumbnails.WIDTH, bitmapThumbnail.getWidth());
        Uri url = cr.insert(Thumbnails.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream thumbOut = cr.openOutputStream(url);
            bitmapThumbnail.compress(CompressFormat.JPEG, 100, thumbOut);
            thumbOut.close();
            return bitmapThumbnail;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * 将byte数组转化为图片
     */
    public static Bitmap convertStringToIcon(byte[] data){
        // 将字节数组转化为Bitmap对象    //解码数据
        try {
            // decodeByteArray returns null for bytes it cannot decode. A null array throws at
            // data.length, and the catch turns that into null as well.
            Bitmap icon = BitmapFactory.decodeByteArray(data,0,data.length);
            return icon;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 转化后的图片--bitmap保存在本地图库中
     */
    public static void saveImageToPhotos(Context context, Bitmap bmp) throws IOException {
        // 首先保存图片
        File dirFile;
        // Prefers the app's external Pictures directory. If that is null or missing, the code
        // falls back to a Pictures subfolder of the external files root and creates it with mkdir,
        // which makes only that last folder level.
        dirFile = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dirFile==null||!dirFile.exists()) {
            dirFile =new File(context.getExternalFilesDir(null),Environment.DIRECTORY_PICTURES);
            if(!dirFile.exists()){
                dirFile.mkdir();
            }
        }


        // The file name is the current epoch milliseconds, so two saves in the same millisecond
        // share a name and the second overwrites the first.
        String saveTimestamp = System.currentTimeMillis() + "";
        String fileName = saveTimestamp + ".jpg";//照片名称
        File fileImgs = new File(dirFile,fileName);
        FileOutputStream fos = null;
        // A failed write is thrown to the caller before the path is inserted or broadcast.
        try {
            fos = new FileOutputStream(fileImgs);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } finally {
            // The finally block closes the stream again so it is released even when compress or
            // flush throws. A second close on a FileOutputStream has no further effect, and an
            // IOException from it is printed, not thrown.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库

        try {
            // The gallery insert reads the saved file by its path. A FileNotFoundException here is
            // printed, and the method still sends the scan broadcast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),fileImgs.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Uri uri = null;
        // From Android N on, the file is exposed through a FileProvider content URI. Older
        // versions use a plain file URI.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(MyApplication.getAppContext(),"com.dorrazo.bamboo.fileprovider", fileImgs);
        }else{
            uri = Uri.fromFile(fileImgs);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * 下一步按钮可点击
     */
    private void setNextBtnClickable(boolean flag) {
        // The enabled branch sets the theme's enabled text color and attaches a new
        // SaveQrClickListener. The disabled branch only sets the dimmed color and makes the button
        // unclickable; it does not remove a listener set earlier.
        if (flag) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                AppUtils.setButtonTextColor(this, R.color.color_white_f0f0f0, nextBtn);
            } else {
                AppUtils.setButtonTextColor(this, R.color.color_dark_414141, nextBtn);
            }
            nextBtn.setClickable(true);
            nextBtn.setOnClickListener(new SaveQrClickListener(this));
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                AppUtils.setButtonTextColor(this, R.color.color_dark_646363, nextBtn);
            } else {
                AppUtils.setButtonTextColor(this, R.color.color_white_bebebe, nextBtn);
            }
            nextBtn.setClickable(false);
        }
    }

    /**
     * Inserts a media store image row with the title, description, JPEG mime type, pathName as
     * display name, and the current time in all three date fields. It then writes the bitmap at
     * JPEG quality 36 and stores a 50x50 micro thumbnail taken from the mini thumbnail. It returns
     * the new content URI as a string. It returns null when bitmap is null or when any step
     * throws, and in both cases the inserted row is deleted.
     */
    public String insertImage(ContentResolver cr, Bitmap bitmap, String title,
                              String description, String pathName) {

        String url = null;
        Uri uri = null;

        try {
            ContentValues values = new ContentValues();
            values.put(Images.Media.TITLE, title);
            values.put(Images.Media.DESCRIPTION, description);
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
            values.put(Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(Images.Media.DISPLAY_NAME, pathName);
            values.put("latitude", 36);
            values.put("longitude", 120);
            values.put("bucket_display_name", "6666");

            uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

            // A null bitmap leaves nothing to store, so the empty row is removed and the method
            // returns null.
            if (bitmap != null) {
                OutputStream imageOut = cr.openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 36, imageOut);
                } finally {
                    imageOut.close();
                }

                long id = ContentUris.parseId(uri);
                // Wait until MINI_KIND thumbnail is generated.
                Bitmap miniThumb = Thumbnails.getThumbnail(cr, id,
                        Thumbnails.MINI_KIND, null);
                StoreThumbnail(cr, miniThumb, id, 50F, 50F,
                        Thumbnails.MICRO_KIND);
            } else {
                cr.delete(uri, null, null);
                uri = null;
            }

            if (uri != null) {
                url = uri.toString();
            }

        } catch (Exception e) {
            Log.i("Rowan", "Failed to insert image", e);
            if (uri != null) {
                cr.delete(uri, null, null);
                url = null;
            }
        }

        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,"_HB","Command|"), ACTIVITY_FLAG,"_HB");
            // Back sets the chart order screen's change flag, logs out through BambooUtil and
            // clears the reconnecting flag before closing with the back animation. Returning true
            // stops the default back handling.
            WatchChartTakeOrderActivity.needChange = true;
            BambooUtil.logout(QRCodeActivity.this, true);
            TraderManager.isReconnecting = false;

            finishImpl();// 结束此Activity
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest responseBean) {
        String namestr = responseBean.getName();
        // Only events named EVENT_PROTOCOL_OTHERS are handled. Within those, only code 75 does
        // anything.
        if (namestr.equals(AppConstants.EVENT_PROTOCOL_OTHERS)) {
            int code = responseBean.getCode();
            switch (code) {
                case 75:// 验证符事件
                    Bundle data = responseBean.getBundle();
                    FixVerificationCodeResTBean fixVerificationCodeResTBean = (FixVerificationCodeResTBean) data.getParcelable("verificationCodeRes");
                    String logState = fixVerificationCodeResTBean.getTag10901();
                    // Any tag 10901 value other than "Y", including null, counts as failure. It
                    // puts the refresh icon into its loading state with arguments 2 and 5000 and
                    // stops there.
                    if (!"Y".equals(logState)) {
                        // 验证符请求失败
                        freshBtn.setLoading(2, 5000);
                        return;
                    }

                    String needSubmitVerificationCode = fixVerificationCodeResTBean.getTag10623();
                    // Only a tag 10623 value of "1" shows the image. Any other value ends handling
                    // with the screen unchanged.
                    if ("1".equals(needSubmitVerificationCode)) {//需要上传
                        // The image bytes come from the session's last verification message, not
                        // from this event. If no such message is stored, nothing is shown.
                        FixMessage lastVerification = TradeSessionHandler.lastVerification;
                        if (lastVerification == null) {
                            return;
                        }
                        try {
                            // If the bytes cannot be decoded, bitmap is null. The image view then
                            // shows nothing, the next button is still enabled, and the save
                            // listener returns at once.
                            bitmap = QRCodeActivity.convertStringToIcon(lastVerification.body);
                            // Hides the refresh row and shows the image layout, whose background
                            // depends on the theme.
                            freshLayout.setVisibility(View.GONE);
                            LinearLayout imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
                            ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
                            imageLayout.setVisibility(View.VISIBLE);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                imageLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                            } else {
                                imageLayout.setBackgroundResource(R.drawable.shape_act_search_bg_light);
                            }

                            image.setImageBitmap(bitmap);
                            setNextBtnClickable(true);

                        } catch (Exception e) {
                            AppLogger.logException("显示二维码时出错!", e,true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When true, the next onResume opens the double-authenticate screen. The flag is reset first,
     * so that happens only once per setting.
     */
    boolean goToWeixin = false;

    @Override
    protected void onResume() {
        super.onResume();

        if (goToWeixin){
            goToWeixin = false;

            Intent intent = new Intent(QRCodeActivity.this, DoubleAuthenticateActivity.class);
            // The next screen is told to request a verification code. This screen is finished so
            // that back does not return to it.
            intent.putExtra("isReqVerificationCode", true);
            startActivtyImpl(intent, true);
            finish();
            animationActivityGoNext();
        }
    }

    @Override
    public void showMyCusttomToast(String mess,int toastLength){
        TradeUtils.showMinMessage(0,this,mess,toastLength,0);
    }
}
