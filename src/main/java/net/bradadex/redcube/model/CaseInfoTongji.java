package net.bradadex.redcube.model;

/**
 * One figure row of the plan detail page: a label and its value.
 */
public class CaseInfoTongji {

    private String title;
    private String subtitle;

    public CaseInfoTongji(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
