/*
 * Drives the start-up version check of MainActivity under Robolectric, then plays the system
 * download manager's part by hand. updateDialog polls the activity's fragments for a
 * VersionUpdateDialog of the wanted kind. update waits out the real-time repeat guard and then
 * clicks. download reads back the request the app queued. The tests check the install intent, the
 * tips dialog that follows, and the forced path's progress text and closing of the app. After each
 * test the main looper is drained so that posted work does not spill into the next test.
 */
package com.bellebex.baichuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.requestbean.VersionUpdateReq;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.widget.TipsDialog;
import com.bellebex.baichuan.home.widget.VersionUpdateDialog;
import com.bellebex.baichuan.http.ApiServiceFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class VersionUpdateTest extends AppTestCase {

    @After
    public void settle() {
        // Runs whatever the test left queued on the main thread, such as dialog dismissals, before
        // the next test's setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The update dialog the start's version check opened, forced or not. */
    static View updateDialog(MainActivity main, boolean forced) {
        // One-element array so that the lambda can hand what it finds back out; the poll keeps the
        // last match it sees.
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VersionUpdateDialog && f.getView() != null
                        && (f.getView().findViewById(R.id.tv_cancel_update).getVisibility() == View.GONE) == forced) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps "update" once the app's 2 s guard against repeats (real time) has passed. */
    static void update(View dialog) throws InterruptedException {
        // This is a real sleep, not looper time, because the guard is measured against the wall
        // clock; a click sooner would be ignored.
        Thread.sleep(2000);
        dialog.findViewById(R.id.tv_version_update).performClick();
        // Lets the click's posted work, such as queuing the download, run before the caller reads
        // the download manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request the app gave the system's download manager. */
    static ShadowDownloadManager.ShadowRequest download(MainActivity main, long[] id) {
        DownloadManager manager = main.getSystemService(DownloadManager.class);
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            // Fails when the click queued nothing; only the first row is read, so a single
            // download per activity is assumed.
            assertTrue(all.moveToFirst());
            // Writes the id through the array so the caller can also put it in the completion
            // broadcast.
            id[0] = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // The inner shadowOf gives the ShadowDownloadManager, whose getRequest returns the request
        // for that id; the outer one turns it into a ShadowRequest whose destination, URI, sizes
        // and status the test can read and set.
        return shadowOf(shadowOf(manager).getRequest(id[0]));
    }

    @Test
    public void anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = updateDialog(main, false);
        assertEquals("1. 新增开服提醒\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_version_update_content)).getText().toString());
        update(dialog);

        // the system downloads the file to where the app asked and announces it
        long[] id = new long[1];
        ShadowDownloadManager.ShadowRequest request = download(main, id);
        // The shadow only records the request, so the test fetches the URI itself and writes the
        // file where the app asked, as the system would.
        File apk = new File(request.getDestination().getPath());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast, so a receiver that looks the id up finds the
        // download finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id[0]));
        shadowOf(Looper.getMainLooper()).idle();

        // The installer is expected as an ACTION_VIEW of the APK MIME type on a content URI from
        // the app's provider authority, ending in the downloaded file's name.
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.bellebex.baichuan.provider", install.getData().getAuthority());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // the optional dialog closed and the tips followed, once
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // A second activity opens the optional dialog again and it is cancelled; the count below
        // still finds a single TipsDialog among all dialogs shown in this test.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog(again, false).findViewById(R.id.tv_cancel_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog).count());
    }

    @Test
    public void anUpToDateAppShowsTheTipsInstead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pushes the server's answer for version 1.3.2 straight into the presenter's live data, so
        // its observer runs as if the start's check had returned it.
        main.mPresenter.mVersionUpdateLiveData.setValue(ApiServiceFactory.createApiService().versionSearch(new VersionUpdateReq("1.3.2")).blockingFirst());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertFalse(main.isShowHomeGuideDialog());
    }

    @Test
    public void aForcedUpdateShowsItsProgressAndClosesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the start's own check to show its optional dialog before pushing the older
        // version's answer.
        updateDialog(main, false);
        // a version older than the last forced one must update
        main.mPresenter.mVersionUpdateLiveData.setValue(ApiServiceFactory.createApiService().versionSearch(new VersionUpdateReq("1.3.0")).blockingFirst());
        View dialog = updateDialog(main, true);
        update(dialog);
        // A forced update keeps the dialog open and swaps the update button for the progress bar.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_download_progress).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_version_update).getVisibility());

        ShadowDownloadManager.ShadowRequest request = download(main, new long[1]);
        // 1000 of 4000 bytes gives 1000 * 100 / 4000 = 25, which must read "25%".
        request.setTotalSize(4000);
        request.setBytesSoFar(1000);
        // One second of looper time lets the dialog's timed progress check run once and read the
        // new sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("25%", ((TextView) dialog.findViewById(R.id.tv_download_progress)).getText().toString());
        // With the full size reached, the next check must end the forced update by finishing the
        // activity.
        request.setBytesSoFar(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }
}
