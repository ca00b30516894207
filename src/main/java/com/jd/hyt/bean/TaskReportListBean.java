/*
 * A task report: a success flag and a TaskReportItemBean whose rows give a task id and an id as
 * strings. Only TaskReportRow is Serializable, so a single row can go through Java serialization
 * but the list wrappers cannot.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class TaskReportListBean {

    private boolean success;
    private TaskReportItemBean taskReport;

    public boolean isSuccess() {
        return success;
    }

    public TaskReportItemBean getTaskReport() {
        return taskReport;
    }

    public static class TaskReportRow implements Serializable {

        private String taskId;
        private String id;

        public String getTaskId() {
            return taskId;
        }

        public String getId() {
            return id;
        }
    }

    public static class TaskReportItemBean {

        private List<TaskReportRow> rows;

        public List<TaskReportRow> getRows() {
            return rows;
        }
    }
}
