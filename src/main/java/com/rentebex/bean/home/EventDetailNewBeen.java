/*
 * Carries one page of news items together with the paging data that describes that page. The outer
 * class pairs a PagerBean with a list of NewsListBean entries. Every class is a mutable holder
 * with a no-argument constructor and a getter and setter per field, with no validation or derived
 * values. Both nested classes are static, so each can be created without an outer instance.
 */
package com.rentebex.bean.home;

import java.util.List;

public class EventDetailNewBeen {

    /**
     * The pager and the news list each remain null until their setter runs. The list getter
     * returns the stored reference rather than a copy.
     */
    private PagerBean pager;
    private List<NewsListBean> newsList;

    public PagerBean getPager() {
        return pager;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }


    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }


    /**
     * Declares the same fourteen fields as EventDetailHeadBeen.PagerBean, yet it is a separate
     * type. A pager from one result cannot be passed where the other is expected without copying
     * each field.
     */
    public static class PagerBean {

        private int endIndex;
        private int length;
        private String mysqlQueryCondition;
        private String orderCondition;
        private boolean orderDirection;
        /**
         * orderField is typed Object, while orderCondition is a String. Its runtime type depends
         * on what was stored, so callers must check it before use.
         */
        private Object orderField;
        private int pageCount;
        private int pageId;
        private int pageOffset;
        private int pageSize;
        private int pageTail;
        private int rowCount;
        private int startIndex;
        private List<Integer> indexs;

        public int getEndIndex() {
            return endIndex;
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
         * Follows the boolean getter convention, so the bean property is named orderDirection. The
         * value defaults to false.
         */
        public boolean isOrderDirection() {
            return orderDirection;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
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
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }
    }

    /**
     * Holds one news entry. Identifiers and texts such as contentid, pid, title and summary are
     * strings, while content, keyWord and view are typed Object and may hold a value of any type,
     * or null.
     */
    public static class NewsListBean {

        private Object content;
        private String contentid;
        /**
         * createTime is a String and createTimeString is an Object. They are stored independently,
         * so nothing keeps the two in agreement, and either one can be null while the other is
         * set.
         */
        private String createTime;
        private Object createTimeString;
        private String createUser;
        private String id;
        private Object keyWord;
        private String pic;
        private String pid;
        private String sources;
        /**
         * status is the only primitive field in this class, so it reads 0 when never set. A value
         * of 0 cannot be told apart from an absent status.
         */
        private int status;
        private String summary;
        private String title;
        /**
         * view is typed Object. A caller treating it as a count must check its runtime type and
         * handle null.
         */
        private Object view;

        public Object getContent() {
            return content;
        }

        public String getContentid() {
            return contentid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCreateTimeString() {
            return createTimeString;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getId() {
            return id;
        }

        public Object getKeyWord() {
            return keyWord;
        }

        public String getPic() {
            return pic;
        }

        public String getPid() {
            return pid;
        }

        public String getSources() {
            return sources;
        }

        public int getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public Object getView() {
            return view;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeString(Object createTimeString) {
            this.createTimeString = createTimeString;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeyWord(Object keyWord) {
            this.keyWord = keyWord;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setView(Object view) {
            this.view = view;
        }
    }
}
