/*
 * Wraps a funds-history response in one DataBean holding income totals, balances and a list of log
 * entries, each exposed by a getter and setter with no calculation between them.
 */
package net.bradadex.redcube.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeHistoryModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Income and balances are separate ints; no total or difference is derived from them here.
         */
        private int income_total;
        private int balance;
        private int trans_balance;
        /**
         * Gson binds this field to the capitalised key "Foundlogs"; without the annotation it
         * would look for a key spelled "foundlogs" and leave the list null.
         */
        @SerializedName("Foundlogs")
        private List<FoundlogsBean> foundlogs;

        public List<FoundlogsBean> getFoundlogs() {
            return foundlogs;
        }

        public void setFoundlogs(List<FoundlogsBean> foundlogs) {
            this.foundlogs = foundlogs;
        }

        public int getIncome_total() {
            return income_total;
        }

        public void setIncome_total(int income_total) {
            this.income_total = income_total;
        }

        /**
         * Declared after the methods; Gson binds by field name, so its position in the class has
         * no effect on parsing.
         */
        private int yesterday_income;

        public int getYesterday_income() {
            return yesterday_income;
        }

        public void setYesterday_income(int yesterday_income) {
            this.yesterday_income = yesterday_income;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getTrans_balance() {
            return trans_balance;
        }

        public void setTrans_balance(int trans_balance) {
            this.trans_balance = trans_balance;
        }
    }
}
