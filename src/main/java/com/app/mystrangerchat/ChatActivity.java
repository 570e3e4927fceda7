/*
 * Shows one chat room's messages in a list: the user's id and the room id come from the starting
 * intent, and the adapter gets the user's id along with this screen's message list. A value
 * listener on the room refills that same list and refreshes the adapter on every change.
 */
package com.app.mystrangerchat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.mystrangerchat.adapter.ChatAdapter;
import com.app.mystrangerchat.model.MessageData;
import com.app.mystrangerchat.utils.Ad_Helper;
import com.app.mystrangerchat.utils.Constants;
import com.app.mystrangerchat.utils.References;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

/**
 * The chat screen: the room's messages, kept current from the database.
 */
public class ChatActivity extends Activity {

    private ArrayList<MessageData> messageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad_Helper.initialize(this);
        String uuid = getIntent().getStringExtra(Constants.UUID);
        String roomId = getIntent().getStringExtra(Constants.ROOM_ID);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ChatAdapter adapter = new ChatAdapter(messageList, this, uuid);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        References.getDbRef().child(roomId).addValueEventListener(snapshot -> {
            // Each delivery carries the room's whole content, so the list is rebuilt rather than
            // appended to. Without the clear, every change would repeat the earlier messages.
            messageList.clear();
            for (DataSnapshot chat : snapshot.getChildren()) {
                // Rows follow the order of the snapshot's children, which the adapter then shows
                // by position.
                messageList.add(chat.getValue(MessageData.class));
            }
            adapter.notifyDataSetChanged();
        });
    }
}
