/*
 * Holds two display texts, memo and free_member, each with a plain getter and setter; this class
 * neither formats nor checks them.
 */
package net.bradadex.redcube.network.model;

public class VipNoteBean {
    /**
     * memo : 首次开通会员可免费看盘2场，选择比赛及方案，即可免费查看，比赛结束后，方案自动进入已购列表
     * free_member : 免费开通一天会员，您可免费查看1个方案
     */

    private String free_member;
    private String memo;

    public String getFree_member() {
        return free_member;
    }

    public void setFree_member(String free_member) {
        this.free_member = free_member;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
