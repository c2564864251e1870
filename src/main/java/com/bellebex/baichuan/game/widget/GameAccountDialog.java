/*
 * Shows an account and password in a dialog and lets the user save a picture of that account block
 * or open the password-setting screen. build inflates the layout, wires the back, save and
 * change-password buttons, and returns the dialog so the caller can chain show(). The save button
 * draws relativeLayout into a bitmap and passes it to saveBitmap. saveBitmap writes a PNG into the
 * app's external pictures folder, adds it to the system gallery and reports the result with a
 * toast. The isFirst flag is shared by the click handler and the error callback, so only a failed
 * save lets the button run again.
 */
package com.bellebex.baichuan.game.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.fixed.SimpleObservable;
import com.common.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.login.activity.ModifyPasswordActivity;
import com.zalvidor.bellebex.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameAccountDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater ;
    /**
     * True from the first save tap until a save fails; starts false, so the first tap always
     * saves.
     */
    private boolean isFirst ;
    public GameAccountDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GameAccountDialog build(String accountText ,String passwordText){
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // setContentView below passes explicit width and height.
        View view = inflater.inflate(R.layout.dialog_game_account   , null);
        TextView account = view.findViewById(R.id.tv_account);
        TextView password = view.findViewById(R.id.tv_password);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_account_layout);
        account.setText("账号："+ accountText);
        password.setText("密码："+ passwordText);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_save_photo).setOnClickListener(v -> {
            // The flag is set before the save runs, so any tap after the first counts as already
            // saved; a failed save clears it again.
            if (isFirst){
                ToastUtils.show("您已经保存成功了");
                return;
            }
            isFirst = true;
            // The bitmap holds only the account block as it is drawn at the moment of the tap, not
            // the buttons around it.
            Bitmap bmp = QMUIDrawableHelper.createBitmapFromView(relativeLayout);
            saveBitmap(bmp);
        });
        view.findViewById(R.id.tv_changePassword).setOnClickListener(v -> {
            // mContext is cast to Activity here, so a dialog built with a non-Activity context
            // throws on this tap; unlike the other buttons, this one leaves the dialog open.
            ModifyPasswordActivity.start((Activity) mContext, DefaultConfig.SETTING_PASSWORD);
        });
        // Taps outside the dialog do not close it; the back button is the dialog's own way out.
        setCanceledOnTouchOutside(false);
        setContentView(view ,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     * The file write and gallery insert run on the io scheduler, and the success or failure toast
     * runs on the main thread.
     */
    private void saveBitmap(Bitmap bitmap){
        Observable.just(bitmap)
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws IOException {
                        // Each save gets a new file named by the current time in milliseconds, so
                        // earlier saves are not overwritten.
                        String path = STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() +".png";
                        File file = FileUtil.createFile(path);
                        try {
                            // try-with-resources closes the stream before the gallery insert
                            // below, so the insert reads a fully written file.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // PNG is lossless, so the quality value 90 is ignored. compress
                                // returns false when the stream could not be written.
                                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                                    throw new IOException("compress failed");
                                }
                                out.flush();
                            }
                            //把文件插入到系统图库
                            try {
                                // Gives the image to MediaStore with the file path as its title; a
                                // FileNotFoundException here is only logged, so the save still
                                // reports success.
                                MediaStore.Images.Media.insertImage(STApplication.getInstance().getContentResolver(),
                                        file.getAbsolutePath(), path, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            //保存图片后发送广播通知更新数据库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // Asks the media scanner to index the new file so gallery apps can
                            // list it.
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            STApplication.getInstance().sendBroadcast(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrowing sends the error down the stream, so onError runs on the
                            // main thread and clears isFirst.
                            throw e;
                        }
                        // The returned string only marks completion; onResult ignores it.
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleObservable<String>() {
                    // Runs on the main thread, because observeOn switches there after map has run
                    // on the io scheduler.
                    @Override
                    public void onResult(String response) {
                        ToastUtils.show("保存成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the flag so the next tap on the save button tries again.
                        isFirst = false;
                        ToastUtils.show("保存失败");
                    }
                });
    }


}
