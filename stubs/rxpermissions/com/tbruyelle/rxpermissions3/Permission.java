// Stand-in for RxPermissions' result item (com.tbruyelle.rxpermissions3.Permission): whether one
// permission is granted.
package com.tbruyelle.rxpermissions3;

public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
