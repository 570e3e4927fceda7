package com.app.mystrangerchat.model;

/**
 * A chat message as stored under <room>/<chat> in the database.
 */
public class MessageData {

    /**
     * Filled from the stored message's keys by name, so renaming a field stops it loading. This
     * relies on the implicit no-argument constructor.
     */
    private String uuid;
    private String roomid;
    private String chatid;
    private int type;
    /**
     * The text, or the storage path of an image or clip.
     */
    private String data;
    /**
     * Text such as 05-03-2020-09-41-07, which Constants.getTime turns into 09:41.
     */
    private String timestamp;
    private int readstatus;

    public String getUuid() {
        return uuid;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getChatid() {
        return chatid;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getReadstatus() {
        return readstatus;
    }
}
