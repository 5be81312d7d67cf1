/*
 * Plain holder for one incident record: a player name, a time kept as text, and three integer
 * codes. All of them are read and written through getters and setters that do no checks.
 */
package net.bradadex.redcube.model;

public class EventsBean{
    /**
     * The integer codes default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int incidentType;
    private int s;
    private String playerName;
    /**
     * Kept as a String, so callers must parse it before ordering or comparing times.
     */
    private String incidentTime;
    private int homeVisitingType;

    public int getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(int incidentType) {
        this.incidentType = incidentType;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getIncidentTime() {
        return incidentTime;
    }

    public void setIncidentTime(String incidentTime) {
        this.incidentTime = incidentTime;
    }

    public int getHomeVisitingType() {
        return homeVisitingType;
    }

    public void setHomeVisitingType(int homeVisitingType) {
        this.homeVisitingType = homeVisitingType;
    }

}
