/*
 * Meizu push receiver that adds nothing to the inherited MeizuPushReceiver behavior.
 */
package net.bradadex.redcube.notify;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {


}
