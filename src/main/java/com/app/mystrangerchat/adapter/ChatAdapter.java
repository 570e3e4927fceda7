/*
 * Binds a list of chat messages to RecyclerView rows. A row whose sender uuid equals the local
 * uuid inflates the user layout, and any other row inflates the other-side layout. The message
 * type then decides which of the text bubble, image, audio button or two ad views is shown.
 * Binding another sender's message writes READ to its readstatus in the database. Image and audio
 * rows fetch a download URL from storage first. Audio plays through one MediaPlayer held by the
 * adapter, so starting a clip releases whatever clip was loaded before.
 */
package com.app.mystrangerchat.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mystrangerchat.R;
import com.app.mystrangerchat.model.MessageData;
import com.app.mystrangerchat.utils.Ad_Helper;
import com.app.mystrangerchat.utils.ChatTextStampView;
import com.app.mystrangerchat.utils.Constants;
import com.app.mystrangerchat.utils.References;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder>  {

    /**
     * The caller's list itself, not a copy, so rows reflect whatever the caller adds before it
     * notifies the adapter.
     */
    private ArrayList<MessageData> messageList;
    private Context context;
    /**
     * The local user's id, compared with each message's uuid to tell own messages from the other
     * side's. It must not be null, since equals is called on it.
     */
    private String uuid;
    /**
     * One player shared by all audio rows. It is null before the first clip and after playback
     * ends or is cancelled.
     */
    private MediaPlayer mediaPlayer;

    public ChatAdapter(ArrayList<MessageData> objects, Context context, String uuid) {
        messageList = objects;
        this.context = context;
        this.uuid=uuid;
    }

    @NonNull
    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is one of the two message-side constants.
        int layout = -1;
        switch (viewType){
            case Constants.OTHER_MESSAGE:{
                layout = R.layout.item_other;
                break;
            }
            case Constants.USER_MESSAGE:{
                layout = R.layout.item_user;
                break;
            }
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the local uuid lets a message with a null uuid fall through to
        // OTHER_MESSAGE.
        if (uuid.equals(messageList.get(position).getUuid())){
            return Constants.USER_MESSAGE;
        }
        return Constants.OTHER_MESSAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAdapter.ViewHolder holder, int position) {

        MessageData item = messageList.get(position);
        // Lets a late download URL tell whether the holder still shows this message.
        holder.itemView.setTag(item);

        // This runs on every bind, so scrolling a row back into view writes READ again. Own
        // messages are skipped, so only the receiver marks a message read, and the sender's row
        // then shows the read state in the text case below.
        if (!uuid.equals(messageList.get(position).getUuid())){
            References.getDbRef().child(item.getRoomid()).child(item.getChatid()).child("readstatus").setValue(Constants.READ);
        }

        int type = item.getType();

        // Each case sets all five views, because a recycled holder keeps the visibility its last
        // row left.
        switch (type) {
            case Constants.TYPE_IMAGE:
                holder.rel_message.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.GONE);
                holder.midAdView.setVisibility(View.GONE);
                holder.audioBtn.setVisibility(View.GONE);
                // The image loads only after the download URL arrives, and only if the holder has not
                // been recycled for a different row by then.
                References.getStorageRef().child(item.getData()).getDownloadUrl().addOnSuccessListener(uri -> {
                    if (holder.itemView.getTag() == item) {
                        Glide.with(context)
                                .load(uri.toString())
                                .apply(new RequestOptions().override(500, 500).placeholder(R.drawable.image))
                                .into(holder.image);
                    }
                });
                break;
            // Text rows show the bubble, and the time shown is the hh:mm cut from the timestamp by
            // Constants.getTime.
            case Constants.TYPE_TEXT:
                holder.rel_message.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.midAdView.setVisibility(View.GONE);
                holder.audioBtn.setVisibility(View.GONE);
                // For own messages the fourth argument is true and the fifth carries whether
                // readstatus is READ. For the other side's messages both are false.
                if (uuid.equals(messageList.get(position).getUuid())){
                    if (item.getReadstatus() == Constants.READ) {
                        holder.message.setTextAndTime(context, item.getData(), Constants.getTime(item.getTimestamp()), true,    true);
                    } else {
                        holder.message.setTextAndTime(context, item.getData(), Constants.getTime(item.getTimestamp()), true, false);
                    }
                }
                else {
                    holder.message.setTextAndTime(context, item.getData(), Constants.getTime(item.getTimestamp()), false, false);
                }
                break;
            case Constants.TYPE_AUDIO:
                holder.rel_message.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.adView.setVisibility(View.GONE);
                holder.midAdView.setVisibility(View.GONE);
                holder.audioBtn.setVisibility(View.VISIBLE);
                // The button's text is its state: "Audio" means idle, and CANCEL means a clip is
                // being fetched or playing. Each bind replaces the listener, so it always refers
                // to the current item.
                holder.audioBtn.setOnClickListener(view -> {
                    switch (holder.audioBtn.getText().toString()) {
                        case "Audio":
                            ((TextView)view).setText(Constants.CANCEL);
                            // The URL is requested only on tap, so audio rows that are never
                            // tapped fetch nothing.
                            References.getStorageRef().child(item.getData()).getDownloadUrl().addOnSuccessListener(uri -> {
                                // A tap on Cancel before the URL arrived has set the text back to "Audio".
                                if (!holder.audioBtn.getText().toString().equals(Constants.CANCEL)) {
                                    return;
                                }
                                // Frees a player left from an earlier clip, which may belong to
                                // another row.
                                if (mediaPlayer != null){
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                // Plays once prepared; when it ends or fails, the button is idle and
                                // the player released.
                                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                mediaPlayer.setOnCompletionListener(player -> {
                                    ((TextView)view).setText("Audio");
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                });
                                try {
                                    mediaPlayer.setDataSource(uri.toString());
                                    // returns at once instead of blocking the main thread
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    // If this fails, the player stays allocated and the button
                                    // keeps showing CANCEL until it is tapped.
                                    e.printStackTrace();
                                }
                            });
                            break;
                        // Tapping while the URL is still pending only resets the text. The URL
                        // callback then sees this and returns early.
                        case Constants.CANCEL:
                            ((TextView)view).setText("Audio");
                            // the player only exists once the download URL has arrived
                            if (mediaPlayer != null) {
                                // stop() throws unless playing; release() ends any state.
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            break;
                    }
                });
                break;
            // The ad views already started loading in the ViewHolder constructor, so ad rows only
            // switch visibility here.
            case Constants.TYPE_AD_BANNER:
                holder.adView.setVisibility(View.VISIBLE);
                holder.rel_message.setVisibility(View.GONE);
                holder.midAdView.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.audioBtn.setVisibility(View.GONE);
                break;
            case Constants.TYPE_AD_MIDIUM_RECT:
                holder.midAdView.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.GONE);
                holder.rel_message.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.audioBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Every holder looks up all six views and requests both ads, whatever its layout. Both item
     * layouts therefore need every one of these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ChatTextStampView message;
        ImageView image;
        RelativeLayout rel_message;
        AdView adView,midAdView;
        Button audioBtn;

        ViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            rel_message = itemView.findViewById(R.id.rel_message);
            image = itemView.findViewById(R.id.image);
            audioBtn = itemView.findViewById(R.id.audioBtn);
            adView = itemView.findViewById(R.id.adView);
            midAdView = itemView.findViewById(R.id.midAdView);
            Ad_Helper.loadbannerAdapter(adView);
            Ad_Helper.loadbannerAdapter(midAdView);
        }
    }
}
