/*
 * Holds a clock-in state reply: the outer object's single data field carries a DataBean with a
 * status code, arrival and leave times and addresses, a visit log and two picture references. No
 * constructor or setter assigns the read-only fields, so they keep Java defaults (0 or null)
 * unless filled reflectively. Only the two picture fields can be changed afterwards, through their
 * setters.
 */
package com.jd.hyt.bean;

public class ClockInStateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * status is a primitive int, so an absent value reads 0 and cannot be told apart from a
         * real 0.
         */
        private int status;
        private String address;
        private String time;
        private String visitLog;
        private String createTime;
        private String leaveTime;
        private String leaveAddress;
        private String doorHeadPic;
        private String leaveExhibitPic;

        public int getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public String getVisitLog() {
            return visitLog;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getLeaveAddress() {
            return leaveAddress;
        }

        public String getDoorHeadPic() {
            return doorHeadPic;
        }

        public void setDoorHeadPic(String doorHeadPic) {
            this.doorHeadPic = doorHeadPic;
        }

        public String getLeaveExhibitPic() {
            return leaveExhibitPic;
        }

        public void setLeaveExhibitPic(String leaveExhibitPic) {
            this.leaveExhibitPic = leaveExhibitPic;
        }
    }
}
