/*
 * Holds one page of activity records next to the paging values sent with them: a PagerBean and a
 * list of ActivityListBean. Both nested types are plain mutable holders, with a private field and
 * a getter and setter for each. No method computes, checks or converts anything, so whatever fills
 * the object decides every value. Reference fields read as null and numeric fields as 0 until a
 * setter runs. None of the classes overrides equals or hashCode, so two instances with the same
 * values are still unequal under equals.
 */
package com.rentebex.bean.me;

import java.util.List;

public class MyEventBeen {

    /**
     * The pager and the list are set separately and nothing ties them together, so a pager whose
     * counts disagree with the list size is accepted as is.
     */
    private PagerBean pager;
    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public PagerBean getPager() {
        return pager;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes made through that
     * reference are seen by getActivityList, and the reverse is also true.
     */
    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }


    /**
     * Being a static nested class, it can be created on its own with new
     * MyEventBeen.ActivityListBean(), without any MyEventBeen instance.
     */
    public static class ActivityListBean {

        /**
         * The dates are kept as String and never parsed here, so a begindate later than enddate,
         * or a value in any format at all, is stored without complaint; callers that compare dates
         * must parse them first.
         */
        private String begindate;
        private String city;
        private String description;
        private String enddate;
        private String id;
        /**
         * Typed as Object, so this field and yibaomingNum can hold a value of any type; readers
         * should test with instanceof before casting, and both are null until set.
         */
        private Object isBaoming;
        /**
         * The int fields ispublish, resgisterNum and status default to 0, so a record where they
         * were never set cannot be told apart from one set to 0.
         */
        private int ispublish;
        private String name;
        private String parkId;
        private String poster;
        private String publishdate;
        private String publisher;
        private int resgisterNum;
        private String sketch;
        private int status;
        private Object yibaomingNum;

        public String getBegindate() {
            return begindate;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getId() {
            return id;
        }

        public Object getIsBaoming() {
            return isBaoming;
        }

        public int getIspublish() {
            return ispublish;
        }

        public String getName() {
            return name;
        }

        public String getParkId() {
            return parkId;
        }

        public String getPoster() {
            return poster;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public String getPublisher() {
            return publisher;
        }

        public int getResgisterNum() {
            return resgisterNum;
        }

        public String getSketch() {
            return sketch;
        }

        public int getStatus() {
            return status;
        }

        public Object getYibaomingNum() {
            return yibaomingNum;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsBaoming(Object isBaoming) {
            this.isBaoming = isBaoming;
        }

        public void setIspublish(int ispublish) {
            this.ispublish = ispublish;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParkId(String parkId) {
            this.parkId = parkId;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setResgisterNum(int resgisterNum) {
            this.resgisterNum = resgisterNum;
        }

        public void setSketch(String sketch) {
            this.sketch = sketch;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setYibaomingNum(Object yibaomingNum) {
            this.yibaomingNum = yibaomingNum;
        }
    }

    /**
     * This is its own type, separate from MyLawBeen.PagerBean even though the fields match, so an
     * instance of one cannot be passed where the other is expected; moving values across means
     * copying field by field.
     */
    public static class PagerBean {

        /**
         * No relation among these numbers is kept: for example, setting pageSize to 10 and
         * rowCount to 25 leaves pageCount at whatever was last set (0 by default) instead of 3,
         * and startIndex and endIndex are not derived from pageId either.
         */
        private int endIndex;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        private boolean orderDirection;
        private Object orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        /**
         * Null until setIndexs runs, and afterwards it is the very list that was passed in, not a
         * copy.
         */
        private List<Integer> indexs;

        public int getEndIndex() {
            return endIndex;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        public int getLength() {
            return length;
        }

        public String getMysqlQueryCondition() {
            return mysqlQueryCondition;
        }

        public String getOrderCondition() {
            return orderCondition;
        }

        public Object getOrderField() {
            return orderField;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPageOffset() {
            return pageOffset;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageTail() {
            return pageTail;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        /**
         * The boolean getter uses the "is" prefix, so under JavaBean naming the property is
         * orderDirection; it reads false until set.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setMysqlQueryCondition(String mysqlQueryCondition) {
            this.mysqlQueryCondition = mysqlQueryCondition;
        }

        public void setOrderCondition(String orderCondition) {
            this.orderCondition = orderCondition;
        }

        public void setOrderDirection(boolean orderDirection) {
            this.orderDirection = orderDirection;
        }

        public void setOrderField(Object orderField) {
            this.orderField = orderField;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageTail(int pageTail) {
            this.pageTail = pageTail;
        }

        public void setRowCount(int rowCount) {
            // Only stores the value; pageCount, pageTail and the index fields stay unchanged and
            // must be set on their own if they should match.
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }
}
