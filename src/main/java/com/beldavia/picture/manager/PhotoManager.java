/*
 * Runs the photo flows of one screen: a bottom-sheet chooser between camera and gallery, a camera
 * launch, a gallery pick and a QR scan, each started with startActivityForResult using code 9990,
 * 9991 or 9992. One shared instance keeps the activity passed to the latest initInstance call, so
 * initInstance must run before any other method. The last photo's base name stays on the instance,
 * so getResultByData can later rebuild the camera file path. getImageResultByData then turns that
 * path, or the picked gallery file, into an encoded string.
 */
package com.beldavia.picture.manager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.BitmapUtils;
import com.dorrazo.advanced.common.utils.FilePathResolver;
import support.media.tools.image.StoragePaths;
import support.media.tools.ImageEncoder;

import com.beldavia.picture.activity.CameraActivity;
import com.beldavia.picture.activity.CardCameraActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.io.IOException;

public class PhotoManager {
    private static PhotoManager instance;
    /**
     * Static and replaced on every initInstance call, so all later dialogs and launches use the
     * most recently registered activity, even through a reference returned earlier.
     */
    private static AppCompatActivity activity;
    /**
     * Base name of the last camera target; getResultByData rebuilds the camera output path from
     * it, so it must be set before that result is read.
     */
    private String imageName;

    public static PhotoManager initInstance(AppCompatActivity currentActivity) {
        if (instance == null) {
            instance = new PhotoManager();
        }
        activity = currentActivity;
        return instance;
    }

    public void qrCode(){
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 9992);
    }

    /**
     * Builds root/img/<imageName>.jpg up front for the camera button to pass to takePicture; the
     * gallery button ignores it and calls libPicture.
     */
    public void photoSelectDialog(String imageName,int cameraType){
        String path = StoragePaths.getRootPath()+"/img/";
        String fileName = AppUtils.concatPair(imageName,".jpg");
        this.imageName = imageName;
        View view = activity.getLayoutInflater().inflate(R.layout.photo_select_dialog, null);
        view.bringToFront();
        final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x=0;
        // Setting y to the full display height pushes the window to the bottom edge, so the
        // chooser appears as a full-width bottom sheet.
        wl.y= activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        Button mBtnCamera = view.findViewById(R.id.btn_Camera);
        Button mBtnGallery = view.findViewById(R.id.btn_Gallery);
        Button mBtnCancel = view.findViewById(R.id.btn_Cancel);
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePicture(path + fileName,cameraType);
            }
        });
        mBtnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                libPicture();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     <p>拍照
     */
    public void takePicture(String path,int cameraType) {
        StoragePaths.preparePath(path);
        // Overwrites imageName with the path's base name, so a direct call replaces any name set
        // by photoSelectDialog.
        imageName = StoragePaths.getBaseName(path);
        Intent intent = null;
        // cameraType 0 uses the system camera, and 1 uses an in-app camera activity that gets the
        // path in "dirAndFile"; any other value returns without launching anything.
        if(cameraType == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(path);
            //文件存储路径
            file.getParentFile().mkdirs();
            Uri imageUri;
            //指定存储路径
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }else if(cameraType == 1){
            intent = new Intent();
            intent.putExtra("dirAndFile",path);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setClass(activity, CameraActivity.class);
            }else{
                intent.setClass(activity, CardCameraActivity.class);
            }
        }else{
            return;
        }
        activity.startActivityForResult(intent,9990);
    }

    public void libPicture(){
        Intent intent =
                new Intent(Intent.ACTION_PICK,
                        null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent,9991);
    }
    public String getResultByData(int resultCode,int requestCode,Intent data){
        String outputImage = "";
        // Branches on resultCode against the request code values: 9991 resolves the picked content
        // Uri to a file path, 9990 rebuilds root/img/<imageName>.jpg and 9992 reads the "result"
        // extra, which is null when that extra is absent. Other codes, null pick data and
        // exceptions give "".
        if (resultCode == 9990 || resultCode == 9991) {
            try {
                if(resultCode == 9991){
                    if(data == null){
                        return  "";
                    }
                    Uri uri = data.getData();
                    outputImage = new FilePathResolver().getPath(activity,uri);
                }else{
                    // This matches the written file only when takePicture got a path under
                    // root/img/ ending in .jpg, as photoSelectDialog builds it.
                    outputImage = StoragePaths.getRootPath()+"/img/"+imageName+".jpg";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(resultCode == 9992){
            if (data != null) {
                outputImage = data.getStringExtra("result");
            }
        }
        return outputImage;
    }
    public String getImageResultByData(int resultCode,int requestCode,Intent data,int quality,int scale,int width){
        // "-1" is returned for another code, an empty path, a missing or empty file, a name
        // without ".jpg", or an exception; an IOException while decoding or encoding yields ""
        // instead.
        String outputImage = "-1";
        if (resultCode == 9990 || resultCode == 9991) {
            String sourceFile = getResultByData(resultCode,requestCode,data);
            if(!"".equals(sourceFile)){
                try {
                    File imageFile = new File(sourceFile);
                    // The name test is a case-insensitive substring check, so "a.JPG" passes while
                    // "a.jpeg" is rejected and gives "-1".
                    if(imageFile.exists() && imageFile.length() > 0 && imageFile.getName().toLowerCase().indexOf(".jpg")>-1){
                        String encoded = "";
                        try {
                            Bitmap bitmap = BitmapUtils.decodeFile(imageFile,scale,width);
                            // A quality of 0 or below skips recompression, and the decoded bitmap
                            // is encoded as it is.
                            if(quality > 0){
                                bitmap = BitmapUtils.compress(bitmap,quality);
                            }
                            encoded = ImageEncoder.encode(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        outputImage = encoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return outputImage;
    }
}
