/*
 * Holds the app's shared keys and request codes, plus numeric codes for message types, view types
 * and read status. Two helpers write the current time as a dash-separated stamp and cut the hour
 * and minute back out of it.
 */
package com.app.mystrangerchat.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Constants {

    public static final String USER_COUNT = "USER_COUNT";
    public static final String CHAT_COUNT = "CHAT_COUNT";
    public static final String DONE_CHAT = "DONE_CHATS";
    public static final String USERS = "USERS";
    public static final String LOOKING_FOR = "LOOKING_FOR";
    public static final String CHAT_ONLINE_USER_LIST = "CHAT_ONLINE_USER_LIST";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String BOTTOM_SHEET = "bottomSheet";
    public static final String YES = "Yes";
    public static final String CANCEL = "Cancel";
    public static final String TAG = "DeBuG";
    public static final String UUID = "uuid";
    public static final String ROOM_ID = "room_id";
    public static final String FIND_AGAIN = "findAgain";
    public static final long COUNT = 10000;
    public static final int LOCATION_PERM = 101;
    public static final int REQUEST_PERMISSION = 0;
    public static final int REQUEST_GET_IMAGE = 0;


    /**
     * Returned by MessageData.getType and switched on by ChatAdapter to pick which view a row
     * shows.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_NOTICE = 3;
    public static final int TYPE_AD_BANNER= 4;
    public static final int TYPE_AD_MIDIUM_RECT= 5;

    public static final int OTHER_MESSAGE = 0;
    public static final int USER_MESSAGE = 1;

    /**
     * ChatAdapter writes READ into a message's readstatus when the other side binds it.
     */
    public static final int READ = 2;
    public static final int DELIVERED = 1;






    public static String[] array = new String[]{"Hey","Hi","Hello"};
    /**
     * Picked once when the class is initialized, so it stays the same for the life of the process.
     */
    public static String randomStr = array[new Random().nextInt(array.length)];

    public static String getTimeStamp() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getTime(String timestamp) {
            // Expects the getTimeStamp format. Splitting on '-' gives day, month, year, hour,
            // minute and second, so a stamp ending in -02-07-09 yields 02:07, a 12-hour hour with
            // no AM/PM.
            String arr[] = timestamp.split("-");
            return arr[3]+":"+arr[4];
    }

}
