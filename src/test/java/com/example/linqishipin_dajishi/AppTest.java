/*
 * Robolectric tests that drive the app's pages end to end against a local HTTP server process
 * started once for the class. Network work runs on real worker threads, so waitFor polls a
 * condition while idling the main looper to deliver the UI work those threads post, such as toasts
 * and dialogs. The tests share the static fields of _Config and _StaticValue, and they set the
 * addresses and user values they rely on. A test that turns on ShouDong_SheZhi_IP sets it back to
 * false.
 */
package com.example.linqishipin_dajishi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu_XinXi;
import com.example.linqishipin_dajishi.Package_Utils.Tool_Update_App;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The pages as the app joins them, against the backend stand-in stubs/server.py, started here. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Base address of the local server, and the request base that Page_SetIP is expected to build
     * from a typed IP.
     */
    static final String STAND_IN = "http://127.0.0.1:39851/", ASHX = STAND_IN + "R.ashx?U=";
    /**
     * Order matters: the scan test compares this array element by element with what Page_SaoMa
     * requested.
     */
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // inheritIO sends the server's output to the test console; the loop below tries the port
        // up to 100 times, 100 ms apart (about 10 s), and returns on the first successful connect.
        server = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 39851)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so
        // that runOnUiThread posts from worker threads run; the final assert fails the test if
        // done never turned true.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static <T extends Activity> T open(Class<T> page) {
        // setup drives the page through create, start and resume, so the work its onCreate fires
        // has begun when this returns.
        return Robolectric.buildActivity(page).setup().get();
    }

    static TextView child(Activity page, int id, int index) {
        // Same child-position convention as Standard_ViewKit_Control's rows, where index 1 is the
        // value view.
        return (TextView) ((ViewGroup) page.findViewById(id)).getChildAt(index);
    }

    static String value(Activity page, int row) {
        return child(page, row, 1).getText().toString();
    }

    static AlertDialog dialog() {
        // The latest dialog shown by any page, or null before the first; the cast assumes an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling runs whatever the button's listener posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    static void assertOpensUpdate(Activity page) {
        // Consumes the next started intent, so a second call looks at the one after it.
        assertEquals(Tool_Update_App.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultServer_opensUpdate_sendsNoLogin() throws Exception {
        // With ShouDong_SheZhi_IP false the page sets the default server at once and opens the
        // update page.
        assertOpensUpdate(open(Page_SetIP.class));
        assertEquals("https://www.app-server.example/R.ashx?U=", _Config.IISAshxMain);
        // No LoginGID is saved yet, so no login failure toast may appear; the fixed one-second
        // wait gives any stray reply time to arrive.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void customServer_savesIp_logsIn_failureShowsCodeAndMsg() throws Exception {
        _Config.ShouDong_SheZhi_IP = true;
        Page_SetIP page = open(Page_SetIP.class);
        // The IP row shows a default text before anything is saved.
        assertEquals("192.168.0.0", value(page, R.id.SEdit_IP));
        child(page, R.id.SEdit_IP, 1).setText("127.0.0.1");
        // The button builds IISAshxMain from the typed IP, saves the IP, and opens the update
        // page.
        page.findViewById(R.id.SBtn).performClick();
        assertEquals(ASHX, _Config.IISAshxMain);
        assertOpensUpdate(page);
        // A successful login replaces the shared user info; the GID is polled because the reply
        // lands on a worker thread.
        waitFor(() -> "YOUR_LOGIN_GID".equals(_StaticValue.MK_YH_YongHu_XinXi.GID));
        // A fresh page shows the typed IP, which proves it was persisted.
        assertEquals("127.0.0.1", value(open(Page_SetIP.class), R.id.SEdit_IP));
        _Config.ShouDong_SheZhi_IP = false;
        // An unknown GID makes the server answer Code 400, so the toast shows the Code, a
        // full-width colon, then Msg.
        page.VC.KVWrite("LoginGID", "NO_SUCH_GID");
        // A fresh user object, so that the null GID checked below shows that onFail left it
        // untouched.
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu_XinXi();
        new _DengLu(page, page.VC).AutoLogin();
        waitFor(() -> "400：用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(_StaticValue.MK_YH_YongHu_XinXi.GID);
    }

    @Test
    public void update_newerApkIsInstalled_noneCloses() throws Exception {
        // Points the update page at a file the local server serves from stubs/UpdateApp.
        _Config.IISUpdateApp = STAND_IN + "UpdateApp/com.example.linqishipin_dajishi.apk";
        File apk = new File("stubs/UpdateApp/com.example.linqishipin_dajishi.apk"), manifest = new File("target/AndroidManifest.xml");
        apk.getParentFile().mkdirs();
        // A manifest-only APK with versionCode 2, which must exceed the installed versionCode for
        // the update dialog to appear.
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.linqishipin_dajishi\" android:versionCode=\"2\"/>");
        // aapt must be on the path, with the framework resources at that location; exit code 0
        // means the APK was written.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).start().waitFor());
        Tool_Update_App page = open(Tool_Update_App.class);
        waitFor(() -> dialog() != null);
        // The positive button starts an install intent typed as an APK.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("application/vnd.android.package-archive", shadowOf(page).getNextStartedActivity().getType());
        // With the file deleted the download fails, so a second page just finishes without a
        // dialog.
        apk.delete();
        Tool_Update_App none = open(Tool_Update_App.class);
        waitFor(none::isFinishing);
    }

    static Page_SaoMa scan(Page_SaoMa page, int scanType) {
        // The page asks for both permissions when it opens; this checks the exact order.
        assertArrayEquals(PERMISSIONS, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page).clearNextStartedActivities();
        // Both results 0 (granted) make the page launch the scanner for a result.
        page.onRequestPermissionsResult(2, PERMISSIONS, new int[] {0, 0});
        Intent scanner = shadowOf(page).getNextStartedActivityForResult().intent;
        // Hands back a scan result of the given type, as the scanner activity's reply would.
        shadowOf(page).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(scanType, "SF1234567890")));
        return page;
    }

    @Test
    public void scan_barcodeShipsOnce_qrCodeAsksAgain_refusalDialog() throws Exception {
        _Config.IISAshxMain = ASHX;
        _StaticValue.MK_YH_YongHu_XinXi.GID = "YOUR_LOGIN_GID";
        Page_SaoMa.mk_dingDan.GID = "DD_GID_1";
        Page_SaoMa.mk_dingDan.DanHao = "DD20261216001";
        // The same order is scanned twice: the first scan ships it and the second is refused as
        // already shipped, and both close the page after the toast.
        for (String answer : new String[] {"200：发货成功", "400：订单已发货"}) {
            Page_SaoMa page = scan(open(Page_SaoMa.class), HmsScan.EAN13_SCAN_TYPE);
            waitFor(page::isFinishing);
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
        Page_SaoMa page = open(Page_SaoMa.class);
        Object asked = shadowOf(page).getLastRequestedPermission();
        // A QR code is rejected with a toast and the page asks for permissions again, so a new
        // request object appears.
        scan(page, HmsScan.QRCODE_SCAN_TYPE);
        assertEquals("快递码应为条码", ShadowToast.getTextOfLatestToast());
        assertNotSame(asked, shadowOf(page).getLastRequestedPermission());

        shadowOf(page).clearNextStartedActivities();
        // One denial (-1) brings up a dialog whose positive button opens this app's details page
        // in settings.
        page.onRequestPermissionsResult(2, PERMISSIONS, new int[] {0, -1});
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("package:com.example.linqishipin_dajishi", shadowOf(page).getNextStartedActivity().getDataString());
        // An empty result array also counts as not granted; the negative button then closes the
        // page.
        page.onRequestPermissionsResult(2, PERMISSIONS, new int[0]);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
    }

    static Page_ShaiXuan_TiaoJian pick(int row, int index) {
        Page_ShaiXuan_TiaoJian page = open(Page_ShaiXuan_TiaoJian.class);
        page.findViewById(row).performClick();
        // Clicking the row opens its list dialog, and performItemClick at index acts as a tap on
        // that entry.
        dialog().getListView().performItemClick(null, index, index);
        return page;
    }

    @Test
    public void filter_pickForcesSaleMode_cancelAndBackRestore() {
        _StaticValue.ShaiXuan_TiaoJian filter = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian;
        filter.ShouMai_FangShi = 1;
        // Picking category index 2 shows that category and switches sale mode to its last option,
        // as the asserts below check.
        Page_ShaiXuan_TiaoJian page = pick(R.id.LR_ShangPin_FenLei, 2);
        assertEquals("筛选条件", ((TextView) page.findViewById(R.id.BT)).getText().toString());
        assertEquals("粮油", value(page, R.id.LR_ShangPin_FenLei));
        assertEquals("整箱", value(page, R.id.LR_ShouMai_FangShi));
        // The second bottom button discards the picks, so the shared filter keeps its old values.
        child(page, R.id.Btn, 1).performClick();
        assertEquals(1, filter.ShouMai_FangShi);
        assertEquals(0, filter.ID_SPLX_ShangPin_FenLei);

        // A sale-mode pick writes straight to the shared filter, and the title bar's back button
        // restores the value held when the page opened.
        page = pick(R.id.LR_ShouMai_FangShi, 0);
        assertEquals(0, filter.ShouMai_FangShi);
        child(page, R.id.SNB, 0).performClick();
        assertEquals(1, filter.ShouMai_FangShi);
        assertTrue(page.isFinishing());

        page = pick(R.id.LR_ShangPin_FenLei, 3);
        // The first bottom button commits the category pick; sale mode stays 1 here.
        child(page, R.id.Btn, 0).performClick();
        assertEquals(3, filter.ID_SPLX_ShangPin_FenLei);
        assertEquals(1, filter.ShouMai_FangShi);
    }
}
