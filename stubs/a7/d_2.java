// Stand-in for com.google.android.gms.maps.model.Circle under its obfuscated name a7.d_2
// (play-services-maps). Every circle is made as this class; field a is its delegate, whose n() removes it.
package a7;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;

public class d_2 extends Circle {

    public final class Delegate {
        /** remove */
        public void n() throws RemoteException {
            remove();
        }
    }

    public final Delegate a = new Delegate();

    public d_2(GoogleMap map, CircleOptions options) {
        super(map, options);
    }
}
