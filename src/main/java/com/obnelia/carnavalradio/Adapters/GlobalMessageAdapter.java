/*
 * Shows chat messages in a RecyclerView, picking an outbound or inbound row layout by comparing
 * each message's id with the user id stored through enviarid. Messages arrive one at a time
 * through addMensaje, which appends and refreshes the list. Binding fills the name, text, avatar,
 * optional image and a 12-hour time. It also attaches a long press that records the row's
 * position, sender id and sender name in the adapter's fields, and a click on the sent image that
 * opens it in a dialog.
 */
package com.obnelia.carnavalradio.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnelia.carnavalradio.Holders.HolderMensajes;
import com.obnelia.carnavalradio.Interfaces.ItemClickListener;
import com.obnelia.carnavalradio.Models.MensajeRecibir;
import com.obnelia.carnavalradio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlobalMessageAdapter extends RecyclerView.Adapter<HolderMensajes> {


    /**
     * Only addMensaje adds to this list and nothing removes from it, so a message keeps its
     * position once added.
     */
    private List<MensajeRecibir> mensajesList = new ArrayList<>();
    private Context context;

    private static final int CURRENT_USER = 1;
    private static final int MESSAGE_NUMBER = 1;
    private static final int OTHER_USER = 2;
    private String user;

    private String userChatting;
    private String userChatName;

    public int position;

    public GlobalMessageAdapter(Context c) {
        context = c;
    }

    public String getUserChatName() {
        return userChatName;
    }

    public void setUserChatName(String userChatName) {
        this.userChatName = userChatName;
    }

    public String getUserChatting() {
        return userChatting;
    }

    public void setUserChatting(String userChatting) {
        this.userChatting = userChatting;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void addMensaje(MensajeRecibir m) {
        mensajesList.add(m);
        // Rebinds every row, not only the appended one.
        notifyDataSetChanged(); //para que se refresque la lista
    }

    @Override
    public int getItemViewType(int position) {
        // enviarid must be called before the first layout, because a null user makes this call
        // throw; a message whose id equals the stored user id gets the outbound layout.
        if (user.equals(mensajesList.get(position).getId())) {
            return CURRENT_USER;
        } else {
            return OTHER_USER;
        }
    }

    @NonNull
    @Override
    public HolderMensajes onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == CURRENT_USER) {
            view = LayoutInflater.from(context).inflate(R.layout.mensaje_item_outbound, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mensaje_item_inbound, parent, false);
        }
        return new HolderMensajes(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMensajes holder, final int position) {
        // The listener captures this bind's position and returns false, so the long press is not
        // consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setPosition(position);
                setUserChatting(mensajesList.get(position).getId());
                setUserChatName(mensajesList.get(position).getUsName());
                Toast.makeText(context, "LONG PRESS" + getPosition(), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        // The literal string "null" in usName marks a guest, shown with a fixed name and avatar;
        // usName itself must be non-null or equals throws.
        if (mensajesList.get(position).getUsName().equals("null")) {
            holder.getUserName().setText("Usuario Invitado");
            holder.getUserMensaje().setText(mensajesList.get(position).getUsMensaje());
            Glide.with(context).load("https://image.flaticon.com/icons/png/512/18/18148.png").into(holder.getUserPhotoProf());
        } else {
            holder.getUserName().setText(mensajesList.get(position).getUsName());
            holder.getUserMensaje().setText(mensajesList.get(position).getUsMensaje());
            Glide.with(context).load(mensajesList.get(position).getUsPhoto()).into(holder.getUserPhotoProf());
        }

        // Type "2" carries an image at usSourceSent and shows it beside the text; type "1" is text
        // only, so the image view is set GONE and takes no space.
        if (mensajesList.get(position).getType_mensaje().equals("2")) {
            holder.getSourceSentTo().setVisibility(View.VISIBLE);
            holder.getUserMensaje().setVisibility(View.VISIBLE);
            Glide.with(context).load(mensajesList.get(position).getUsSourceSent()).into(holder.getSourceSentTo());
        } else if (mensajesList.get(position).getType_mensaje().equals("1")) {
            holder.getSourceSentTo().setVisibility(View.GONE);
            holder.getUserMensaje().setVisibility(View.VISIBLE);
        }

        // msHora is epoch milliseconds and must be non-null to unbox; with "hh:mm a", a message at
        // 14:05 local time shows as 02:05 PM.
        Long hora = mensajesList.get(position).getMsHora();
        Date date = new Date(hora);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

        holder.getMsgHora().setText(format.format(date));
        // Here position is the holder's layout position, not the bind's, and only clicks on the
        // sent image reach this listener.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                if (view.getId() == R.id.sourceSentTo) {
                    AlertDialog.Builder MostrarImg;
                    MostrarImg = new AlertDialog.Builder(context);

                    View vistaMostrarImagenes = LayoutInflater.from(context).inflate(R.layout.imagesent_fragment, null);
                    ImageView imagen = vistaMostrarImagenes.findViewById(R.id.imgSentFull);

                    Glide.with(context).load(mensajesList.get(position).getUsSourceSent()).into(imagen);

                    MostrarImg.setView(vistaMostrarImagenes);

                    MostrarImg.show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mensajesList.size();
    }

    /**
     * Sets the id that getItemViewType compares against each message's id.
     */
    public void enviarid(String uid) {
        this.user = uid;
    }

    public String getUser() {
        return user;
    }
}
