/*
 * Wraps a statistics response in one DataBean of trend counts, hit figures and rates, each a field
 * with a getter and setter. Values are taken as delivered, and none is recomputed from the others.
 */
package net.bradadex.redcube.network.model;

public class StasticsModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int latest_trend;
        private int latest_red_trend;
        /**
         * Both rates are floats received as they are, not derived here from hit_pv and total_pv.
         */
        private float latest_hit_rate;
        /**
         * These are int counts, so a caller computing a ratio must convert to float first: 3 / 10
         * in int arithmetic gives 0, while 3f / 10 gives 0.3.
         */
        private int hit_pv;
        private int max_hit;
        private float return_rate;
        private int total_pv;

        public int getLatest_trend() {
            return latest_trend;
        }

        public void setLatest_trend(int latest_trend) {
            this.latest_trend = latest_trend;
        }

        public int getLatest_red_trend() {
            return latest_red_trend;
        }

        public void setLatest_red_trend(int latest_red_trend) {
            this.latest_red_trend = latest_red_trend;
        }

        public float getLatest_hit_rate() {
            return latest_hit_rate;
        }

        public void setLatest_hit_rate(float latest_hit_rate) {
            this.latest_hit_rate = latest_hit_rate;
        }

        public int getHit_pv() {
            return hit_pv;
        }

        public void setHit_pv(int hit_pv) {
            this.hit_pv = hit_pv;
        }

        public int getMax_hit() {
            return max_hit;
        }

        public void setMax_hit(int max_hit) {
            this.max_hit = max_hit;
        }

        public float getReturn_rate() {
            return return_rate;
        }

        public void setReturn_rate(float return_rate) {
            this.return_rate = return_rate;
        }

        public int getTotal_pv() {
            return total_pv;
        }

        public void setTotal_pv(int total_pv) {
            this.total_pv = total_pv;
        }
    }
}
