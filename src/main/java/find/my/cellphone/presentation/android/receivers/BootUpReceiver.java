/*
 * Runs BootStarter.start with the receiving context for every broadcast delivered here, whatever
 * the intent's action or extras.
 */
package find.my.cellphone.presentation.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boot.BootStarter;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        BootStarter.start(context);
    }
}
