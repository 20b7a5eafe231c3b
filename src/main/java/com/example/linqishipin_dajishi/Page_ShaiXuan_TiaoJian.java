/*
 * Edits the home page's product filter, the sale method and the category, held in the shared
 * _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian. Each value is an index into the matching
 * _StaticData list, and that entry is shown as the row text. Picks from the drop-down lists write
 * straight into the shared filter, so "确定" only closes the page. The values copied in onCreate are
 * written back by "取消" and by the runnable given to the view kit. Picking category 1 or 2 forces
 * sale method 2.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

public class Page_ShaiXuan_TiaoJian extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    /**
     * A copy of the filter taken in onCreate; it is used only to restore the filter.
     */
    int ShouMai_FangShi = 0,ID_SPLX_ShangPin_FenLei = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__shai_xuan__tiao_jian);

        //赋值
        ShouMai_FangShi = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi;
        // Copied before any picker can change the shared filter, so a restore brings back the
        // values the page opened with.
        ID_SPLX_ShangPin_FenLei = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei;


        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_ShangPin,R.id.BT, "筛选条件",new Runnable() {
            @Override
            public void run() {
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = ShouMai_FangShi;
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = ID_SPLX_ShangPin_FenLei;
            }
        });

        // The label is the list entry at the stored index; a ShouMai_FangShi of 1 shows the second
        // entry of Arr_ShouMai_FangShi, and an index past the list's end throws.
        VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式"
                ,_StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi),true,XuanZe_ShouMai_FangShi());
        VC.LRText(R.id.LR_ShangPin_FenLei,"商品类别"
                ,_StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei),true,XuanZe_ShangPin_LeiBie());

        VC.BtnSet(R.id.Btn, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks were already written to the shared filter, so confirming just closes the
                // page.
                finish();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling writes back the copy, which drops every pick made on this page.
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = ShouMai_FangShi;
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = ID_SPLX_ShangPin_FenLei;

                finish();
            }
        });
    }

    public View.OnClickListener XuanZe_ShouMai_FangShi(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Standard_DropDownList_Model> arr = new ArrayList<>();
                for (int i=0;i<_StaticData.Arr_ShouMai_FangShi.size();i++){
                    Standard_DropDownList_Model Mk = new Standard_DropDownList_Model();
                    Mk.Key = _StaticData.Arr_ShouMai_FangShi.get(i);
                    // Value holds the position as text, so a pick maps back to its index; choosing
                    // the third entry gives "2".
                    Mk.Value = String.valueOf(i);
                    arr.add(Mk);
                }
                new Standard_DropDownList_Control(Page_ShaiXuan_TiaoJian.this, arr, new Runnable() {
                    @Override
                    public void run() {
                        // The parsed index becomes the new sale method, and the row is redrawn
                        // with its label and a fresh listener from this same method.
                        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = Integer.parseInt(Standard_DropDownList_Control.Value);
                        VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式"
                                ,_StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi),true,XuanZe_ShouMai_FangShi());
                    }
                });
            }
        };
    }

    public View.OnClickListener XuanZe_ShangPin_LeiBie(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Standard_DropDownList_Model> arr = new ArrayList<>();
                for (int i=0;i<_StaticData.Arr_SPLX_ShangPin_FenLei.size();i++){
                    Standard_DropDownList_Model Mk = new Standard_DropDownList_Model();
                    Mk.Key = _StaticData.Arr_SPLX_ShangPin_FenLei.get(i);
                    Mk.Value = String.valueOf(i);
                    arr.add(Mk);
                }
                new Standard_DropDownList_Control(Page_ShaiXuan_TiaoJian.this, arr, new Runnable() {
                    @Override
                    public void run() {
                        // Same mapping as the sale-method picker: the chosen position becomes the
                        // category index.
                        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);
                        VC.LRText(R.id.LR_ShangPin_FenLei,"商品类别"
                                ,_StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei),true,XuanZe_ShangPin_LeiBie());

                        //类别为1或2时，售卖方式强制设为2
                        if((_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei ==1
                        || _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei ==2)
                        && _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi !=2){
                            // For example, choosing category 2 while the sale method is 0 sets it
                            // to 2 and redraws that row; if it is already 2, the redraw is
                            // skipped.
                            _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = 2;
                            VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式"
                                    ,_StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi),true,XuanZe_ShouMai_FangShi());
                        }
                    }
                });
            }
        };
    }

}
