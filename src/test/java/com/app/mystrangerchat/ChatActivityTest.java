/*
 * Robolectric tests of the chat screen against the in-memory database and a local file store. Each
 * test writes messages into its own room, starts the screen with a user id and a room id, and
 * drains the main looper so that posted listener deliveries and binds run. It then checks rows by
 * view id. Text rows are compared as text with the time and read mark appended, image rows through
 * their drawables, audio rows through the button label and the adapter's private media player, and
 * ad rows by which child views are visible.
 */
package com.app.mystrangerchat;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mystrangerchat.adapter.ChatAdapter;
import com.app.mystrangerchat.model.MessageData;
import com.app.mystrangerchat.utils.Constants;
import com.app.mystrangerchat.utils.References;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Stores a message as the app does, under ROOMS/room/chat. */
    static void putMessage(String room, String chat, String uuid, int type, String data, int readstatus) {
        // The keys are the names of MessageData's fields, which the chat screen reads back by
        // name. A renamed field would load as empty.
        Map<String, Object> message = new HashMap<>();
        message.put("uuid", uuid);
        message.put("roomid", room);
        message.put("chatid", chat);
        message.put("type", type);
        message.put("data", data);
        // A fixed timestamp makes the shown time predictable: the text tests expect 09:41 from it.
        message.put("timestamp", "05-03-2020-09-41-07");
        message.put("readstatus", readstatus);
        References.getDbRef().child(room).child(chat).setValue(message);
    }

    /** Starts the chat screen as the matching screen would, and returns its list. */
    static RecyclerView startChat(String uuid, String room) {
        // Both extras are the ones ChatActivity reads, under the same Constants keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(Constants.UUID, uuid).putExtra(Constants.ROOM_ID, room);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The room's first delivery is posted to the main looper, so without this idle the
        // returned list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // ChatActivity passes its RecyclerView straight to setContentView, so it is the content
        // frame's first child.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.message)).getText().toString();
    }

    static MediaPlayer player(RecyclerView list) throws Exception {
        // Reads the adapter's private field by name, so renaming that field breaks the audio
        // tests.
        Field player = ChatAdapter.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(list.getAdapter());
    }

    File store(String path) throws Exception {
        // The storage stub reads this property each time a reference is made, so setting it here
        // points later downloads at this test's temporary folder.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        File file = new File(storage.getRoot(), path);
        // Creates nested folders such as images/ before the caller writes the file.
        file.getParentFile().mkdirs();
        return file;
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
            // The time follows the text after two spaces, so the first piece is the message alone.
            assertEquals(texts[i], text(list, i).split("  ")[0]);
            // The mask keeps only the horizontal gravity: END for the user's own messages ("me"),
            // START for the other user's.
            assertEquals(sides[i], ((LinearLayout) list.getChildAt(i)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void textRowsShowTheTimeAndTheReadMarkTurnsOnceTheOtherBindsIt() {
        putMessage("room2", "c1", "me", Constants.TYPE_TEXT, "hi", Constants.DELIVERED);
        RecyclerView mine = startChat("me", "room2");
        // One check mark marks the user's own message while its read status is DELIVERED.
        assertEquals("hi  09:41 ✓", text(mine, 0));

        // Opening the room as the other user binds the message there. After that, the stored read
        // status is expected to be READ, and the first screen, still listening, is expected to
        // show two checks.
        RecyclerView theirs = startChat("you", "room2");
        assertEquals("hi  09:41", text(theirs, 0));
        MessageData[] stored = new MessageData[1];
        // A separate listener on the message reads back what is stored once the looper is drained.
        References.getDbRef().child("room2").child("c1").addValueEventListener(s -> stored[0] = s.getValue(MessageData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.READ, stored[0].getReadstatus());
        assertEquals("hi  09:41 ✓✓", text(mine, 0));
    }

    @Test
    public void imageRowShowsTheStoredImageAndARecycledRowGetsNoLateImage() throws Exception {
        // Writes a 40 by 20 PNG under the path that the image message names.
        try (FileOutputStream out = new FileOutputStream(store("images/a.png"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        putMessage("room3", "c1", "you", Constants.TYPE_IMAGE, "images/a.png", Constants.DELIVERED);
        putMessage("room3", "c2", "you", Constants.TYPE_TEXT, "hi", Constants.DELIVERED);
        RecyclerView list = startChat("me", "room3");
        // The text row's holder shows the image message and is recycled back before its URL arrives.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(1));
        ImageView recycled = holder.itemView.findViewById(R.id.image);
        // The drawable before the rebinds. The end of the test expects it to be unchanged, so no
        // image that arrives late may land on the reused holder.
        Object unloaded = recycled.getDrawable();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding row 0 and then row 1 at once starts the image load for row 0 and immediately
        // reuses the holder for text.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        Object placeholder = image.getDrawable();
        // Polls until row 0's drawable changes, at most 100 rounds of 50 ms (about five seconds),
        // draining the main looper each round so that callbacks posted there run.
        for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected 500 by 250 keeps the 2:1 shape of the stored 40 by 20 image.
        assertEquals(500, image.getDrawable().getIntrinsicWidth());
        assertEquals(250, image.getDrawable().getIntrinsicHeight());
        assertSame(unloaded, recycled.getDrawable());
    }

    @Test
    public void audioButtonPlaysTheStoredClipAndStopsIt() throws Exception {
        File clip = store("audio/a.mp3");
        clip.createNewFile();
        // Registers the clip with ShadowMediaPlayer as 1000 ms long with a 100 ms preparation
        // delay, which is why idling for 100 ms below moves it from PREPARING to STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(clip).toString()), new ShadowMediaPlayer.MediaInfo(1000, 100));
        putMessage("room4", "c1", "you", Constants.TYPE_AUDIO, "audio/a.mp3", Constants.DELIVERED);
        RecyclerView list = startChat("me", "room4");
        Button button = list.getChildAt(0).findViewById(R.id.audioBtn);
        assertEquals("Audio", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer playing = player(list);
        // While a clip is loading or playing, the button reads Cancel.
        assertEquals("Cancel", button.getText().toString());
        // Prepared off the main thread, the clip starts once it is ready.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(playing).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());

        button.performClick();
        assertEquals("Audio", button.getText().toString());
        // The END state means the player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void audioThatFailsToPrepareOrIsCancelledBeforeItsUrlArrivesDoesNotPlay() throws Exception {
        // Calls that a device refuses fail the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        File broken = store("audio/broken.mp3");
        broken.createNewFile();
        // setDataSource on this clip's URI throws IOException, so preparing it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Uri.fromFile(broken).toString()), new IOException());
        putMessage("room7", "c1", "you", Constants.TYPE_AUDIO, "audio/broken.mp3", Constants.DELIVERED);
        RecyclerView list = startChat("me", "room7");
        Button button = list.getChildAt(0).findViewById(R.id.audioBtn);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed attempt, one more click is expected to leave the button at Audio.
        button.performClick();
        assertEquals("Audio", button.getText().toString());

        // Start and cancel before the download URL is delivered: once it arrives on idle, no
        // player may remain.
        button.performClick();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player(list));
    }

    @Test
    public void adRowsShowOnlyTheirAdView() {
        // Ad messages carry no data, only their type.
        putMessage("room5", "c1", "you", Constants.TYPE_AD_BANNER, null, Constants.DELIVERED);
        putMessage("room5", "c2", "you", Constants.TYPE_AD_MIDIUM_RECT, null, Constants.DELIVERED);
        RecyclerView list = startChat("me", "room5");
        int[] ids = {R.id.rel_message, R.id.image, R.id.audioBtn, R.id.adView, R.id.midAdView};
        // One row per message and one column per id in the ids array. The banner row shows only
        // adView, and the medium-rectangle row shows only midAdView.
        int[][] visibility = {{GONE, GONE, GONE, VISIBLE, GONE}, {GONE, GONE, GONE, GONE, VISIBLE}};
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(visibility[row][i], list.getChildAt(row).findViewById(ids[i]).getVisibility());
            }
        }
    }
}
