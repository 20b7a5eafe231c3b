/*
 * Shows a modal list dialog of each model's Key and hands the tapped entry's Value back through
 * one static field shared by every instance.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/** A pick stores its Value in Value, then runs run. */
public class Standard_DropDownList_Control {
    public static String Value;

    public Standard_DropDownList_Control(Activity activity, final List<Standard_DropDownList_Model> list, final Runnable run) {
        String[] keys = new String[list.size()];
        // Keys keep list order, so the clicked index maps straight back to the same model.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = list.get(i).Key;
        }
        new AlertDialog.Builder(activity).setItems(keys, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Value = list.get(which).Value;
                run.run();
            }
        }).show();
    }
}
