/*
 * Points the shared _Config endpoints at a server, then starts the update activity and
 * _DengLu.AutoLogin. When _Config.ShouDong_SheZhi_IP is set, the user types an IP and the URLs are
 * built when the button is pressed. Otherwise a fixed HTTPS base is applied at once.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.Tool_Update_App;

public class Page_SetIP extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__set_i_p);

        VC = new Standard_ViewKit_Control(this);

        if (_Config.ShouDong_SheZhi_IP) {
            setupCustomServer();
        } else {
            useDefaultServer();
        }
    }

    private void setupCustomServer() {
        VC.KVWrite("LoginGID","YOUR_LOGIN_GID");
        VC.LRTextHint(R.id.SEdit_IP,"设置IP","格式：192.168.1.1");
        VC.LRText(R.id.SEdit_IP,"设置IP",VC.KVRead("IISIP","192.168.0.0"));

        VC.BtnSet(R.id.SBtn, "设置IP", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String _IISIP = VC.LRGet(R.id.SEdit_IP);
                _Config.IISURL = "http://"+_IISIP+":39851/";
                _Config.IISAshxMain = _Config.IISURL+"R.ashx?U=";
                _Config.IISUpdateApp = _Config.IISURL+"UpdateApp/com.example.linqishipin_dajishi.apk";
                _Config.ImgZip = _Config.IISURL+"Img/ImgZip/";
                _Config.ImgZip_ShenQing_TuiKuan = _Config.IISURL+"Img/ImgZip_ShenQing_TuiKuan/";
                VC.KVWrite("IISIP",_IISIP);
                VC.StartActivity(Tool_Update_App.class);
                //************************************执行登录******************************************
                new _DengLu(Page_SetIP.this,VC).AutoLogin();
            }
        });
    }

    private void useDefaultServer() {
        _Config.IISURL = "https://www.app-server.example/";
        _Config.IISAshxMain = _Config.IISURL+"R.ashx?U=";
        _Config.IISUpdateApp = _Config.IISURL+"UpdateApp/com.example.linqishipin_dajishi.apk";
        _Config.ImgZip = _Config.IISURL+"Img/ImgZip/";
        _Config.ImgZip_ShenQing_TuiKuan = _Config.IISURL+"Img/ImgZip_ShenQing_TuiKuan/";
        //升级
        VC.StartActivity(Tool_Update_App.class);
        //执行登录
        new _DengLu(this,VC).AutoLogin();
    }
}
