/*
 * Screen for writing and submitting a strategy text. The submit button's selected state is its
 * enable flag and follows whether the text box is empty. A successful submit hides the form and
 * shows a success panel. That panel shows a name and a code image taken from the start intent.
 * Tapping the name copies it to the clipboard. Long-pressing the image saves it as a PNG to the
 * app's pictures directory and the gallery, once both storage permissions are granted.
 */
package com.bellebex.baichuan.game.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.common.fixed.SimpleObservable;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.requestbean.FeedBackReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalvidor.bellebex.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameAddStrategyActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_submit_layout)
    LinearLayout llSubmitLayout;
    @BindView(R.id.ll_success_layout)
    LinearLayout llSuccessLayout;
    @BindView(R.id.iv_we_chat_code)
    ImageView ivWeChatCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.qrb_we_chat_name)//微信号
    QMUIRoundButton qrbWeChatName;


    /**
     * Extra keys shared by start, which writes them, and initData, which reads them.
     */
    private static final String WECHAT_NAME = "WECHAT_NAME";
    private static final String WECHAT_CODE = "WECHAT_CODE";

    /**
     * Callers should open the screen through this method so both extras are present; a missing
     * extra gives null text and a null image URL.
     */
    public static void start(Activity activity, String weChatName, String weChatCode) {
        Intent intent = new Intent(activity, GameAddStrategyActivity.class);
        intent.putExtra(WECHAT_NAME, weChatName);
        intent.putExtra(WECHAT_CODE, weChatCode);
        activity.startActivity(intent);
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void initData() {
        qrbWeChatName.setText(getIntent().getStringExtra(WECHAT_NAME));
        GlideUtils.load(getIntent().getStringExtra(WECHAT_CODE), ivWeChatCode);
        ivWeChatCode.setOnLongClickListener(view -> {
            // requestEach emits one result per permission. The filter keeps the granted ones and
            // toList collects them, so a size of 2 means both were granted. For example, write
            // granted and read denied gives size 1 and the toast.
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .filter(r -> r.granted)
                    .toList()
                    .as(bindToRecycle())
                    .subscribe(r -> {
                        if (r.size() == 2) {
                            Bitmap drawingCache = QMUIDrawableHelper.createBitmapFromView(ivWeChatCode);
                            saveBitmap(drawingCache);
                        } else {
                            ToastUtils.show("请开启权限后再试");
                            r.clear();
                        }
                    });
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_strategy;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @OnTextChanged(R.id.et_content)
    public void onTextChange(CharSequence s) {
        // For example, "abc" shows "3/200" and selects the submit button. The selected flag is
        // what onViewClicked checks before submitting.
        tvNum.setText(s.length() + "/200");
        if (s.length() > 0) {
            tvSubmit.setSelected(true);
        } else {
            tvSubmit.setSelected(false);
        }
    }

    private void addClipboard() {
        ClipboardManager mClipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪贴板
        // Copies the text currently shown on the button, not the intent extra directly.
        ClipData mClipData = ClipData.newPlainText("Label", qrbWeChatName.getText().toString());//创建一个新的文本clip对象
        mClipboardManager.setPrimaryClip(mClipData);//把clip对象放在剪贴板中
        ToastUtils.show("复制成功");
    }

    @SuppressLint("AutoDispose")
    private void saveBitmap(Bitmap bitmap) {
        Observable.just(bitmap)
                .map(pBitmap -> {
                    // The file name is the current time in milliseconds plus ".png", placed in the
                    // app-specific external pictures directory.
                    String path = STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() + ".png";
                    File pFile = FileUtil.createFile(path);

                    try {
                        // try-with-resources closes the stream before the gallery insert reads the
                        // file.
                        try (FileOutputStream fos = new FileOutputStream(pFile)) {
                            // PNG is lossless, so the quality value 90 has no effect. compress
                            // returns false when the stream could not be written.
                            if (!pBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                                throw new IOException("compress failed");
                            }
                            fos.flush();
                        }
                        try {
                            // insertImage adds a copy to the MediaStore. A FileNotFoundException
                            // is only logged here, so the scan broadcast and the success toast
                            // still happen.
                            MediaStore.Images.Media.insertImage(STApplication.getInstance()
                                    .getContentResolver(), pFile.getAbsolutePath(), path, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to index the saved file itself.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(pFile);
                        intent.setData(uri);
                        STApplication.getInstance().sendBroadcast(intent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrowing turns a write failure into onError.
                        throw e;
                    }
                    // The empty string only tells the subscriber that the work has finished; a
                    // failed write ends in onError instead, which shows no success toast.
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleObservable<String>() {
                    @Override
                    public void onResult(String response) {
                        ToastUtils.show("保存成功");
                    }
                });
    }

    /**
     * Success is judged by isStatus; on success the form is swapped for the success panel,
     * otherwise the server message is shown.
     */
    private void submit(String content) {
        FeedBackReq feedBackReq = new FeedBackReq(content);

        ApiServiceFactory.createApiService()
                .addStrategy(feedBackReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> baseResponseBean) {
                        if (baseResponseBean.isStatus()) {
                            llSubmitLayout.setVisibility(View.GONE);
                            llSuccessLayout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show(baseResponseBean.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.qrb_we_chat_name, R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qrb_we_chat_name:
                addClipboard();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Ignores taps until onTextChange has selected the button, which means the box
                // holds at least one character.
                if (!tvSubmit.isSelected()) {
                    return;
                }
                submit(etContent.getText().toString().trim());
                // The keyboard is hidden as soon as the request starts, without waiting for the
                // result.
                QMUIKeyboardHelper.hideKeyboard(etContent);
                break;
        }
    }
}
