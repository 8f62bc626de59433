/*
 * Android service that owns the floating menu's lifetime and handles its item clicks. On creation
 * it registers itself in the FloatMenuManager singleton, so the manager's show, hide and collapse
 * calls reach this instance. It then builds a menu of seven items that all use this service as
 * their click listener, and shows it. Clicks are routed by item type: six types open a web page
 * through ControlUI, and LOGOUT opens a confirmation dialog. On destruction the menu is hidden,
 * destroyed and set to null, after which the show, hide and collapse methods return early.
 */
package com.sdk.inner.ui.floatmenu;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;

public class FloatMenuService extends Service implements View.OnClickListener {
    private static final String TAG = "FloatMenuService";

    private FloatMenu floatMenu;
    AlertDialog dialog = null;

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods, so binding gives a client no API; control goes through
        // FloatMenuManager instead.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any manager call is useful, because until then the manager's
        // service field is null and every manager method does nothing.
        FloatMenuManager.getInstance().service = this;
        //这里会创建floatmenu
        floatMenu = new FloatMenu.Builder(this)
                .addItem(MenuItem.TYPE.USER, this)
                .addItem(MenuItem.TYPE.GAME, this)
                .addItem(MenuItem.TYPE.NEWS, this)
                .addItem(MenuItem.TYPE.SHARE, this)
                .addItem(MenuItem.TYPE.GIFT, this)
                .addItem(MenuItem.TYPE.SERVICE, this)
                .addItem(MenuItem.TYPE.LOGOUT,this)
                .build();
        // Focusable is set before showFloat() so the window is added with that state.
        floatMenu.setFocusable(true);
        floatMenu.showFloat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyMenu();
    }

    @Override
    public void onClick(View v) {
        if(v instanceof MenuItemView){
            // Item clicks are ignored while the logout dialog is on screen, so a second dialog
            // cannot be opened over the first.
            if(dialog!=null&&dialog.isShowing()){
                return;
            }
            MenuItem.TYPE type = ((MenuItemView) v).getItem().getType();
            switch (type) {
                case USER:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
                    break;
                case GAME:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GAME);
                    break;
                case NEWS:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
                    break;
                case GIFT:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GIFT);
                    break;
                case SERVICE:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
                    break;
                case LOGOUT:
                    showLogoutDialog();
                    break;
                case SHARE:
                    ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SHARE);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * A new dialog replaces the dialog field on each call, and CancelClickListener dismisses
     * whichever dialog that field holds.
     */
    public void showLogoutDialog(){
        final Context oContext2 = PlatformManager.getInstance().getContext();
        dialog = new AlertDialog.Builder(oContext2).create();
        dialog.setTitle("提示");
        dialog.setMessage("你确定要切换本账号吗？");
        // The neutral button runs the logout, and the positive button only dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL , "确定" , new LogoutConfirmListener(this));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE , "取消" , new CancelClickListener(this));
        dialog.show();
    }



    public void showMenu() {
        if (floatMenu != null)
            floatMenu.showFloat();
    }

    public void hideMenu() {
        if (floatMenu != null)
            floatMenu.hideFloat();
    }

    public void collapseMenu() {
        if (floatMenu != null)
            floatMenu.dock();
    }

    public void destroyMenu() {
        // The menu is hidden before it is destroyed, and the field is then nulled so later calls
        // hit the null checks.
        hideMenu();
        if (floatMenu != null)
            floatMenu.destroy();
        floatMenu = null;
    }


}
