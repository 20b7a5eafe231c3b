/*
 * Wraps one Activity with helpers the pages share: title-bar setup, two-button dialogs, a
 * background JSON POST to the configured server, a string store in SharedPreferences, and
 * label/value rows and buttons found by view id. HttpRequest_PostS parses the reply into
 * responseMsg and then runs a callback on its worker thread. Callbacks therefore read responseMsg
 * rather than receiving it, and must switch to the UI thread before touching views. The row
 * helpers assume fixed child positions in the layout: the label is child 0 and the value is child
 * 1.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi._Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** LR rows hold a label and a value view. */
public class Standard_ViewKit_Control {
    public Activity activity;
    /**
     * Each finished request replaces this object, and a callback reads whichever reply was stored
     * last; it starts with Code 0 and null Data.
     */
    public ResponseMsg responseMsg = new ResponseMsg();

    /**
     * Shape of the server's JSON reply; fastjson fills Code, Msg and Data by name, and only a Code
     * of 200 counts as success.
     */
    public static class ResponseMsg {
        public int Code;
        public String Msg;
        public JSONObject Data;
    }

    /**
     * Bare form for pages without a title bar; only activity is set.
     */
    public Standard_ViewKit_Control(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same as the next constructor, with no extra back action.
     */
    public Standard_ViewKit_Control(Activity activity, int navBarId, Standard_NavigationBar_Type type, int titleId, String title) {
        this(activity, navBarId, type, titleId, title, null);
    }

    /**
     * Puts title into the view titleId and makes the first child of navBarId close the page.
     */
    public Standard_ViewKit_Control(final Activity activity, int navBarId, Standard_NavigationBar_Type type, int titleId, String title, final Runnable back) {
        this.activity = activity;
        ((TextView) activity.findViewById(titleId)).setText(title);
        ((ViewGroup) activity.findViewById(navBarId)).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back runs before finish, so it can still act on the open page; with a null back
                // the button only closes it.
                if (back != null) {
                    back.run();
                }
                activity.finish();
            }
        });
    }

    /**
     * run1 and run2 must not be null; each runs on the UI thread when its button is tapped.
     */
    public void MessageBox_Two(String title, String text, String button1, final Runnable run1, String button2, final Runnable run2) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run1.run();
                    }
                }).setNegativeButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run2.run();
                    }
                }).show();
    }

    /** Runs onOk on Code 200, onFail otherwise, off the UI thread. */
    public void HttpRequest_PostS(final String action, final String json, final Runnable onOk, final Runnable onFail) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseMsg msg;
                try {
                    // IISAshxMain is read at call time, so a server chosen later applies to the
                    // next request; action is appended as is, e.g. a base ending in R.ashx?U= and
                    // action DengLu give a URL ending in R.ashx?U=DengLu.
                    HttpURLConnection conn = (HttpURLConnection) new URL(_Config.IISAshxMain + action).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    // HttpURLConnection.getInputStream throws for HTTP statuses of 400 and up, so
                    // only a successful HTTP answer is parsed; a failure Code such as 400 must
                    // come inside a normal JSON body.
                    msg = JSON.parseObject(conn.getInputStream(), ResponseMsg.class);
                } catch (Exception e) {
                    // Network errors, a bad URL and malformed JSON all become Code -1, with the
                    // exception text in Msg, so onFail runs for them.
                    msg = new ResponseMsg();
                    msg.Code = -1;
                    msg.Msg = "网络错误 " + e;
                }
                // Stored before the callback runs, so that onOk and onFail can read it from
                // responseMsg.
                responseMsg = msg;
                (msg.Code == 200 ? onOk : onFail).run();
            }
        }).start();
    }

    public void KVWrite(String key, String value) {
        // Strings go to the preferences file KV in private mode (0); apply writes to disk in the
        // background, but a following KVRead already sees the value.
        activity.getSharedPreferences("KV", 0).edit().putString(key, value).apply();
    }

    /**
     * Gives defaultValue when key was never written.
     */
    public String KVRead(String key, String defaultValue) {
        return activity.getSharedPreferences("KV", 0).getString(key, defaultValue);
    }

    /**
     * Row id must be a ViewGroup whose child 0 and child 1 are TextViews; any other layout throws
     * ClassCastException or NullPointerException.
     */
    private TextView LRValue(int id, String title) {
        ViewGroup row = activity.findViewById(id);
        ((TextView) row.getChildAt(0)).setText(title);
        return (TextView) row.getChildAt(1);
    }

    public void LRTextHint(int id, String title, String hint) {
        LRValue(id, title).setHint(hint);
    }

    public void LRText(int id, String title, String text) {
        LRValue(id, title).setText(text);
    }

    public void LRText(int id, String title, String text, boolean clickable, View.OnClickListener listener) {
        LRText(id, title, text);
        // With clickable false the listener is set to null, which also clears any listener set
        // earlier.
        activity.findViewById(id).setOnClickListener(clickable ? listener : null);
    }

    public String LRGet(int id) {
        // Reads the value child's current text, which is what the user typed if that child is an
        // EditText; an empty field gives an empty string.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private void BtnSet(View button, String text, View.OnClickListener listener) {
        ((TextView) button).setText(text);
        button.setOnClickListener(listener);
    }

    public void BtnSet(int id, String text, View.OnClickListener listener) {
        BtnSet(activity.findViewById(id), text, listener);
    }

    /** id holds two buttons. */
    public void BtnSet(int id, String text1, View.OnClickListener listener1, String text2, View.OnClickListener listener2) {
        // Child 0 gets text1 and listener1, child 1 gets text2 and listener2, by position in the
        // layout.
        ViewGroup buttons = activity.findViewById(id);
        BtnSet(buttons.getChildAt(0), text1, listener1);
        BtnSet(buttons.getChildAt(1), text2, listener2);
    }

    public void StartActivity(Class<?> page) {
        // Starts page with an explicit intent and no extras; the current page stays open beneath
        // it.
        activity.startActivity(new Intent(activity, page));
    }
}
