/*
 * Shows a translation result screen around a TranslateResultFragment. onCreate registers a local
 * receiver for record-permission requests, sets up a toolbar with a back button and commits the
 * fragment. Input arrives either as EXTRA_PROCESS_TEXT, passed to ProcessTextRunnable after half a
 * second, or as a translateText extra stored on the fragment. When the user leaves, any non-blank
 * destination text goes back to the caller as the desText extra.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import itranslateall.translation.freetranslator.com.R;

import app.core.PermissionCallback;
import app.core.PermissionHelper;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

public class ResultActivity extends BaseActivity implements LifecycleObserver {


    private TranslateResultFragment resultFragment;
    /**
     * Same single permission as MainActivity, used when a fragment asks through the local
     * broadcast.
     */
    public static final String[] permissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Creates the fragment only once; later calls keep the existing one.
     */
    private void ensureResultFragment() {
        if (resultFragment == null) {
            TranslateResultFragment resultFragment = TranslateResultFragment.newInstance();
            this.resultFragment = resultFragment;
        }
    }

    /**
     * Receives permission requests sent within the process and shows the dialog from this activity
     * with the sender's callback.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.compareTo("NOTIFY_REQUEST_RECORD_PERMISSIONS") == 0) {
                PermissionCallback requestCallback = (PermissionCallback)intent.getSerializableExtra("permissioncallback");
                requestRecordPermission(requestCallback);
            }
        }
    };

    private void registerPermissionReceiver() {
        IntentFilter afilter = new IntentFilter("NOTIFY_REQUEST_RECORD_PERMISSIONS");
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, afilter);
    }

    /**
     * Reuses MainActivity's static check, which reads the same permission through the application
     * context.
     */
    private void requestRecordPermission( PermissionCallback callback ) {
        if (!MainActivity.hasRecordPermission()) {
            PermissionHelper.requestPermissions(this, permissions, callback);
        }
    }

    private ToolbarView toolbarView;

    private void setupToolbar() {
        toolbarView =(ToolbarView) findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getLeftMenuView().setVisibility(View.GONE);
        toolbarView.getPremiumView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText(getString(R.string.app_name));

        // The back view's click goes through ResultClickListener with this activity.
        toolbarView.getBackView().setOnClickListener(new ResultClickListener(this));
    }

    private void showResultFragment() {
        if (resultFragment != null) {
            replaceFragment(resultFragment);
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    private void unregisterPermissionReceiver() {
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        }

    }

    private void configureToolbar() {
        toolbarView.setNavigationIcon(null);
    }

    /**
     * Called by ProcessTextRunnable; requires resultFragment, which onCreate sets before posting.
     */
    public void handleProcessText( CharSequence charSequence ) {
        resultFragment.setInputAndTranslate(charSequence.toString());
    }

    /**
     * onBackPressed repeats the same check and sets the same result, so the caller receives one
     * desText value either way.
     */
    public void onBackClicked(View view) {
        Intent intent1 = new Intent();
        // Text that is only whitespace, such as three spaces, trims to length 0 and sends no
        // result; otherwise the untrimmed text is returned.
        if (resultFragment.destinationEdit.getText().toString().trim().length() > 0) {
            intent1.putExtra("desText", resultFragment.destinationEdit.getText().toString());
            this.setResult(0, intent1);
        }
        onBackPressed();
    }

    /**
     * On touch down outside the focused EditText, clears focus and hides the keyboard; with
     * another view focused it hides the keyboard on every touch down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null && view!=null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets the result before super.onBackPressed finishes the activity, because the result must be
     * set before finishing to reach the caller.
     */
    @Override
    public void onBackPressed() {
        Intent intent =  new Intent();
        if (resultFragment.destinationEdit.getText().toString().trim().length()>0) {
            intent.putExtra("desText", resultFragment.destinationEdit.getText().toString());
            ResultActivity.this.setResult(0, intent);
        }
        super.onBackPressed();
    }

    /**
     * The receiver is registered before the fragment is committed so that its permission
     * broadcasts are handled; the toolbar must exist before configureToolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        registerPermissionReceiver();
        setupToolbar();
        configureToolbar();
        ensureResultFragment();
        showResultFragment();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CharSequence charSequence = this.getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (charSequence != null && this.resultFragment != null) {

                // The 500 ms delay lets the committed fragment build its views before the text is
                // applied.
                new Handler().postDelayed(new ProcessTextRunnable(this,charSequence),500);
            }
        }

        // initialText is assigned right after commit, which only schedules the transaction; null
        // or blank text is ignored and any exception is swallowed.
        try {
            String text = this.getIntent().getStringExtra("translateText");
            if (text!=null) {
                if (text.trim().length()>0) {
                    resultFragment.initialText = text;
                }
            }
        }
        catch(Exception e) {

        }

    }

    /**
     * Only the permission receiver is registered, so it is the only one removed.
     */
    @Override
    public void onDestroy() {
        unregisterPermissionReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs one event each time this screen is paused.
        AppApplication.instance.analytics.logItsEvent("translate_result");
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
