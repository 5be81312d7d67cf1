/*
 * Holds one selectable league entry with its id, name, code, count and selection flag, each a
 * plain field with accessors.
 */
package net.bradadex.redcube.model;

public class SaiItem {
    private boolean isSelect;  //联赛分类是否选中
    private String play_code;
    private int league_id;
    /**
     * count is an int that starts at 0; nothing here ties it to the size of any list.
     */
    private int count;
    private String league_name;

    /**
     * The accessors for isSelect are named isSelect and setSelect, and the flag stays false until
     * set.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPlay_code() {
        return play_code;
    }

    public void setPlay_code(String play_code) {
        this.play_code = play_code;
    }

    public int getLeague_id() {
        return league_id;
    }

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }
}
