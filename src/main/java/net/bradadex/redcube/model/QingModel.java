/*
 * Holds a list of entries, each tying a match reference to two lists of content items, a left list
 * and a right list. QingModel carries the top-level list. Each DataBean carries its ids, position
 * and name plus one InfomationBean. The InfomationBean holds the two content lists, whose elements
 * are LeftContentsBean and RightContentsBean. Every member is a plain field with a getter and
 * setter and nothing is computed, so values change only when a caller sets them, and lists are
 * shared by reference rather than copied.
 */
package net.bradadex.redcube.model;

import java.util.List;

import net.bradadex.redcube.network.model.BaseModel;

public class QingModel extends BaseModel {

    /**
     * Stays null until setData is called, so callers must null-check before iterating; a missing
     * list and an empty list are different states here.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<DataBean> getData() {
        return this.data;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances are created without a QingModel; there is one instance per
     * element of data.
     */
    public static class DataBean {
        /**
         * id, index, match_id and match_type are primitive ints, so an unset value reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int id;

        /**
         * Nothing here checks index against the entry's position in data; an entry at position 2
         * can hold any index value.
         */
        private int index;

        /**
         * Null until set; the name infomation is used the same way in the field, getter and
         * setter, so callers must write it as it stands.
         */
        private InfomationBean infomation;

        private int match_id;

        private int match_type;

        private String name;

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_id() {
            return this.match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public int getMatch_type() {
            return this.match_type;
        }

        public void setMatch_type(int match_type) {
            this.match_type = match_type;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public InfomationBean getInfomation() {
            return this.infomation;
        }

        public void setInfomation(InfomationBean infomation) {
            this.infomation = infomation;
        }

        public int getIndex() {
            return this.index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Both content lists start null and are set independently, so their lengths need not
         * match, and nothing pairs the element at position i in one list with position i in the
         * other.
         */
        public static class InfomationBean {
            private List<LeftContentsBean> leftContents;

            private List<RightContentsBean> rightContents;

            public List<LeftContentsBean> getLeftContents() {
                return this.leftContents;
            }

            public void setLeftContents(List<LeftContentsBean> leftContents) {
                this.leftContents = leftContents;
            }

            public List<RightContentsBean> getRightContents() {
                return this.rightContents;
            }

            public void setRightContents(List<RightContentsBean> rightContents) {
                this.rightContents = rightContents;
            }

            /**
             * Twelve fields, each read and written only through its own getter and setter; none is
             * derived from another.
             */
            public static class RightContentsBean {
                /**
                 * The int againstNumber and the String againstNumberStr are separate fields, so
                 * setting one leaves the other unchanged; a caller that updates the count must
                 * also update the string if both are shown.
                 */
                private int againstNumber;

                private String againstNumberStr;

                /**
                 * allowLike, fabulousExis and isAgainst are ints, not booleans; an unset one reads
                 * as 0, and any other value is stored as given.
                 */
                private int allowLike;

                private String content;

                private int contentId;

                private int fabulousExis;

                /**
                 * Like againstNumber, fabulousNumber has a String twin, fabulousNumberStr, that is
                 * not kept in step with it.
                 */
                private int fabulousNumber;

                private String fabulousNumberStr;

                /**
                 * formatShareNumber is stored as given and is not produced from shareNumber, so
                 * the two can disagree.
                 */
                private String formatShareNumber;

                private int isAgainst;

                private int shareNumber;

                private int type;

                public int getAllowLike() {
                    return this.allowLike;
                }

                public void setAllowLike(int allowLike) {
                    this.allowLike = allowLike;
                }

                public String getFormatShareNumber() {
                    return this.formatShareNumber;
                }

                public void setFormatShareNumber(String formatShareNumber) {
                    this.formatShareNumber = formatShareNumber;
                }

                public int getAgainstNumber() {
                    return this.againstNumber;
                }

                public void setAgainstNumber(int againstNumber) {
                    this.againstNumber = againstNumber;
                }

                public int getFabulousExis() {
                    return this.fabulousExis;
                }

                public void setFabulousExis(int fabulousExis) {
                    this.fabulousExis = fabulousExis;
                }

                public int getFabulousNumber() {
                    return this.fabulousNumber;
                }

                public void setFabulousNumber(int fabulousNumber) {
                    this.fabulousNumber = fabulousNumber;
                }

                public int getType() {
                    return this.type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getContentId() {
                    return this.contentId;
                }

                public void setContentId(int contentId) {
                    this.contentId = contentId;
                }

                public String getFabulousNumberStr() {
                    return this.fabulousNumberStr;
                }

                public void setFabulousNumberStr(String fabulousNumberStr) {
                    this.fabulousNumberStr = fabulousNumberStr;
                }

                public int getIsAgainst() {
                    return this.isAgainst;
                }

                public void setIsAgainst(int isAgainst) {
                    this.isAgainst = isAgainst;
                }

                public String getAgainstNumberStr() {
                    return this.againstNumberStr;
                }

                public void setAgainstNumberStr(String againstNumberStr) {
                    this.againstNumberStr = againstNumberStr;
                }

                public int getShareNumber() {
                    return this.shareNumber;
                }

                public void setShareNumber(int shareNumber) {
                    this.shareNumber = shareNumber;
                }

                public String getContent() {
                    return this.content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * Declares the same twelve fields and accessors as RightContentsBean but is a distinct
             * type, so a left item cannot be put in rightContents, and a field added to one class
             * must be added to the other by hand.
             */
            public static class LeftContentsBean {
                /**
                 * againstNumber and againstNumberStr, like the other int and String pairs below,
                 * are set separately and can disagree.
                 */
                private int againstNumber;

                private String againstNumberStr;

                private int allowLike;

                private String content;

                private int contentId;

                private int fabulousExis;

                private int fabulousNumber;

                private String fabulousNumberStr;

                private String formatShareNumber;

                private int isAgainst;

                private int shareNumber;

                private int type;

                public int getAllowLike() {
                    return this.allowLike;
                }

                public void setAllowLike(int allowLike) {
                    this.allowLike = allowLike;
                }

                public String getFormatShareNumber() {
                    return this.formatShareNumber;
                }

                public void setFormatShareNumber(String formatShareNumber) {
                    this.formatShareNumber = formatShareNumber;
                }

                public int getAgainstNumber() {
                    return this.againstNumber;
                }

                public void setAgainstNumber(int againstNumber) {
                    this.againstNumber = againstNumber;
                }

                public int getFabulousExis() {
                    return this.fabulousExis;
                }

                public void setFabulousExis(int fabulousExis) {
                    this.fabulousExis = fabulousExis;
                }

                public int getFabulousNumber() {
                    return this.fabulousNumber;
                }

                public void setFabulousNumber(int fabulousNumber) {
                    this.fabulousNumber = fabulousNumber;
                }

                public int getType() {
                    return this.type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getContentId() {
                    return this.contentId;
                }

                public void setContentId(int contentId) {
                    this.contentId = contentId;
                }

                public String getFabulousNumberStr() {
                    return this.fabulousNumberStr;
                }

                public void setFabulousNumberStr(String fabulousNumberStr) {
                    this.fabulousNumberStr = fabulousNumberStr;
                }

                public int getIsAgainst() {
                    return this.isAgainst;
                }

                public void setIsAgainst(int isAgainst) {
                    this.isAgainst = isAgainst;
                }

                public String getAgainstNumberStr() {
                    return this.againstNumberStr;
                }

                public void setAgainstNumberStr(String againstNumberStr) {
                    this.againstNumberStr = againstNumberStr;
                }

                public int getShareNumber() {
                    return this.shareNumber;
                }

                public void setShareNumber(int shareNumber) {
                    this.shareNumber = shareNumber;
                }

                public String getContent() {
                    return this.content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
