// Stand-in for com.google.android.gms.tasks.OnSuccessListener under its obfuscated name i7.f_2 (play-services-tasks).
package i7;

import com.google.android.gms.tasks.OnSuccessListener;

public interface f_2<TResult> extends OnSuccessListener<TResult> {
}
