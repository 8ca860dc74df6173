package callbacks;

import androidx.lifecycle.MutableLiveData;

/**
 * Hands on the code that was sent.
 */
public class CodeSentListener extends ResultListener {

    public CodeSentListener(MutableLiveData liveData, String code) {
        super(liveData, code);
    }
}
