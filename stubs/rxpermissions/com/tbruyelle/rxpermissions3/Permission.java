// Stand-in for RxPermissions' result item (com.tbruyelle.rxpermissions3.Permission): one permission
// name and whether it is granted.
package com.tbruyelle.rxpermissions3;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
