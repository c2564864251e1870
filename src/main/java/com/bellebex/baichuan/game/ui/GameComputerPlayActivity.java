/*
 * Shows one game's details for playing it on a computer. initData reads the GameDetailEntity that
 * start put in the intent under "data", fills the bound text views and cover image from it, and
 * shows the logged-in user's name, which it parses from the login JSON kept by STApplication. A
 * long press on the download address copies that address to the clipboard through addClipboard.
 * Taps on the forget-password, WeChat and QQ views all go to onViewClicked.
 */
package com.bellebex.baichuan.game.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.common.util.AppInfoUtils;
import com.common.util.Convert;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.login.activity.ModifyPasswordActivity;
import com.bellebex.baichuan.util.ImageToast;

public class GameComputerPlayActivity extends BaseActivity<BasePresenter> {

    /**
     * The "data" key here must match the key initData reads back with getSerializableExtra.
     */
    public static void start(Activity context, GameDetailEntity gameDetailEntity) {
        Intent intent = new Intent(context, GameComputerPlayActivity.class);
        intent.putExtra("data", gameDetailEntity);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_gameVest)
    TextView tvGameVest;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_officialWeb)
    TextView tvOfficialWeb;
    @BindView(R.id.tv_downAddress)
    TextView tvDownAddress;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_forgetPassword)
    TextView tvForgetPassword;
    @BindView(R.id.iv_game_cover)
    QMUIRadiusImageView ivGameCover;

    /**
     * Holds the entity from the launching intent. It stays null when none was passed.
     */
    GameDetailEntity gameDetailEntity;

    @Override
    public void initObservers() {

    }

    @Override
    public void initData() {
        gameDetailEntity = (GameDetailEntity) getIntent().getSerializableExtra("data");
        // With no entity the method returns before it attaches the long-press listener or fills
        // any view, so the account name stays unset too.
        if (gameDetailEntity == null) {
            return;
        }
        // Returning true consumes the long press even when the address is empty, so nothing is
        // copied and no other long-click handling runs.
        tvDownAddress.setOnLongClickListener(view -> {
            if (TextUtils.isEmpty(tvDownAddress.getText().toString())) {
                return true;
            }
            addClipboard();
            return true;
        });
        GlideUtils.load(gameDetailEntity.getBcLogoUrl(), ivGameCover);
        tvName.setText(gameDetailEntity.getBcName());
        tvGameVest.setText(gameDetailEntity.getGameVest());
        tvDownAddress.setText(gameDetailEntity.getDlqDownAddr());
        tvOfficialWeb.setText(gameDetailEntity.getOfficialWeb());
        // The account name comes from the stored login info, not from the game entity.
        LoginUserInfoEntity loginUserInfoEntity = Convert.fromJson(STApplication.getLoginInfo(), LoginUserInfoEntity.class);
        tvAccount.setText(loginUserInfoEntity.getUserName());
    }

    /**
     * Copies whatever the download address view shows right now, which is the text set in
     * initData, then confirms with an image toast.
     */
    private void addClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String text = tvDownAddress.getText().toString();
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
        ImageToast.showToast("网址复制成功");
    }

    @Override
    public int getLayoutId() {
        // Makes the status bar translucent as a side effect of supplying the layout id.
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_game_computer_play;
    }

    /**
     * One handler serves three views. For QQ and WeChat it first checks that the app is installed,
     * and if not it shows a toast and returns without opening anything.
     */
    @OnClick({R.id.tv_forgetPassword, R.id.tv_weChat, R.id.tv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPassword:
                // Opens the password screen in the MODIFY_PASSWORD mode defined in DefaultConfig.
                ModifyPasswordActivity.start(GameComputerPlayActivity.this, DefaultConfig.MODIFY_PASSWORD);
                break;
            case R.id.tv_qq:
                if (!AppInfoUtils.QQInstalled()) {
                    ToastUtils.show("未安装该应用");
                    return;
                }
                AppInfoUtils.openQQ();
                break;
            case R.id.tv_weChat:
                if (!AppInfoUtils.WxInstalled()) {
                    ToastUtils.show("未安装该应用");
                    return;
                }
                AppInfoUtils.openWx();
                break;
        }
    }
}
