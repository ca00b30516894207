/*
 * A task list: TaskListBean's rows hold TaskInfoBean entries, which have no fields, so only the
 * row count is usable.
 */
package com.jd.hyt.bean;

import java.util.List;

public class TaskModel {

    private TaskListBean taskList;

    public TaskListBean getTaskList() {
        return taskList;
    }

    public static class TaskListBean {

        private List<TaskInfoBean> rows;

        public List<TaskInfoBean> getRows() {
            return rows;
        }
    }
}
