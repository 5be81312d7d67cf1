// Stand-in for the Huawei vendor push channel of the Umeng/agoo push SDK
// (org.android.agoo.huawei.HuaWeiRegister): there is no vendor channel here, so registering does
// nothing; pushes arrive only through PushAgent.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
