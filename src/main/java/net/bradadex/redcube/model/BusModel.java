/*
 * Event classes grouped as static nested types. Most are empty, so only their class tells them
 * apart. ReloadLimit and TLogin carry public values that their constructors set.
 */
package net.bradadex.redcube.model;

public class BusModel {

    public static class Ref {

    }

    public static class RefHome {

    }

    public static class RefExpert {

    }

    public static class Login {

    }

    public static class Logout {

    }

    public static class WxPay {

    }

    public static class Post {

    }

    public static class RefSecond {

    }

    public static class ReloadLimit {
        public int type = 0;
        public int leftType = 0;
        public int limit = 0;
        public int saishi = 0;

        /**
         * The parameter order is type, lefttype, saishi, limit, which is not the field order. For
         * example, new ReloadLimit(1, 2, 3, 4) gives saishi 3 and limit 4.
         */
        public ReloadLimit(int type, int lefttype, int saishi, int limit) {
            this.type = type;
            this.leftType = lefttype;
            this.limit = limit;
            this.saishi = saishi;
        }
    }

    public static class TLogin {
        public String type;
        public String code;

        public TLogin(String type, String code) {
            this.type = type;
            this.code = code;
        }
    }
}
