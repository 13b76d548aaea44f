/*
 * Stand-in for ChatKit (com.stfalcon.chatkit), which no registry here serves: the members that the
 * app calls, showing messages as a chat list with day headers.
 */
package com.stfalcon.chatkit.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * The view holder class and layout of incoming and of outgoing messages.
 */
public class MessageHolders {
    Class<? extends BaseMessageViewHolder<? extends IMessage>> incomingHolder;
    int incomingLayout;
    Class<? extends BaseMessageViewHolder<? extends IMessage>> outcomingHolder;
    int outcomingLayout;

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        incomingHolder = holder;
        incomingLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        outcomingHolder = holder;
        outcomingLayout = layout;
        return this;
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(MESSAGE message);
    }
}
