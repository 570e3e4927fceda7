package com.app.mystrangerchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mystrangerchat.utils.Constants;
import com.app.mystrangerchat.utils.References;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Stores a message as the app does, under ROOMS/room/chat. */
    static void putMessage(String room, String chat, String uuid, int type, String data, int readstatus) {
        Map<String, Object> message = new HashMap<>();
        message.put("uuid", uuid);
        message.put("roomid", room);
        message.put("chatid", chat);
        message.put("type", type);
        message.put("data", data);
        message.put("timestamp", "05-03-2020-09-41-07");
        message.put("readstatus", readstatus);
        References.getDbRef().child(room).child(chat).setValue(message);
    }

    /** Starts the chat screen as the matching screen would, and returns its list. */
    static RecyclerView startChat(String uuid, String room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(Constants.UUID, uuid).putExtra(Constants.ROOM_ID, room);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void showsTheRoomsMessagesInOrderInTheirLayouts() {
        putMessage("room1", "c1", "me", Constants.TYPE_TEXT, "hi", Constants.DELIVERED);
        putMessage("room1", "c2", "you", Constants.TYPE_TEXT, "hello", Constants.DELIVERED);
        putMessage("room1", "c3", "me", Constants.TYPE_TEXT, "how are you", Constants.DELIVERED);

        RecyclerView list = startChat("me", "room1");

        assertEquals(3, list.getChildCount());
        String[] texts = {"hi", "hello", "how are you"};
        int[] sides = {Gravity.END, Gravity.START, Gravity.END};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], text(list, i).split("  ")[0]);
            assertEquals(sides[i], ((LinearLayout) list.getChildAt(i)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        }
    }
}
