/*
 * Response wrapper that adds a data part to BaseModel. The data holds two separate lists of
 * EventsBean, one for the guest team and one for the home team. The lists are never merged here,
 * so a caller wanting one timeline must combine and order them itself.
 */
package net.bradadex.redcube.model;

import java.util.List;

import net.bradadex.redcube.network.model.BaseModel;

public class EventsModel extends BaseModel {

    /**
     * Null until set. Readers must check both this reference and each list inside it for null
     * before iterating.
     */
    private Bean data;


    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean{
        private List<EventsBean> guest_team_incident_list;
        private List<EventsBean> home_team_incident_list;

        public List<EventsBean> getGuest_team_incident_list() {
            return guest_team_incident_list;
        }

        public void setGuest_team_incident_list(List<EventsBean> guest_team_incident_list) {
            this.guest_team_incident_list = guest_team_incident_list;
        }

        public List<EventsBean> getHome_team_incident_list() {
            return home_team_incident_list;
        }

        public void setHome_team_incident_list(List<EventsBean> home_team_incident_list) {
            this.home_team_incident_list = home_team_incident_list;
        }
    }

}
