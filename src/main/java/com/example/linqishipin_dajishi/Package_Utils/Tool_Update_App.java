/*
 * A page with no layout of its own. On a worker thread it downloads the APK from the update
 * address into the cache directory and compares that file's versionCode with the installed app's.
 * Back on the UI thread it either finishes at once or shows a two-button dialog. The confirm
 * branch hands the file to the system installer through a FileProvider content URI, and both
 * branches then finish the page.
 */
package com.example.linqishipin_dajishi.Package_Utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi._Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Asks to install the APK at _Config.IISUpdateApp when it is newer; otherwise closes. */
public class Tool_Update_App extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Standard_ViewKit_Control VC = new Standard_ViewKit_Control(this);
        // Fixed file name, so each run overwrites the previous download.
        final File apk = new File(getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean newer = false;
                try (InputStream in = new URL(_Config.IISUpdateApp).openStream()) {
                    Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
                    // Any failed step leaves newer false: the download throws, or
                    // getPackageArchiveInfo gives null for an unreadable archive. Equal versions,
                    // e.g. 2 against 2, also count as not newer.
                    newer = info != null && info.versionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    // No update to be had: the page closes.
                }
                // Copied into a final local because newer is reassigned, and the inner Runnable
                // can only capture effectively final values.
                final boolean ask = newer;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ask) {
                            finish();
                            return;
                        }
                        VC.MessageBox_Two("发现新版本", "是否立即升级？", "升级", new Runnable() {
                            @Override
                            public void run() {
                                // The read-URI grant lets the installer open the cached file. The
                                // authority must match a provider declared as the package name
                                // plus .fileprovider, or getUriForFile throws.
                                Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(intent.setDataAndType(FileProvider.getUriForFile(Tool_Update_App.this,
                                        getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive"));
                                finish();
                            }
                        }, "取消", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
