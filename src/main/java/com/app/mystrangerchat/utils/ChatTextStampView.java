package com.app.mystrangerchat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A message's text followed by its time and, on the user's own messages, a read mark.
 */
public class ChatTextStampView extends TextView {

    public ChatTextStampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAndTime(Context context, String text, String time, boolean isUser, boolean isRead) {
        // Example: "hi", "09:41", own and unread gives "hi  09:41 ✓". Read gives "✓✓", and others'
        // messages get no mark.
        setText(text + "  " + time + (isUser ? (isRead ? " ✓✓" : " ✓") : ""));
    }
}
