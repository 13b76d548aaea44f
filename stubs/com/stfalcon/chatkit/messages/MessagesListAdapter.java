/*
 * Stand-in for ChatKit (com.stfalcon.chatkit), which no registry here serves: the members that the
 * app calls, showing messages as a chat list with day headers.
 */
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Messages newest first (the list shows them bottom up), with a day header above each day's
 * messages. Messages from senderId are outgoing, the others incoming.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATE = 0;
    private static final int TYPE_INCOMING = 1;
    private static final int TYPE_OUTCOMING = 2;

    private final String senderId;
    private final MessageHolders holders;
    private final List<Object> items = new ArrayList<>();
    private DateFormatter.Formatter dateHeadersFormatter;
    private OnMessageClickListener<? super MESSAGE> onMessageClickListener;

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    /**
     * The image loader is ignored in this stub, so no avatar is ever loaded, unlike ChatKit, which
     * uses it for avatars.
     */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
    }

    public void setOnMessageClickListener(OnMessageClickListener<? super MESSAGE> listener) {
        onMessageClickListener = listener;
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar first = Calendar.getInstance();
        first.setTime(a);
        Calendar second = Calendar.getInstance();
        second.setTime(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The scroll flag is ignored here, while ChatKit scrolls the list to the newest message when
     * it is true.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        if (items.isEmpty() || !sameDay(((IMessage) items.get(0)).getCreatedAt(), message.getCreatedAt())) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyDataSetChanged();
    }

    /**
     * Replaces the message with the same id and redraws it; false when there is none.
     */
    public boolean update(IMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof IMessage && Objects.equals(((IMessage) items.get(i)).getId(), message.getId())) {
                items.set(i, message);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            return TYPE_DATE;
        }
        return Objects.equals(((IMessage) item).getUser().getId(), senderId) ? TYPE_OUTCOMING : TYPE_INCOMING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATE) {
            TextView header = new TextView(parent.getContext());
            header.setGravity(android.view.Gravity.CENTER);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        boolean outcoming = viewType == TYPE_OUTCOMING;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(outcoming ? holders.outcomingLayout : holders.incomingLayout, parent, false);
        try {
            return (outcoming ? holders.outcomingHolder : holders.incomingHolder).getConstructor(View.class).newInstance(view);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // With no formatter set, the header shows Date.toString() here, where ChatKit falls back
        // to its own day, month and year format.
        if (item instanceof Date) {
            ((TextView) holder.itemView).setText(dateHeadersFormatter != null
                    ? dateHeadersFormatter.format((Date) item) : item.toString());
            return;
        }
        final MESSAGE message = (MESSAGE) item;
        ((MessageHolders.BaseMessageViewHolder<MESSAGE>) holder).onBind(message);
        holder.itemView.setOnClickListener(view -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.onMessageClick(message);
            }
        });
    }
}
