/*
 * One page of comments in data.rows; each row has an author, a time, a text and an avatar path.
 */
package com.rentebex.bean.home;

import com.rentebex.bean.BaseResponse;

import java.util.List;

/**
 * Comments of a video (response of userCommentListUrl).
 */
public class LivingCommentBeen extends BaseResponse<LivingCommentBeen.DataBean> {

    public static class DataBean {
        /**
         * An empty rows list marks a page past the end; CommentListActivity then keeps its page
         * number unchanged.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String username;
            /**
             * Shown as received; nothing here parses it.
             */
            private String update_time;
            private String content;
            /**
             * A relative path that CommentListActivity appends to ApiUrls.altBaseUrl.
             */
            private String headimg;

            public String getUsername() {
                return username;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getContent() {
                return content;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
