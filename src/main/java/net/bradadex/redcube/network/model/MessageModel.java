/*
 * Carries the user's message list as data, a flat list of MessageBean rows beside BaseModel's code
 * and msg.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * The user's messages (/user/msg/list).
 */
public class MessageModel extends BaseModel {

    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    /**
     * One message with a title, a body and its creation time, all plain text as received.
     */
    public static class MessageBean {
        private String title;
        private String content;
        /**
         * Kept as the reply's text; nothing here parses or formats it.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
