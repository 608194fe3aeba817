/*
 * Base for the app's screens. onCreate registers the instance in a static list, reads the group
 * flag and runs the subclass hooks findViews, loadData and setListeners. Dialog, toast and call
 * requests are packed into messages for an ActivityHandler, which does the UI work on the
 * handler's thread, so these requests may be issued from worker threads. Requests go to
 * RequestExecutor with this activity as result listener, and onDone shows network and parse errors
 * before the rest is left to the caller. Static state shared by all instances covers the message
 * codes, the activity list used by exit, and the resume flag.
 */
package com.brinofen.ypos.sys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedList;

/**
 * 所有Activity的基类，提供基本功能如显示处理中对话框，统一消息处理机制，clone到剪切板等通用方法
 */
public abstract class BaseActivity extends Activity implements ResultListener {

    /**
     * Codes are handed out in declaration order from 77 when the class initializes:
     * MSG_CALL_FUNCTION is 77, MSG_HIDE_PROGRESS 83, MSG_FINISH 85, MENU_ACTION_ID 87,
     * REQUEST_PICK_IMAGE 88, and MSG_SHOW_ERROR through MSG_SHOW_TOAST are 91 to 95, leaving the
     * counter at 101. Moving or inserting a declaration shifts every later code.
     */
    public static int msgCounter = 77;
    public static final int MSG_CALL_FUNCTION = msgCounter++;
    public static final int MSG_RESERVED_J = msgCounter++;
    public static final int MSG_RESERVED_K = msgCounter++;
    public static final int MSG_RESERVED_L = msgCounter++;
    public static final int MSG_RESERVED_M = msgCounter++;
    public static final int MSG_RESERVED_N = msgCounter++;
    public static final int MSG_HIDE_PROGRESS = msgCounter++;
    public static final int MSG_HIDE_PROGRESS_2 = msgCounter++;
    public static final int MSG_FINISH = msgCounter++;
    public static final int MSG_RESERVED_R = msgCounter++;

    protected static boolean pendingFlag = false;

    // 当前Activity是否处于resume状态
    public static boolean isResumed = false;

    public static final int MENU_ACTION_ID = msgCounter++;

    static public final int REQUEST_PICK_IMAGE = msgCounter++;
    public static final int MSG_RESERVED_W = msgCounter++;
    protected static boolean loginFlag = false;

    /**
     * The list allows duplicates, so an activity passed here and also registered by onCreate
     * appears twice, and the remove in onDestroy drops only the first entry.
     */
    static public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<Activity>();
        }
        activities.add(activity);
    }

    /**
     * Reached from ActivityHandler for codes it has no branch for. It is called through the
     * BaseActivity name, so a static method with the same name in a subclass is not used.
     */
    static protected void clearStaticState() {}

    /**
     * Asks every listed activity to finish, waits 300 ms and then kills the process. finish only
     * schedules destruction, so the removals in onDestroy do not change the list during the loop.
     */
    public static void exit(Context context) {
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }

        try {
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * Shared by all instances; it stays null until addActivity or getActivityList first creates
     * it.
     */
    static public LinkedList<Activity> activities;

    static public LinkedList<Activity> getActivityList() {
        if (activities == null) {
            activities = new LinkedList<Activity>();
        }
        return activities;
    }

    static public void reLogin(Context context, boolean isCrossGroup) {}

    protected abstract void loadData();

    protected abstract void setListeners();

    /**
     * Receives the code from runCallFunctionInHandler or from a cancelled progress dialog; params
     * is null on cancellation and when the message carried no array.
     */
    abstract public void call(int calledFlag, Object[] params);

    public static final int MSG_RESERVED_Y = msgCounter++;

    public static final int MSG_SHOW_ERROR = msgCounter++;
    public static final int MSG_SHOW_MESSAGE = msgCounter++;
    public static final int MSG_SHOW_PROGRESS = msgCounter++;
    public static final int MSG_SHOW_PROGRESS_CANCELABLE = msgCounter++;
    public static final int MSG_SHOW_TOAST = msgCounter++;

    public static final int MSG_RESERVED_E = msgCounter++;
    public static final int MSG_RESERVED_F = msgCounter++;
    public static final int MSG_RESERVED_G = msgCounter++;
    public static final int MSG_RESERVED_H = msgCounter++;
    public static final int MSG_RESERVED_I = msgCounter++;

    protected InputMethodManager inputMethodManager;

    /**
     * Created when the instance is constructed, before onCreate, and bound to that thread's
     * looper; every show and hide request is routed through it.
     */
    protected Handler handler = new ActivityHandler(this);

    protected ProgressDialog progressDialog = null;

    /**
     * Read from the intent extra "runInGroupFlag"; when true, progress dialogs use the parent
     * activity as their context.
     */
    protected boolean runInGroup = false;

    public void cancelProcess(RequestTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelProgressDialog() {
        sendMessageToHanler(MSG_HIDE_PROGRESS);
    }

    public void cancelProgressDialog2() {
        sendMessageToHanler(MSG_HIDE_PROGRESS_2);
    }

    public void copyText(final String text) {
        if (text != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
        }
    }

    protected abstract void findViews();

    public Handler getHandler() {
        return handler;
    }

    public int getWidthPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // findViews; the subclass hooks then run in the fixed order findViews, loadData,
        // setListeners.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        getActivityList().add(this);
        runInGroup = getIntent().getBooleanExtra("runInGroupFlag", false);
        findViews();
        loadData();
        setListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivityList().remove(this);
    }

    @Override
    public boolean onDone(ServerResult sr) {
        // getResultCode must not return null, because equals is called on it. Returning true means
        // the error was shown here; false leaves the result to the caller.
        String code = sr.getResultCode();
        if (code.equals("NET_ERROR")) {
            showMessageDialog("您的网络可能存在异常，请检查手机的网络功能是否打开");
            return true;
        } else if (code.equals("PARSER_ERROR")) {
            showMessageDialog("解析异常");
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false only for MENU_ACTION_ID (87) and reports every other item as handled.
        return item.getItemId() != MENU_ACTION_ID;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void openUrlUseBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the viewer in a separate task; if no app handles the URI, startActivity
        // throws ActivityNotFoundException.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    public void runCallFunctionInHandler(int handlerFlag, Object... params) {
        // A call with no extra arguments sends an empty array, not null, so call receives
        // zero-length params.
        sendMessageToHanler(MSG_CALL_FUNCTION, params, handlerFlag);
    }

    public RequestTask addProcess(BaseRequest request) {
        // This activity is both the context and the listener, so its onDone sees each result.
        return RequestExecutor.getInstance().addProcess(this, request, this);
    }

    public RequestTask addProcess(Context context, BaseRequest request, ResultListener listener) {
        return RequestExecutor.getInstance().addProcess(context, request, listener);
    }

    public void selectPicture() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void sendMessageToHanler(int messageFlag, int arg) {
        // obtainMessage returns a pooled message already targeted at handler, and sendToTarget
        // queues it, so the work runs on the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = messageFlag;
        msg.arg1 = arg;
        msg.sendToTarget();
    }

    public void sendMessageToHanler(int messageFlag) {
        Message msg = handler.obtainMessage();
        msg.what = messageFlag;
        msg.sendToTarget();
    }

    public void sendMessageToHanler(int messageFlag, Object object) {
        Message msg = handler.obtainMessage();
        msg.what = messageFlag;
        msg.obj = object;
        msg.sendToTarget();
    }

    public void sendMessageToHanler(int messageFlag, Object object, int arg) {
        Message msg = handler.obtainMessage();
        msg.what = messageFlag;
        msg.obj = object;
        msg.arg1 = arg;
        msg.sendToTarget();
    }

    /**
     * 用短信应用发短信
     * 
     * @param sms 要发送的短信内容
     */
    public void sendSMS(String sms) {
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", sms);
        startActivity(it);
    }

    public void showErrorDialog(String message) {
        sendMessageToHanler(MSG_SHOW_ERROR, message);
    }

    public void showMessageDialog(String message) {
        sendMessageToHanler(MSG_SHOW_MESSAGE, message);
    }

    public void showProgressDialog(String message) {
        sendMessageToHanler(MSG_SHOW_PROGRESS, message);
    }

    public void showProgressDialogCanCancel(String message, int callFlag) {
        // callFlag travels in arg1 and becomes the call code if the user cancels the dialog.
        sendMessageToHanler(MSG_SHOW_PROGRESS_CANCELABLE, message, callFlag);
    }

    public void showToastText(final String message) {
        sendMessageToHanler(MSG_SHOW_TOAST, message);
    }
}
