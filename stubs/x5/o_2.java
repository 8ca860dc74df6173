// Stand-in for com.google.android.gms.common.api.internal.TaskApiCall under its obfuscated name
// x5.o_2 (play-services-basement): a remote call and its method key, made with the Builder a_2.
package x5;

public class o_2 {

    /** The remote call: runs against the API client and completes the source's task. */
    public interface Call {
        void run(Object client, i7.i_2 source);
    }

    public final Call a;
    public final int d;

    o_2(Call call, int methodKey) {
        this.a = call;
        this.d = methodKey;
    }

    public static class a_2<A, R> {

        public Call a;
        public int d;

        public o_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new o_2(a, d);
        }
    }
}
