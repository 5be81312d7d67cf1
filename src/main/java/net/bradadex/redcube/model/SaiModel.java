/*
 * Holds one row of a multi-type list. Each instance carries an item type code, returned by
 * getItemType so the adapter can pick the row layout, plus whichever payload the chosen
 * constructor fills. Every constructor sets the type and one payload group and leaves the other
 * fields at their defaults. The chainable setters then adjust styling or add a footer model on the
 * same instance.
 */
package net.bradadex.redcube.model;

import android.graphics.Typeface;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.network.model.CaseListBean;

public class SaiModel implements MultiItemEntity {
    /**
     * Row type codes run from 0 to 26, with -1 for the footer. Each code should stay distinct,
     * because the multi-item adapter maps one code to one layout.
     */
    public static final int ITEM_Sai_Header = 0;
    public static final int ITEM_Sai_saiqian_h = 1;
    public static final int ITEM_Sai_saiqian_c = 2;
    public static final int ITEM_Sai_bifa_h = 3;
    public static final int ITEM_Sai_bifa_c = 4;

    public static final int ITEM_Sai_one = 5;
    public static final int ITEM_Sai_qiuyuan = 6;
    public static final int ITEM_Sai_qiuyuan_header = 7;
    public static final int ITEM_Sai_jifen = 8;
    public static final int ITEM_Sai_weilai = 9;
    public static final int ITEM_Sai_zoushi = 10;

    public static final int ITEM_Sai_segment = 11;


    public static final int ITEM_Sai_jin_header = 12;
    public static final int ITEM_Sai_sai_content = 13;
    public static final int ITEM_Sai_qing_one_tv = 14;
    public static final int ITEM_Sai_qing_two_tv = 15;
    public static final int ITEM_Sai_qing_content = 16;
    public static final int ITEM_Sai_qing_content_sub = 17;
    public static final int ITEM_Sai_kuang_jingong = 18;
    public static final int ITEM_Sai_kuangjishu_header = 19;
    public static final int ITEM_Sai_kuangjishu = 20;
    public static final int ITEM_Sai_zhongxin = 21;
    public static final int ITEM_Sai_tibu = 22;
    public static final int ITEM_Sai_Expert_zhongxin = 23;
    public static final int ITEM_Sai_Expert_plan = 24;
    public static final int ITEM_Sai_qing_shangting = 25;
    public static final int ITEM_Sai_qing_shangting_h = 26;

    /**
     * The footer code is -1, which is outside the 0 to 26 range used by every other row type.
     */
    public static final int ITEM_Sai_footer = -1;


    /**
     * Every constructor sets this from its first argument, and getItemType returns it unchanged.
     */
    public int Type;
    public int leftType;
    public String title;
    public String content;
    public String leftContent;
    public String rightContent;
    /**
     * These two fields hold the numbers as strings exactly as passed; nothing here parses them.
     */
    public String leftFabulousNumberStr;
    public String rightFabulousNumberStr;

    /**
     * The list starts empty, so rows built without a list can be read without a null check. The
     * list constructor replaces it, and passing null there leaves it null.
     */
    public List<String> list = new ArrayList<>();
    public JsonObject jsonObject;
    public JsonObject leftJsonObject;
    public JsonObject rightJsonObject;

    /**
     * Styling defaults apply to every row until a setter changes them: the default typeface, a
     * white_me background and a text size of 14. Both team colors start at 0.
     */
    public Typeface typeface = Typeface.DEFAULT;
    public int backColor = R.color.white_me;
    public int masterColor = 0;
    public int guestColor = 0;
    public int textSize = 14;
    /**
     * saishi and limit are set only by the five-argument title constructor; every other
     * constructor leaves them at 0.
     */
    public int saishi;
    public int limit;


    /**
     * Each constructor fills at most one of these payload objects and leaves the rest null.
     * footerModel is set only through setFooterModel.
     */
    public SaiJiListBean listBean;
    public SaiJiListModel.DataBean.ListBean.SummaryBean summaryBean;
    public CaseListBean caseListBean;
    public List<EventsBean> home_team_incident_list;
    public List<EventsBean> guest_team_incident_list;
    public ZouShiFooterModel footerModel;


    public SaiModel(int type, JsonObject object) {
        this.Type = type;
        this.jsonObject = object;
    }

    public SaiModel(int type, String title) {
        this.Type = type;
        this.title = title;
    }

    public SaiModel(int type, String title, int leftType, int saishi, int limit) {
        this.Type = type;
        this.title = title;
        this.leftType = leftType;
        this.saishi = saishi;
        this.limit = limit;
    }

    public SaiModel(int type, String title, String content) {
        this.Type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * The strings leftInt and rightInt go into the leftFabulousNumberStr and
     * rightFabulousNumberStr fields unchanged.
     */
    public SaiModel(int type, String leftContent, String leftInt, String rightContent, String rightInt) {
        this.Type = type;
        this.leftContent = leftContent;
        this.leftFabulousNumberStr = leftInt;
        this.rightContent = rightContent;
        this.rightFabulousNumberStr = rightInt;
    }

    public SaiModel(int type, List<String> list) {
        this.Type = type;
        this.list = list;
    }

    /**
     * The home and guest event lists are stored as the references passed in, so either one can be
     * null.
     */
    public SaiModel(int type, List<EventsBean> home_team_incident_list, List<EventsBean> guest_team_incident_list) {
        this.Type = type;
        this.home_team_incident_list = home_team_incident_list;
        this.guest_team_incident_list = guest_team_incident_list;
    }

    public SaiModel(int type, SaiJiListBean listBean) {
        this.Type = type;
        this.listBean = listBean;
    }

    public SaiModel(int type, SaiJiListModel.DataBean.ListBean.SummaryBean summaryBean) {
        this.Type = type;
        this.summaryBean = summaryBean;
    }

    public SaiModel(int type, CaseListBean caseListBean) {
        this.Type = type;
        this.caseListBean = caseListBean;
    }

    /**
     * Each setter returns this so calls can chain. For example, new SaiModel(t,
     * title).setBackColor(c).setTextSize(12) gives a configured row in one expression.
     */
    public SaiModel setBackColor(int backColor) {
        this.backColor = backColor;
        return this;
    }

    public SaiModel setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public SaiModel setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SaiModel setLeftContent(String leftContent) {
        this.leftContent = leftContent;
        return this;
    }

    public SaiModel setFooterModel(ZouShiFooterModel footerModel) {
        this.footerModel = footerModel;
        return this;
    }

    /**
     * The adapter calls this to choose the row layout, so it must return one of the type codes
     * declared above.
     */
    @Override
    public int getItemType() {
        return Type;
    }
}
