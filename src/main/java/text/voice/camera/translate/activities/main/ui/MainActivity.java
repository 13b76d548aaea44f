/*
 * Runs the app's main screen. onCreate inflates the layout, registers two local broadcast
 * receivers, sets up the toolbar and commits a TextTranslateFragment into the container, then asks
 * Play Core for update info. Record-audio permission requests arrive as local broadcasts that
 * carry a PermissionCallback. Subscription broadcasts switch the toolbar and fragment to their
 * premium look. Text from Intent.EXTRA_PROCESS_TEXT is posted to a ShowTextTask half a second
 * after creation. The receivers and the process lifecycle observer added in onCreate are removed
 * in onDestroy.
 */
package text.voice.camera.translate.activities.main.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import itranslateall.translation.freetranslator.com.R;

import app.core.AppStartHelper;
import app.core.PermissionCallback;
import app.core.PermissionHelper;
import app.core.AnalyticsTracker;

import text.voice.camera.translate.activities.more.ui.MoreActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity2;
import text.voice.camera.translate.modules.material.ToolbarView;

public class MainActivity extends BaseActivity2 implements LifecycleObserver {

    /**
     * The only permission this screen requests; hasRecordPermission also checks it from other
     * screens.
     */
    public static final String[] permissions = {Manifest.permission.RECORD_AUDIO};

    private RelativeLayout rootLayout;
    private TextTranslateFragment inputFragment;
    private ToolbarView toolbarView;

    private AppUpdateManager updateManager;
    /**
     * Request code passed to startUpdateFlowForResult; onActivityResult only forwards to super, so
     * the result of the flow is not read here.
     */
    private int requestCode = 623;

    /**
     * Keeps the manager in a field because handleUpdateInfo needs it later, when
     * UpdateInfoCallback delivers the asynchronous result.
     */
    private void requestUpdateInfo() {
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoCallback(this));
    }
    /**
     * Lets other components ask this activity to show the system permission dialog, which needs an
     * Activity, by sending a local broadcast that carries their callback.
     */
    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.compareTo("NOTIFY_REQUEST_RECORD_PERMISSIONS") == 0) {
                // The callback travels as a Serializable extra; if it is absent, null is passed on
                // to PermissionHelper.
                PermissionCallback requestCallback = (PermissionCallback)intent.getSerializableExtra("permissioncallback");
                requestRecordPermission(requestCallback);
            }
        }
    };

    /**
     * Only a true status value changes the UI; false or a missing extra leaves the premium look as
     * it is, so it is never reverted here.
     */
    private BroadcastReceiver responseReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.compareTo("SUBSCRIPTION_STATUS") == 0) {
                if (intent.getBooleanExtra("SUBSCRIPTION_STATUS_VALUE",false)) {
                    if (toolbarView != null) {
                        toolbarView.applyPremiumDrawable();
                    }
                    if (inputFragment != null) {
                        inputFragment.updatePremiumVisibility(true);
                    }
                }
            }
        }
    };

    /**
     * Uses the application context, so it can be called without an activity instance, as
     * ResultActivity does.
     */
    public static boolean hasRecordPermission() {
        return PermissionHelper.hasPermissions(AppApplication.instance, MainActivity.permissions);
    }

    /**
     * Creates the fragment only once per activity instance, so calling this twice keeps the same
     * fragment.
     */
    private void ensureInputFragment() {
        if (inputFragment == null) {
            TextTranslateFragment inputFragment = TextTranslateFragment.newInstance();
            this.inputFragment = inputFragment;
        }
    }

    /**
     * Both receivers use LocalBroadcastManager, so only broadcasts sent inside this process reach
     * them.
     */
    private void registerReceivers() {
        IntentFilter afilter = new IntentFilter("NOTIFY_REQUEST_RECORD_PERMISSIONS");
        LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver, afilter);
        IntentFilter subscriptionFilter = new IntentFilter("SUBSCRIPTION_STATUS");
        LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver2, subscriptionFilter);
    }


    /**
     * When the permission is already granted nothing is requested and this method does not invoke
     * the callback.
     */
    private void requestRecordPermission( PermissionCallback callback ) {
        if (!MainActivity.hasRecordPermission()) {
            PermissionHelper.requestPermissions(this, permissions, callback);
        }
    }

    /**
     * Hides back and left-menu views because this is the root screen; the edit view is reused as a
     * settings button that opens MoreActivity.
     */
    private void setupToolbar() {
        toolbarView =(ToolbarView) findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.GONE);
        toolbarView.getLeftMenuView().setVisibility(View.GONE);
        toolbarView.getTitleView().setText(getString(R.string.app_name));
        toolbarView.getPremiumView().setVisibility(View.INVISIBLE);
        toolbarView.getEditView().setVisibility(View.VISIBLE);
        toolbarView.getEditView().setImageResource(R.drawable.ic_setting_white);
        toolbarView.getEditView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =  new Intent(MainActivity.this,MoreActivity.class);
                MainActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Does nothing when ensureInputFragment has not run first.
     */
    private void showInputFragment() {
        if (inputFragment != null) {
            replaceFragment(inputFragment);
        }
    }

    /**
     * commit schedules the transaction, so the fragment's views are not ready when this returns.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Must pair with registerReceivers; both fields are always initialised, so both receivers get
     * unregistered.
     */
    private void unregisterReceivers() {
        if (responseReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver);
        }
        if (responseReceiver2 != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver2);
        }
    }

    /**
     * Applies the premium drawable at startup when the user is already subscribed; later changes
     * arrive through responseReceiver2.
     */
    private void configureToolbarState() {
        toolbarView.setNavigationIcon(null);
        if (AppApplication.instance.isSubscribed()) {
            toolbarView.applyPremiumDrawable();
        }
    }

    // Starts the update flow when the update info reports an allowed update.
    public void handleUpdateInfo( AppUpdateInfo info ) {
        if (info.updateAvailability() == 2 ) {
            if (info.isUpdateTypeAllowed(1)  ) {
                try {
                    // Any exception from starting the flow is swallowed, leaving the user on the
                    // main screen.
                    updateManager.startUpdateFlowForResult(info, 1, MainActivity.this, requestCode);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Dismisses the soft keyboard on a touch down outside the focused EditText, before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // Raw screen coordinates match the global visible rect; for example, a field
                // spanning y 100 to 200 with a touch at y 300 loses focus and hides the keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                // When focus is on a non-EditText view the keyboard is hidden on every touch down;
                // with no focused view nothing happens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null && view!=null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Requires inputFragment to be set, which onCreate ensures before any delayed task is posted.
     */
    public void handleProcessText( CharSequence charSequence ) {
        inputFragment.setOriginText(charSequence.toString());
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Registered against ProcessLifecycleOwner, so these fire when the whole app, not just this
     * activity, stops or starts; both bodies are empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {

    }

    /**
     * The order matters: receivers come before the fragment so that permission broadcasts from it
     * can be handled, and the toolbar must exist before configureToolbarState reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rootLayout = (RelativeLayout) findViewById(R.id.rootView);

        registerReceivers();
        setupToolbar();
        configureToolbarState();
        ensureInputFragment();
        showInputFragment();
        try {
            // Any failure while reading the device id or logging is ignored, so startup continues.
            AnalyticsTracker.logAppOpen(Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));

        }
        catch(Exception e) {

        }
        // EXTRA_PROCESS_TEXT exists from API 23, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CharSequence charSequence = this.getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (charSequence != null && this.inputFragment != null) {
                // The 500 ms delay gives the committed fragment time to create its views before
                // the text is applied.
                new Handler().postDelayed(new ShowTextTask(this,charSequence),500);
            }
        }

        // The observer is removed in onDestroy so the process lifecycle does not keep this
        // activity alive.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        requestUpdateInfo();
        // init is called before start, both with the same argument.
        AppStartHelper.INSTANCE.init(this, "0");
        AppStartHelper.INSTANCE.start(this, "0");

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before super.onDestroy, while the context is still valid.
        unregisterReceivers();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs one event every time the screen is paused, including when the settings screen
        // opens.
        AppApplication.instance.analytics.logItsEvent("main");
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        // Delegates to PermissionHelper so it can match the request code to the callback it stored
        // in requestPermissions.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen logs again.
        AppApplication.instance.analytics.logDailyActive();
    }

}
