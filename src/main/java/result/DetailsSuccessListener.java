/*
 * Converts the server's chat messages into the screen's Message objects, keeping only text and
 * date, and posts them as a success Result.
 */
package result;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import chat.Message;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the dialog's messages in the server's order.
 */
public final class DetailsSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public DetailsSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void result(Object response) {
        List<Message> messages = new ArrayList<>();
        // The cast is unchecked, so an element of the wrong type would only surface as a
        // ClassCastException inside the loop.
        for (ChatMessage chatMessage : (List<ChatMessage>) response) {
            messages.add(new Message(chatMessage.getText(), chatMessage.getDate()));
        }
        // An empty reply still posts success, with an empty list rather than an empty result.
        liveData.setValue(Result.success(messages));
    }
}
