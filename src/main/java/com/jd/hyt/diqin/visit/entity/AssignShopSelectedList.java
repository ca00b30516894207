/*
 * Keeps one shared list of selected task-assign shop rows, reached through getInstance. A row is
 * matched by List.contains and remove, which use equals; TaskAssignShopBean does not override
 * equals, so matching is by object identity.
 */
package com.jd.hyt.diqin.visit.entity;

import com.jd.hyt.diqin.visittask.bean.TaskAssignShopBean;

import java.util.ArrayList;
import java.util.List;

public class AssignShopSelectedList {

    private static AssignShopSelectedList instance;
    private final List<TaskAssignShopBean> selectedItems = new ArrayList<>();

    public static synchronized AssignShopSelectedList getInstance() {
        if (instance == null) {
            instance = new AssignShopSelectedList();
        }
        return instance;
    }

    public boolean isSelected(TaskAssignShopBean item) {
        return selectedItems.contains(item);
    }

    /**
     * A row already in the list is not added again, so the list never holds duplicates and one
     * removeItem call fully deselects it.
     */
    public void addSelectedItem(TaskAssignShopBean item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void removeItem(TaskAssignShopBean item) {
        selectedItems.remove(item);
    }
}
