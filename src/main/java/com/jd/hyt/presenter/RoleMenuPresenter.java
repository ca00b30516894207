package com.jd.hyt.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.jd.hyt.bean.UserRoleMenuModel;

/**
 * A role's report menus (loadMenus with the menu code, loadSubMenus with a parent menu's id).
 * The app's server calls name no role-menu query (neither ApiService nor LiveApi holds one), so
 * each load tells the user so and hands back no model: the screen then shows its empty state.
 */
public class RoleMenuPresenter {
    private Activity activity;

    public RoleMenuPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadMenus(String code, RoleMenuCallback callback) {
        fail(callback);
    }

    public void loadSubMenus(String parentId, RoleMenuCallback callback) {
        fail(callback);
    }

    private void fail(RoleMenuCallback callback) {
        Toast.makeText(activity, "菜单查询暂不可用", Toast.LENGTH_SHORT).show();
        callback.onMenusLoaded(null);
    }

    public interface RoleMenuCallback {
        void onMenusLoaded(UserRoleMenuModel model);
    }
}
