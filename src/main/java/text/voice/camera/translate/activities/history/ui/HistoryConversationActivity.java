/*
 * Displays one history conversation as a chat thread and lets the user bookmark it or play a
 * message aloud. onCreate reads the conversation id from the HSConversation extra and loads the
 * item from the shared database. It builds the chat adapter with custom incoming and outgoing
 * holders, then adds each translation entry as a message from one of two chat users. setupToolbar
 * runs after the conversation is loaded because it picks the bookmark icon from the database
 * state. Later bookmark toggles reach the icon through the database-change broadcast, and speech
 * still playing is stopped in onDestroy.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;

import com.stfalcon.chatkit.commons.models.IMessage;
import app.core.ChatMessageImpl;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import app.core.ChatUser;
import app.core.ConversationItem;
import app.core.DatabaseItem;
import app.core.SpeechManager;
import app.core.TranslationEntry;

import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.MessageDateFormatter;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.OverlayView;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.ToolbarView;

public class HistoryConversationActivity extends BaseActivity {
    /**
     * Stays empty when the intent carries no extras, and the database lookup then uses that empty
     * id.
     */
    String conversationId = "";
    private ConversationItem conversation;
    private ToolbarView toolbar;
    private ChatUser meUser;
    private ChatUser receiverUser;
    private SaveView saveView;
    private OverlayView overlayView;
    MessagesListAdapter<ChatMessageImpl> messageAdapter;
    private MessagesList messagesList;
    /**
     * Keeps the bookmark icon in step with the database. A saved conversation gets the filled icon
     * and the save banner; otherwise it gets the outline icon. Removing the bookmark swaps only
     * the icon and leaves the banner as it is.
     */
    private BroadcastReceiver databaseChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                if (conversation != null) {
                    if (AppApplication.instance.database.containsItem(conversation)) {
                        if (toolbar.getEditView() != null) {
                            toolbar.getEditView().setImageResource(R.drawable.ic_bookmark_fill);
                        }
                        saveView.showType(1);
                        saveView.getButtonSeeAll().setOnClickListener(this::openSaved);
                    } else if (toolbar.getEditView() != null) {
                        toolbar.getEditView().setImageResource(R.drawable.ic_bookmark);
                    }
                }
            }
        }

        // Opens the saved-items screen. It is used as a method reference for the banner's see-all
        // button.
        public void openSaved(View view) {
            Intent intent = new Intent(HistoryConversationActivity.this, SavedActivity.class);
            startActivity(intent);
        }
    };

    private void registerDatabaseReceiver() {
        IntentFilter filter = new IntentFilter("NOTIFY_DATABASE_DID_CHANGE");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(databaseChangeReceiver, filter);
    }

    private void unregisterDatabaseReceiver() {
        if (databaseChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(databaseChangeReceiver);
        }
    }

    /**
     * Stops any speech in progress before speaking the message text in the message's voice
     * language, so a new request replaces the current one. The cast holds because the adapter is
     * typed to ChatMessageImpl. ConversationSpeechCallback receives the speech events for this
     * message.
     */
    public void speakMessage(IMessage message) {
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        }
        SpeechManager.getInstance().speak(this, message.getText(), ((ChatMessageImpl)message).getVoiceLanguage().getLangCode(),new ConversationSpeechCallback(this, message));
    }

    public void onBackClick(View view) {
        this.onBackPressed();
    }

    /**
     * Toggles the conversation's saved state. The icon is not changed here; it is updated in the
     * receiver on the next database-change broadcast.
     */
    public void onBookmarkClick(View view) {
        if (!AppApplication.instance.database.containsItem(conversation)) {
            ArrayList<DatabaseItem> items = new ArrayList<>();
            items.add(conversation);
            AppApplication.instance.database.addFavorites(items);
        } else {
            AppApplication.instance.database.deleteItem(conversation);
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new ConversationBackClickListener(this));
        toolbar.getEditView().setVisibility(View.VISIBLE);

        // Sets the initial icon from the current saved state, so conversation must already be
        // loaded when this runs.
        if (AppApplication.instance.database.containsItem(conversation)) {
            if (toolbar.getEditView() != null) {
                toolbar.getEditView().setImageResource(R.drawable.ic_bookmark_fill);
            }
        } else if (toolbar.getEditView() != null) {
            toolbar.getEditView().setImageResource(R.drawable.ic_bookmark);
        }
        toolbar.getEditView().setOnClickListener(new BookmarkClickListener(this));
        toolbar.getTitleView().setText(R.string.conversation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_conversation);
        overlayView = (OverlayView) findViewById(R.id.overlayView);
        saveView = (SaveView) findViewById(R.id.saveView);

        Bundle bundle = HistoryConversationActivity.this.getIntent().getExtras();
        if (bundle != null) {
            conversationId = bundle.getString("HSConversation");
        }
        messagesList = (MessagesList) findViewById(R.id.messagesList);
        MessageHolders holdersConfig = new MessageHolders();
        holdersConfig.setIncomingTextConfig(IncomingMessageVH.class, R.layout.item_custom_incoming_text_message);
        holdersConfig.setOutcomingTextConfig(OutcomingMessageVH.class, R.layout.item_custom_outcoming_text_message);
        // Looks up the entry by the id passed from the history list. Everything below dereferences
        // conversation, so the id is expected to resolve to a conversation.
        conversation = (ConversationItem) AppApplication.instance.database.getItem(conversationId);
        registerDatabaseReceiver();
        // The sender id "sender" matches meUser's id, so chatkit lays out meUser's messages as
        // outgoing and all others as incoming.
        messageAdapter = new MessagesListAdapter<>("sender", holdersConfig, null);
        messageAdapter.setDateHeadersFormatter(new MessageDateFormatter());
        messageAdapter.setOnMessageClickListener(new ConversationMessageListener(this));
        messagesList.setAdapter(messageAdapter);
        messagesList.setHasFixedSize(true);
        // Turns off item prefetch; any failure, including a missing layout manager, is only logged
        // and setup continues.
        try {
            messagesList.getLayoutManager().setItemPrefetchEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each user carries a language of the conversation. The sender's source language decides
        // the owner of entries that have no sender id.
        meUser = new ChatUser("sender", "Someone", "", conversation.getSourceLang());
        receiverUser = new ChatUser("receiver", "JohnDoe", "", conversation.getTargetLang());

        for (TranslationEntry element : conversation.getElements()) {
            String elValue = element.getSenderId();
            // Entries without a sender id are assigned by their source language
            ChatUser user = ((elValue != null) ? !elValue.equals(meUser.getId()) : !element.getSource().getLanguage().equals(meUser.getLanguage())) ? receiverUser : meUser;
            ChatMessageImpl message = new ChatMessageImpl(element.getId(), element.getSource().getText(), element.getTarget().getText(), element.getSource().getLanguageCode(), element.getTarget().getLanguageCode(), user, element.getSource().getTime());
            // addToStart with scroll set to true puts each message at the newest end of the chat
            // and scrolls to it, so entries appear in their stored order.
            messageAdapter.addToStart(message, true);
        }
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        // Silences any message still being read aloud before the receiver is removed.
        SpeechManager.getInstance().stopSpeaking();
        unregisterDatabaseReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analytics.logItsEvent("history_conversation");
    }
}
