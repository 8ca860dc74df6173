package tasks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The name the code gives to Play services' {@link OnFailureListener}.
 */
public interface FailureListener extends OnFailureListener {
}
