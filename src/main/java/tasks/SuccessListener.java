package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The name the code gives to Play services' {@link OnSuccessListener}.
 */
public interface SuccessListener<TResult> extends OnSuccessListener<TResult> {
}
