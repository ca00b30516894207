/*
 * Models a course list reply: a status, a message and a list of DataBean entries, each with a
 * course id, video and picture URLs, a name, a category and study fields. Only isStudy has a
 * setter, so a caller can update one entry in place.
 */
package com.jd.hyt.bean;

import java.util.List;

public class CouresListData {

    private List<DataBean> data;
    private int status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * isStudy is a String rather than a boolean, so its values are compared as text.
         */
        private String isStudy;
        /**
         * courseId is an int and reads 0 if absent.
         */
        private int courseId;
        private String videoUrl;
        private String pictureUrl;
        private String courseName;
        private String category;
        private String studyStandard;

        public String getIsStudy() {
            return isStudy;
        }

        public void setIsStudy(String isStudy) {
            this.isStudy = isStudy;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCategory() {
            return category;
        }

        public String getStudyStandard() {
            return studyStandard;
        }
    }
}
