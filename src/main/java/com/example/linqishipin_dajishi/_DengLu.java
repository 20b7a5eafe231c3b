/*
 * Logs in again with the GID saved under LoginGID by posting it as JSON to the DengLu action. On
 * Code 200 the reply's Data replaces the shared user info; any other result shows Code and Msg in
 * a toast.
 */
package com.example.linqishipin_dajishi;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu_XinXi;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class _DengLu {
    Activity activity;
    Standard_ViewKit_Control VC;

    public _DengLu(Activity activity, Standard_ViewKit_Control VC) {
        this.activity = activity;
        this.VC = VC;
    }

    /** Without a saved LoginGID nothing is sent. */
    public void AutoLogin() {
        MK_YH_YongHu_XinXi mk = new MK_YH_YongHu_XinXi();
        mk.GID = VC.KVRead("LoginGID", "");
        if (mk.GID.isEmpty()) {
            return;
        }
        VC.HttpRequest_PostS("DengLu", JSON.toJSONString(mk), new Runnable() {
            @Override
            public void run() {
                // Runs on the request's worker thread and only assigns a field, so it needs no
                // UI-thread hop; Data must be non-null whenever Code is 200.
                _StaticValue.MK_YH_YongHu_XinXi = VC.responseMsg.Data.toJavaObject(MK_YH_YongHu_XinXi.class);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Toasts need the UI thread, and this callback arrives on the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, VC.responseMsg.Code + "：" + VC.responseMsg.Msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
