/*
 * Drives ChatActivity over the in-memory database. A room's messages under Chat/<room> are shown
 * in key order, and those whose name matches the saved user name, case aside, use the sent layout.
 * Sending trims and stores the text and clears the box, while a blank text sets an error on the
 * box and stores nothing.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.onsport.blizkhan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatActivityTest extends AppTest {

    /**
     * The user name is saved before the activity is built; the room travels as the "name" extra.
     */
    static ChatActivity open(String room) {
        prefs().edit().putString("name", "Asha").commit();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("name", room)).setup().get();
        idle();
        return chat;
    }

    static String holder(RecyclerView list, int position) {
        // Tells the two row types apart by the simple name of the holder class.
        return list.getChildViewHolder(list.getChildAt(position)).getClass().getSimpleName();
    }

    @Test
    public void roomShowsItsMessagesInOrderAndASentMessageIsStoredAndShown() {
        // Stored out of order on purpose: the list must follow key order, -01 before -02, not the
        // order of the writes.
        store("Chat/Friends/-02", node("name", "Ravi", "msg", "second", "id", "-02"));
        // ASHA in capitals still matches the saved Asha, so this row shows as sent.
        store("Chat/Friends/-01", node("name", "ASHA", "msg", "first", "id", "-01"));
        ChatActivity chat = open("Friends");
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        assertEquals("first", text(messages, 0, R.id.message));
        assertEquals("SentViewHolder", holder(messages, 0));
        assertEquals("second", text(messages, 1, R.id.message));
        assertEquals("ReceivedViewHolder", holder(messages, 1));

        EditText input = chat.findViewById(R.id.msg);
        // The padding tests the trim: "hello" is what gets stored and shown.
        input.setText(" hello ");
        chat.findViewById(R.id.send).performClick();
        idle();
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals("hello", text(messages, 2, R.id.message));
        assertEquals("Asha", chat.messages.get(2).getName());
        assertEquals(chat.lastMessageId, chat.messages.get(2).getId());
        // The new push key must sort after -02 so the message lands last; for example a key
        // beginning "-1" beats "-02" because '1' > '0'.
        assertTrue(chat.lastMessageId.compareTo("-02") > 0);

        // Up navigation finishes the activity rather than opening a parent.
        chat.onSupportNavigateUp();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void emptyRoomToastsAndABlankMessageSetsTheErrorAndWritesNothing() {
        ChatActivity chat = open("Quiet");
        // An empty room gives this toast straight after opening.
        assertEquals("No Message Found.", ShadowToast.getTextOfLatestToast());

        EditText input = chat.findViewById(R.id.msg);
        input.setText("   ");
        chat.findViewById(R.id.send).performClick();
        idle();
        assertEquals("You Can't Send Empty Message", input.getError().toString());
        // Size 0 shows that the blank text was neither stored nor added to the list.
        assertEquals(0, chat.messages.size());
    }
}
