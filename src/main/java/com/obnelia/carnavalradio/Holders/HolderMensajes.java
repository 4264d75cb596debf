/*
 * Holds the views of one chat row, looked up by id once per inflated view and handed to the
 * adapter through getters. Clicks on the sent-image view go to the ItemClickListener that the
 * adapter installs on each bind, together with the row's layout position.
 */
package com.obnelia.carnavalradio.Holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnelia.carnavalradio.Interfaces.ItemClickListener;
import com.obnelia.carnavalradio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HolderMensajes extends RecyclerView.ViewHolder implements View.OnClickListener {
    Context context;
    private TextView userName;

    private TextView userMensaje;
    private CircleImageView userPhotoProf;
    private TextView msgHora;
    private ImageView sourceSentTo;

    private LinearLayout layout;
    private String id;

    /**
     * Null until the adapter's first bind sets it.
     */
    private ItemClickListener itemClickListener;

    public HolderMensajes(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();


        // Both the inbound and the outbound layouts must contain every id looked up here,
        // sourceSentTo above all, since a missing view comes back null and the click registration
        // below would throw.
        userName = itemView.findViewById(R.id.msgUserName);
        userMensaje = itemView.findViewById(R.id.userMsG);
        userPhotoProf = itemView.findViewById(R.id.userChatPhoto);
        msgHora = itemView.findViewById(R.id.msgHora);
        sourceSentTo = itemView.findViewById(R.id.sourceSentTo);
        layout = itemView.findViewById(R.id.msgContent);
        // Only this view passes clicks on, so the listener never sees clicks on the text or the
        // avatar.
        sourceSentTo.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TextView getUserName() {
        return userName;
    }

    public void setUserName(TextView userName) {
        this.userName = userName;
    }

    public TextView getUserMensaje() {
        return userMensaje;
    }

    public void setUserMensaje(TextView userMensaje) {
        this.userMensaje = userMensaje;
    }

    public TextView getMsgHora() {
        return msgHora;
    }

    public void setMsgHora(TextView msgHora) {
        this.msgHora = msgHora;
    }

    public CircleImageView getUserPhotoProf() {
        return userPhotoProf;
    }

    public void setUserPhotoProf(CircleImageView userPhotoProf) {
        this.userPhotoProf = userPhotoProf;
    }

    public ImageView getSourceSentTo() {
        return sourceSentTo;
    }

    /**
     * Swapping the view here does not register this holder as its click listener, so clicks on the
     * new view are not passed on.
     */
    public void setSourceSentTo(ImageView sourceSentTo) {
        this.sourceSentTo = sourceSentTo;
    }

    /**
     * itemClickListener must be set before the first click. The adapter sets it on every bind.
     * The layout position is that of the row the user sees, also between a data change and the
     * next layout, when the adapter position is RecyclerView.NO_POSITION (-1).
     */
    @Override
    public void onClick(View view) {
        itemClickListener.onClick(view,getLayoutPosition(),false);

    }

}
