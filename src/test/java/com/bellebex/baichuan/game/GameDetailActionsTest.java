/*
 * Robolectric tests that drive the game detail page and the screens it opens, using the
 * GameTestCase helpers to open a game by id, log a phone number in, tap views and read the next
 * started intent. Each test opens its own game and, where it needs a session, logs in with its own
 * number, then follows the started intent into an activity built by Robolectric and checks its
 * views, the clipboard, toasts or saved files. Waits cover results that arrive after network
 * answers or image loads.
 */
package com.bellebex.baichuan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.game.ui.GameAddStrategyActivity;
import com.bellebex.baichuan.game.ui.GameComputerPlayActivity;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.game.widget.GameAccountDialog;
import com.bellebex.baichuan.game.widget.GameSettingPasswordDialog;
import com.bellebex.baichuan.login.activity.ModifyPasswordActivity;
import com.bellebex.baichuan.ui.ImagePreviewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Play on a PC, the account image, strategies, sharing and the image preview, all from the detail page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDetailActionsTest extends GameTestCase {

    /**
     * Text of the first item of the primary clip, i.e. what the last copy put there.
     */
    private static String clip() {
        return STApplication.getInstance().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void playOnPcAsksAPhoneUserToSetAPasswordFirst() {
        // Game 5 with a phone account that, per the asserts below, needs a password before playing
        // on a PC.
        GameDetailActivity a = open(5);
        login(a, "13700000005");
        tap(a.findViewById(R.id.tv_game_detail_computer_play));
        // The dialog can appear only after a server answer, so the test waits for it instead of
        // checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameSettingPasswordDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting_password));
        Intent next = started(a);
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The intent must carry type 1; the -1 default would show the extra missing.
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void playOnPcShowsTheAccountAndCopiesTheAddress() {
        GameDetailActivity a = open(6);
        login(a, "13800000001");
        tap(a.findViewById(R.id.tv_game_detail_computer_play));
        // Writing the intent into a Parcel and reading it back checks that every extra survives
        // the trip the system makes between activities.
        Parcel parcel = Parcel.obtain();
        started(a).writeToParcel(parcel, 0); // as the system hands the game over
        parcel.setDataPosition(0);
        GameComputerPlayActivity p = Robolectric.buildActivity(GameComputerPlayActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("剑影江湖", text(p.findViewById(R.id.tv_name)));
        assertEquals("player01", text(p.findViewById(R.id.tv_account)));
        // A long press on the download address copies it to the clipboard.
        p.findViewById(R.id.tv_downAddress).performLongClick();
        assertEquals("https://download.example.com/pc-launcher.exe", clip());
        click(p.findViewById(R.id.tv_weChat));
        // The WeChat button shows the not-installed toast, as no WeChat package is registered in
        // this test.
        assertEquals("未安装该应用", toast());
    }

    @Test
    public void firstPhoneLoginShowsTheAccountToSave() {
        GameDetailActivity a = open(7);
        login(a, "13700000007");
        // A first phone login on game 7 brings up the account dialog right after login, with no
        // further tap.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GameAccountDialog);
        // The shown account must start with the expected label and prefix.
        assertTrue(text(d.findViewById(R.id.tv_account)).startsWith("账号：bc"));
        click(d.findViewById(R.id.tv_save_photo));
        waitFor(() -> "保存成功".equals(toast()));
        // The account image is saved under the app's external Pictures directory; any non-empty
        // file there shows the write happened.
        File[] saved = STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void anAccountImageThatCannotBeWrittenIsNotReportedSavedAndCanBeSavedAgain() throws Exception {
        GameDetailActivity a = open(7);
        File pictures = STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Swapping the Pictures directory for a plain file of the same name makes saving the image
        // there fail.
        assertTrue(pictures.delete() && pictures.createNewFile()); // storage that takes no file
        login(a, "13720000003");
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_save_photo));
        waitFor(() -> "保存失败".equals(toast()));
        // With the directory back, a second save from the same dialog must succeed, so a failed
        // save leaves the button usable.
        assertTrue(pictures.delete() && pictures.mkdirs());
        click(d.findViewById(R.id.tv_save_photo));
        waitFor(() -> "保存成功".equals(toast()));
    }

    @Test
    public void addAStrategy() {
        GameDetailActivity a = open(1);
        login(a, "13700000008");
        tap(a.findViewById(R.id.tv_strategy_add));
        GameAddStrategyActivity s = Robolectric.buildActivity(GameAddStrategyActivity.class, started(a)).setup().get();
        EditText content = s.findViewById(R.id.et_content);
        // Two submits follow, with empty and then blank content, and together they may add only
        // one toast, the empty-content one.
        int toasts = ShadowToast.shownToastCount();
        click(s.findViewById(R.id.tv_submit));
        content.setText("  ");
        click(s.findViewById(R.id.tv_submit));
        waitFor(() -> "内容不能为空".equals(toast()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        content.setText("先做主线");
        // The counter shows typed characters over 200; the four-character text gives 4/200.
        assertEquals("4/200", text(s.findViewById(R.id.tv_num)));
        click(s.findViewById(R.id.tv_submit));
        // The success layout appears once the server accepted the strategy.
        waitFor(() -> s.findViewById(R.id.ll_success_layout).getVisibility() == View.VISIBLE);

        click(s.findViewById(R.id.qrb_we_chat_name));
        // Clicking the WeChat name copies the official account name to the clipboard.
        assertEquals("龙城霸业官方", clip());
        // The storage permissions are granted before the long press that saves the code image.
        shadowOf(STApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        s.findViewById(R.id.iv_we_chat_code).performLongClick();
        waitFor(() -> "保存成功".equals(toast()));
    }

    @Test
    public void shareToWeChatOnlyWhenInstalled() {
        GameDetailActivity a = open(2);
        // The top-bar right image opens the ShareDialog fragment, whose view is the share sheet.
        tap(a.findViewById(R.id.iv_top_bar_right_image));
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShareDialog")).getView();
        click(sheet.findViewById(R.id.tv_share_wx));
        // Without WeChat installed, sharing shows the install-first toast; the expected text ends
        // with a space.
        assertEquals("请先安装微信 ", toast());

        // Registers WeChat as installed and as able to take a plain-text ACTION_SEND, so the
        // moments share resolves to it.
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        pm.installPackage(weChat);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.tencent.mm";
        target.activityInfo.name = "com.tencent.mm.ShareActivity";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"), target);
        click(sheet.findViewById(R.id.tv_share_wxcircle));
        Intent shared = started(a);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text must end with the share page's download link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/download.html?type=share"));
        // The success toast shows as soon as the share intent is started.
        assertEquals("分享成功", toast());
    }

    /** Taps the second introduction image of game 1 and opens the preview it starts. */
    private static ActivityController<ImagePreviewActivity> previewOfTheSecondImage() {
        GameDetailActivity a = open(1);
        RecyclerView rv = a.findViewById(R.id.rv_game_des_imgs);
        // Waits until all three images are in the adapter, a second row exists and its image has
        // loaded, so the click lands on a loaded item.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 1 && ((ImageView) rv.getChildAt(1)).getDrawable() != null);
        click(rv.getChildAt(1));
        // setup takes the preview built from the started intent through create, start and resume.
        return Robolectric.buildActivity(ImagePreviewActivity.class, started(a)).setup();
    }

    @Test
    public void introductionImagesOpenThePreview() {
        ImagePreviewActivity p = previewOfTheSecondImage().get();
        // The counter is 1-based, so the second image, index 1, shows 2/3.
        assertEquals("2/3", text(p.findViewById(R.id.tv_page)));
        ((ViewPager2) p.findViewById(R.id.vp_preview)).setCurrentItem(2, false);
        // Idles the main looper so the page change reaches the counter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(p.findViewById(R.id.tv_page)));
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so f2 is the
        // third page; tapping its photo closes the preview.
        click(p.getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.photo_view));
        assertTrue(p.isFinishing());
    }

    @Test
    public void thePreviewShowsItsImageAgainAfterARecreation() {
        ActivityController<ImagePreviewActivity> preview = previewOfTheSecondImage();
        // recreate destroys the activity and rebuilds it from its saved state, as on a
        // configuration change.
        preview.recreate();
        ImagePreviewActivity p = preview.get();
        // The counter keeps the position through the recreation.
        assertEquals("2/3", text(p.findViewById(R.id.tv_page)));
        // The restored page f1 must load its image again.
        waitFor(() -> ((ImageView) p.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.photo_view)).getDrawable() != null);
    }
}
