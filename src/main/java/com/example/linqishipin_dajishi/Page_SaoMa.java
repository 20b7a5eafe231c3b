/*
 * Runs scan-to-ship: on start it asks for camera and storage access, and once both are granted it
 * opens the HMS scan kit. The scanned barcode text is combined with the user GID and with the GID
 * and DanHao of the static mk_dingDan. That object is turned into JSON with fastjson and posted
 * through the view kit's HttpRequest_PostS under "SMFH". Whatever the server answers, its code and
 * message are shown in a toast and the page closes. If permission is denied, a dialog offers the
 * app settings or closes the page. A scanned QR code sends the user back through the
 * permission-then-scan loop.
 */
package com.example.linqishipin_dajishi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class Page_SaoMa extends AppCompatActivity {
    /**
     * Nothing in this class assigns its fields; onActivityResult copies GID and DanHao from it
     * into every upload.
     */
    public static MK_DingDan mk_dingDan = new MK_DingDan();
    Standard_ViewKit_Control VC;
    /**
     * Sent with the permission request, and the result handler starts the scanner only when it
     * comes back.
     */
    private int CAMERA_REQ_CODE = 2;
    private int DECODE = 3;
    /**
     * The scanner's request code. It must differ from CAMERA_REQ_CODE.
     */
    private int REQUEST_CODE_SCAN_ONE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__sao_ma);

        // The view kit is bound to the navigation bar and title, and later supplies the permission
        // dialog, the HTTP post and responseMsg.
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null,R.id.BT,"扫码发货");

        // The scanner is never opened from here; it opens only from onRequestPermissionsResult.
        requestPermission(CAMERA_REQ_CODE,DECODE);
    }

    private void requestPermission(int CAMERA_REQ_CODE,int DECODE) {
        // Both permissions go in one request in this order, which the result handler relies on
        // when it reads grantResults[0] and grantResults[1].
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQ_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With null arrays the handler does nothing, so neither the dialog nor the scanner
        // appears.
        if (permissions == null || grantResults == null) {
            return;
        }

        // For example, {GRANTED, DENIED}, or an empty array such as Android returns when the
        // request is interrupted, both lead to the dialog.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            VC.MessageBox_Two("请打开相机和存储权限",
                    "扫描快递码发货需要使用相机，若不开启权限无法完成扫码发货\n\n请在【权限】中开启【相机】和【存储】权限",
                    "开启权限", new Runnable() {
                @Override
                public void run() {
                    // Opens this app's system details page so the user can grant access, and
                    // leaves this page open.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }, "仍然拒绝", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            return;
        }

        if (requestCode == CAMERA_REQ_CODE) {
            // ALL_SCAN_TYPE lets the kit read any format, so rejecting QR codes is left to
            // onActivityResult.
            ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing intent returns quietly and leaves the page without a
        // running scanner.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj == null) {
                return;
            }

            if (obj.scanType == HmsScan.QRCODE_SCAN_TYPE) {
                Toast.makeText(this, "快递码应为条码",Toast.LENGTH_SHORT).show();
                // Asking for permissions that are already granted reports success at once, so this
                // reopens the scanner for another try.
                requestPermission(CAMERA_REQ_CODE,DECODE);
                return;
            }

            String scanResult = obj.originalValue;
            //进行扫描后的逻辑操作*********************************************
            MK_DingDan mk_dingDan = new MK_DingDan();
            mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
            // this.mk_dingDan resolves to the static field, because the local variable of the same
            // name shadows it.
            mk_dingDan.GID = this.mk_dingDan.GID;
            mk_dingDan.DanHao = this.mk_dingDan.DanHao;
            mk_dingDan.KuaiDi_DanHao = scanResult;
            String jsonString = JSON.toJSONString(mk_dingDan);
            // The two callbacks act the same way: each moves to the UI thread, toasts
            // VC.responseMsg's code and message, and closes the page.
            VC.HttpRequest_PostS("SMFH", jsonString, new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Page_SaoMa.this,VC.responseMsg.Code+"："+VC.responseMsg.Msg,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Page_SaoMa.this,VC.responseMsg.Code+"："+VC.responseMsg.Msg,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            });
        }
    }
    /**
     * Maps an HmsScan type constant to a display label; any type not listed gets the unknown
     * label.
     */
    private String getCodeFormat(int format) {
        String codeFormat;
        if (format == HmsScan.QRCODE_SCAN_TYPE) {
            codeFormat = "快速响应码（QR code）";
        } else if (format == HmsScan.AZTEC_SCAN_TYPE) {
            codeFormat = "阿兹特克码（AZTEC code）";
        } else if (format == HmsScan.DATAMATRIX_SCAN_TYPE) {
            codeFormat = "数据矩阵码（DATAMATRIX code）";
        } else if (format == HmsScan.PDF417_SCAN_TYPE) {
            codeFormat = "便携数据文件码（PDF417 code）";
        } else if (format == HmsScan.EAN13_SCAN_TYPE) {
            codeFormat = "欧洲商品编码-标准版（EAN13 code）";
        } else if (format == HmsScan.EAN8_SCAN_TYPE) {
            codeFormat = "欧洲商品编码-缩短版（EAN8 code）";
        } else if (format == HmsScan.ITF14_SCAN_TYPE) {
            codeFormat = "外箱条码（ITF14 code）";
        } else if (format == HmsScan.UPCCODE_A_SCAN_TYPE) {
            codeFormat = "商品统一代码-通用（UPCCODE_A）";
        } else if (format == HmsScan.UPCCODE_E_SCAN_TYPE) {
            codeFormat = "商品统一代码-短码（UPCCODE_E）";
        } else if (format == HmsScan.CODABAR_SCAN_TYPE) {
            codeFormat = "库德巴码（CODABAR）";
        } else {
            codeFormat = "未知（Unknown）";
        }
        return codeFormat;
    }
}
