// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/** A row of the users table. Areas add the fields they keep; seed keys are the snake_case names. */
public class User {

    public int userId;
    public String userName;
    public String avatar;
    public String mobile;
    /** V币 to spend. */
    public int rechargeBalance;
    /** Withdrawable earnings. */
    public int coins;
    /** 1 while a VIP. */
    public int isVip;
    public String expireTime;
    public boolean receiveMember;
    public String createTime;
    /** The bound WeChat identity (AccountApi); null when none. */
    public String unionId;
    public String openid;
    /** The bound Alipay account (AccountApi); null when none. */
    public String alipayAccountid;
    /** The push device token sent at the last sign-in. */
    public String umDeviceToken;
    /** Salted hash of the password (resetpwd); null until one is set. */
    public String password;
    public String salt;
}
