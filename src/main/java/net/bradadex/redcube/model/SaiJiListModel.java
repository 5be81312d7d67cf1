/*
 * Holds the past-results reply as Gson fills it. data holds a list of named blocks, and each block
 * carries a summary of counts and rates plus its rows as SaiJiListBean. NormalSai_C_provider
 * renders one SaiJiListBean per row when a model has no list of its own. Any level can be null
 * when the reply leaves it out, so callers must check before walking down.
 */
package net.bradadex.redcube.model;

import java.util.List;
import net.bradadex.redcube.network.model.BaseModel;

/**
 * Past results of the teams of a match (/analysis/records).
 */
public class SaiJiListModel extends BaseModel {

    /**
     * Gson matches field names to JSON keys, so renaming this or any field below breaks parsing of
     * that key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the reply has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One block of results, with its name and totals.
         */
        public static class ListBean {
            private String name;
            private SummaryBean summary;
            /**
             * Rows of this block, in the reply's order.
             */
            private List<SaiJiListBean> data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public SummaryBean getSummary() {
                return summary;
            }

            public void setSummary(SummaryBean summary) {
                this.summary = summary;
            }

            public List<SaiJiListBean> getData() {
                return data;
            }

            public void setData(List<SaiJiListBean> data) {
                this.data = data;
            }

            /**
             * Counts of the block, and rates already formatted as text.
             */
            public static class SummaryBean {
                /**
                 * Counts arrive as JSON numbers, and a missing key leaves 0, so a 0 cannot tell no
                 * matches apart from a missing figure.
                 */
                private int total;
                private int win;
                private int equivalent;
                private int lost;
                /**
                 * Rates are kept as the strings the reply sends and are not parsed here; a missing
                 * key leaves null.
                 */
                private String winRate;
                private String winMarketRate;
                private String bigRate;

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getWin() {
                    return win;
                }

                public void setWin(int win) {
                    this.win = win;
                }

                public int getEquivalent() {
                    return equivalent;
                }

                public void setEquivalent(int equivalent) {
                    this.equivalent = equivalent;
                }

                public int getLost() {
                    return lost;
                }

                public void setLost(int lost) {
                    this.lost = lost;
                }

                public String getWinRate() {
                    return winRate;
                }

                public void setWinRate(String winRate) {
                    this.winRate = winRate;
                }

                public String getWinMarketRate() {
                    return winMarketRate;
                }

                public void setWinMarketRate(String winMarketRate) {
                    this.winMarketRate = winMarketRate;
                }

                public String getBigRate() {
                    return bigRate;
                }

                public void setBigRate(String bigRate) {
                    this.bigRate = bigRate;
                }
            }
        }
    }
}
