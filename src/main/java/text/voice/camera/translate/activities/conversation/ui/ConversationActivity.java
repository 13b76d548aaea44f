/*
 * Runs a spoken two-way conversation. Each side of the BotLanguageBar starts recognition in its
 * own language, the heard text is translated into the other side's language, and each successful
 * TranslationEntry is both kept in entries and added to the ChatKit list under the user whose
 * language matches its source. Language changes arrive as local broadcasts and rebuild the users.
 * onDestroy stores the collected entries as one ConversationItem.
 */
package text.voice.camera.translate.activities.conversation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.AnalyticsTracker;
import app.core.ChatMessageImpl;
import app.core.ChatUser;
import app.core.ConversationItem;
import app.core.LanguageManager;
import app.core.LanguagePickerDialog;
import app.core.SpeechManager;
import app.core.TranslateEngineCallback;
import app.core.TranslationEntry;
import app.core.TranslationService;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.MessageDateFormatter;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.language.BotLanguageBar;
import text.voice.camera.translate.modules.material.ToolbarView;

/**
 * Two people talk in the app's language pair: a side's tap listens in that side's language, what
 * is heard is translated into the other side's and shown as a bubble, and a bubble's tap reads it.
 * On leaving, the exchanges go into the history as one conversation.
 */
public class ConversationActivity extends BaseActivity implements BotLanguageBar.BotLanguageListener {
    /**
     * This bar is the source of the current pair: listen, setupUsers and onDestroy all read the
     * left and right languages from it.
     */
    private BotLanguageBar languageBar;
    private MessagesListAdapter<ChatMessageImpl> messageAdapter;
    /**
     * setupUsers rebuilds both users on every language change. meUser carries the left language
     * code and receiverUser the right, and addExchange compares each entry's source against
     * meUser's language.
     */
    private ChatUser meUser;
    private ChatUser receiverUser;
    /**
     * Holds every successful translation in arrival order. Its size gives the next entry's index,
     * and onDestroy saves the list when it is not empty.
     */
    private final List<TranslationEntry> entries = new ArrayList<>();
    private final TranslationService translationService = new TranslationService();

    private final BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Language language = intent.getParcelableExtra("LANGUAGE");
            // An EXTRA of 0, which is also the value when the extra is missing, updates the left
            // side; any other value updates the right side.
            if (intent.getIntExtra("EXTRA", 0) == 0) {
                languageBar.setUpLeft(language);
            } else {
                languageBar.setUpRight(language);
            }
            // The users are rebuilt so later messages are attributed by the new languages;
            // messages already in the list keep their old users.
            setupUsers();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        ToolbarView toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.getTitleView().setText(R.string.conversation);

        languageBar = findViewById(R.id.botLanguageBar);
        // The bar starts from LanguageManager's pair, language1 on the left and language2 on the
        // right. setupUsers must come after these calls because it reads them.
        languageBar.setUpLeft(LanguageManager.INSTANCE.getLanguage1());
        languageBar.setUpRight(LanguageManager.INSTANCE.getLanguage2());
        languageBar.setListener(this);
        setupUsers();

        MessageHolders holders = new MessageHolders();
        holders.setIncomingTextConfig(IncomingMessageVH.class, R.layout.item_custom_incoming_text_message);
        holders.setOutcomingTextConfig(OutcomingMessageVH.class, R.layout.item_custom_outcoming_text_message);
        // The sender id "sender" is meUser's id, so ChatKit draws meUser's messages as outgoing
        // with OutcomingMessageVH and receiverUser's as incoming.
        messageAdapter = new MessagesListAdapter<>("sender", holders, null);
        messageAdapter.setDateHeadersFormatter(new MessageDateFormatter());
        messageAdapter.setOnMessageClickListener(new MessagesListAdapter.OnMessageClickListener<ChatMessageImpl>() {
            @Override
            public void onMessageClick(ChatMessageImpl message) {
                // Any reading in progress is stopped first, so taps do not overlap. The original
                // text is then spoken in the message's voice language.
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                }
                SpeechManager.getInstance().speak(ConversationActivity.this, message.getText(),
                        message.getVoiceLanguage().getLangCode(), null);
            }
        });
        ((MessagesList) findViewById(R.id.messagesList)).setAdapter(messageAdapter);

        // Registered here and removed in onDestroy, so picker changes reach the bar for as long as
        // the activity lives.
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
    }

    /** The users as HistoryConversationActivity makes them for a conversation of this pair. */
    private void setupUsers() {
        meUser = new ChatUser("sender", "Someone", "", languageBar.getLeftLang().getLangCode());
        receiverUser = new ChatUser("receiver", "JohnDoe", "", languageBar.getRightLang().getLangCode());
    }

    @Override
    public void onLeftClick() {
        listen(true);
    }

    @Override
    public void onRightClick() {
        listen(false);
    }

    @Override
    public void onSourceClick() {
        LanguagePickerDialog.newInstance(0).show(getSupportFragmentManager(), "fragment");
    }

    @Override
    public void onDesClick() {
        LanguagePickerDialog.newInstance(1).show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Redraws one side with its unchanged language and the active flag, marking which side is
     * listening.
     */
    private void showListening(boolean left, boolean active) {
        if (left) {
            languageBar.updateLeft(languageBar.getLeftLang(), active);
        } else {
            languageBar.updateRight(languageBar.getRightLang(), active);
        }
    }

    /**
     * When left is true the left side speaks: recognition runs in its language and the translation
     * goes into the right side's, and the reverse otherwise.
     */
    private void listen(final boolean left) {
        final Language from = left ? languageBar.getLeftLang() : languageBar.getRightLang();
        final Language to = left ? languageBar.getRightLang() : languageBar.getLeftLang();
        // The side stays marked as listening until an error or a result arrives; onStart changes
        // nothing.
        showListening(left, true);
        SpeechManager.getInstance().startListening(from.getLangCode(), new SpeechManager.RecognitionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int error) {
                showListening(left, false);
            }

            @Override
            public void onResult(String text) {
                showListening(left, false);
                // Text is translated from the speaking side's language into the other side's.
                translate(text, from, to);
            }
        });
    }

    private void translate(String text, Language from, Language to) {
        AppApplication.instance.analytics.logActionEvent(AnalyticsTracker.ACTION_CONVERSATION);
        translationService.translateMulti(text, from.getLangCode(), to.getLangCode(), from.getLangCode(),
                to.getLangCode(), new TranslateEngineCallback() {
                    @Override
                    public void onResult(TranslationEntry entry, String error, String message) {
                        // A null entry means the translation failed. Nothing is shown or saved,
                        // and the error and message are ignored.
                        if (entry != null) {
                            addExchange(entry);
                        }
                    }
                });
    }

    private void addExchange(TranslationEntry entry) {
        // The index is the entry's position before it is added: the first exchange gets "0", the
        // second "1".
        entry.setIndex(String.valueOf(entries.size()));
        entries.add(entry);
        // Each side's utterances go where HistoryConversationActivity will show them.
        ChatUser user = !entry.getSource().getLanguage().equals(meUser.getLanguage()) ? receiverUser : meUser;
        // The bubble carries both the source text and its translation. It goes in at the adapter's
        // start with scrolling on, so the newest exchange is brought into view.
        messageAdapter.addToStart(new ChatMessageImpl(entry.getId(), entry.getSource().getText(), entry.getTarget().getText(),
                entry.getSource().getLanguageCode(), entry.getTarget().getLanguageCode(), user,
                entry.getSource().getTime()), true);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        // SpeechManager is a shared instance, so any reading still going is stopped when the
        // screen goes away.
        SpeechManager.getInstance().stopSpeaking();
        // An empty conversation is not saved. Otherwise all entries go in as one ConversationItem
        // with the bar's current pair and the closing time.
        if (!entries.isEmpty()) {
            AppApplication.instance.database.addHistory(Collections.singletonList(new ConversationItem(
                    languageBar.getLeftLang().getLangCode(), languageBar.getRightLang().getLangCode(), new Date(), entries)));
        }
        super.onDestroy();
    }
}
