package net.bradadex.redcube.network.model;

/**
 * The reply envelope {code, msg, data}. Code 0 means success. There is no data field here: each
 * subclass declares its own data with its own type.
 */
public class BaseModel {

    private int code;
    private String msg;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
