// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissions): reports, per permission
// name, whether the activity holds it. It shows no system request dialog; the answer is the current
// grant state.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission per name, in the given order, then completes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions)
                .map(name -> new Permission(
                        ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED));
    }
}
