/*
 * Manages the overlay windows of the quick translator: a draggable bubble and a hidden remove
 * target pinned to the bottom center of the screen. One shared instance is set up by init, which
 * must run before show, hide or resetToMiniMode, and the bubble only enters the window manager
 * when show is called. Touches on the bubble go through onFloatingTouch: a held press reveals the
 * remove target, dragging onto it pins the bubble there, and releasing on it stops the service. A
 * short tap opens the translator activity, and any other release clamps the bubble vertically and
 * animates it to the nearer side edge. While viewState is 3, a back key press or a home or recent
 * apps close-dialog broadcast returns the bubble to mini mode.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.util.SystemUtils;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.quick.bubble.FloatingView;
import text.voice.camera.translate.activities.quick.bubble.FullscreenFloatingView;
import text.voice.camera.translate.activities.quick.bubble.KeyEventListener;
import text.voice.camera.translate.activities.quick.bubble.MiniFloatingView;

public class FloatingBubbleManager {

    /**
     * Created lazily by getInstance; the service reaches the bubble only through this one object.
     */
    private static FloatingBubbleManager instance;
    /**
     * In milliseconds; both the delay before the remove target appears and the upper limit on how
     * long a press may last to count as a tap.
     */
    private static int longPressTimeout = 180;
    private Context context;
    /**
     * Root of the bubble layout, holding the mini and fullscreen children; it is what gets added
     * to and removed from the window manager.
     */
    private FloatingView floatingView;
    private MiniFloatingView miniFloatingView;
    private FullscreenFloatingView fullscreenFloatingView;
    // 1 while the mini bubble is shown
    private int viewState = 1;
    private LayoutInflater layoutInflater;
    /**
     * Image inside the remove view whose layout size is enlarged by 1.6 while the bubble is over
     * the remove area and restored afterwards.
     */
    private AppCompatImageView removeIcon;
    /**
     * Added to the window manager by init and kept there with GONE visibility until a press
     * outlasts longPressTimeout; removed again only by destroy.
     */
    private View removeView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams floatingLayoutParams;
    /**
     * Filled once by init from the default display and used for the remove area, edge snapping and
     * vertical clamping.
     */
    private Point screenSize = new Point();
    /**
     * Press start and end times from System.currentTimeMillis, compared on release to tell a tap
     * from a hold.
     */
    private long downTime = 0;
    private long upTime = 0;
    /**
     * Finger position at the press, in raw screen pixels; every move offset is measured from here.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Window position of the bubble at the press; a finger moved 50 right and 30 down from a
     * bubble at (0, 100) puts it at (50, 130).
     */
    private int initialLayoutX;
    private int initialLayoutY;
    /**
     * Remove icon size read on each press, used as the unenlarged size and as the unit of the
     * remove area.
     */
    private int removeIconBaseWidth = 0;
    private int removeIconBaseHeight = 0;
    /**
     * new Handler() binds to the looper of the thread that builds the manager; it delays
     * showRemoveViewRunnable.
     */
    private Handler handler = new Handler();
    /**
     * True only between show and hide; guards re-adding, removal and the animation updates, since
     * a layout update on a view not in the window manager fails.
     */
    private boolean isAdded = false;
    /**
     * Set once the press outlasts longPressTimeout; only then does a move test the remove area.
     */
    private boolean isRemoveIconVisible = false;
    /**
     * Set by a move into the remove area and read on release to decide whether to stop the
     * service.
     */
    private boolean isOverRemoveArea = false;

    /**
     * Posted on each press and cancelled on release, so a press shorter than longPressTimeout
     * never shows the remove target.
     */
    private Runnable showRemoveViewRunnable = new Runnable() {
        @Override
        public void run() {
            isRemoveIconVisible = true;
            removeView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Handed to the floating view in createFloatingView; only a back key down while viewState is 3
     * acts, and the matching key up is ignored.
     */
    private KeyEventListener eventListener = new KeyEventListener() {
        @Override
        public void onKeyEvent(KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && viewState == 3) {
                resetToMiniMode();
            }
        }
    };

    /**
     * Installed on the floating view by resetToMiniMode.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return onFloatingTouch(view, event);
        }
    };

    /**
     * Registered by show and unregistered by hide, so it only listens while the bubble is in the
     * window manager. A null reason and the globalactions reason leave the view as it is.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewState == 3 && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    switch (reason) {
                        case "homekey":
                        case "recentapps":
                            resetToMiniMode();
                            break;
                        case "globalactions":
                            break;
                    }
                }
            }
        }
    };

    public FloatingBubbleManager() {

    }

    /**
     * Gives amplitude times e^(-0.055 t) times cos(0.08 t), a swing that shrinks and changes sign.
     * For amplitude 500: t 0 gives 500, t 10 gives about 500 x 0.577 x 0.697, near 201, and by t
     * 100 it is within one pixel of zero.
     */
    private double dampedOscillation(long time, long amplitude) {
        return amplitude * Math.exp(-0.055 * time) * Math.cos(0.08 * time);
    }

    /**
     * Sends ACTION_STOP to QuickTranslatorService with the same request code and action as the
     * notification's close button, so both lead to the same stop path; a cancelled intent only
     * prints its stack trace.
     */
    private void sendStopService() {
        PendingIntent stopService = PendingIntent.getService(context, 9575, new Intent(context, QuickTranslatorService.class).setAction("ACTION_STOP"), PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            stopService.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static FloatingBubbleManager getInstance() {
        if (instance == null) {
            instance = new FloatingBubbleManager();
        }
        return instance;
    }

    /**
     * Builds the remove target as a wrap-content overlay anchored bottom center, using the
     * application overlay window type from Android O and the phone type before it. It is not
     * focusable, so key input keeps going to other windows, and it is added at once but left GONE.
     */
    private void createRemoveView() {
        removeView = layoutInflater.inflate(R.layout.layout_quick_translator_floating_remove_view, null);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;

        removeIcon = removeView.findViewById(R.id.ivRemove);
        removeView.setVisibility(View.GONE);
        windowManager.addView(removeView, lp);
    }

    /**
     * Inflates the bubble, finds its mini and fullscreen children and builds its 70dp square
     * window parameters at the top left, 100 pixels down. The view is not added here; show adds it
     * with these parameters.
     */
    private void createFloatingView() {
        floatingView = (FloatingView) View.inflate(context, R.layout.layout_quick_translator_floating_view, null);
        miniFloatingView = floatingView.findViewById(R.id.miniFloatingView);
        fullscreenFloatingView = floatingView.findViewById(R.id.fullscreenFloatingView);
        floatingView.setEventListener(eventListener);

        final int size = context.getResources().getDimensionPixelSize(R.dimen.size_70dp);
        floatingLayoutParams = new WindowManager.LayoutParams(
                size,
                size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        floatingLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        floatingLayoutParams.x = 0;
        floatingLayoutParams.y = 100;
    }

    /**
     * Turns a touch stream on the bubble into drag, remove, tap or snap. Positions use raw screen
     * coordinates, and lp is the bubble's current window parameters, changed in place and pushed
     * with updateViewLayout.
     */
    private boolean onFloatingTouch(View v, MotionEvent event) {
        final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatingView.getLayoutParams();
        final int x = (int) event.getRawX(), y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                // The remove target appears only if no release cancels this within
                // longPressTimeout.
                handler.postDelayed(showRemoveViewRunnable, longPressTimeout);

                // Taken at every press; release restores the icon to these values.
                removeIconBaseWidth = removeIcon.getLayoutParams().width;
                removeIconBaseHeight = removeIcon.getLayoutParams().height;

                downRawX = x;
                downRawY = y;
                initialLayoutX = lp.x;
                initialLayoutY = lp.y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Adding the finger offset to the bubble's starting position makes the bubble
                // follow the finger without jumping to it.
                final int xDiff = x - downRawX;
                final int yDiff = y - downRawY;
                final int updatedLayoutY = initialLayoutY + yDiff;
                final int updatedLayoutX = initialLayoutX + xDiff;
                if (isRemoveIconVisible) {
                    // The remove area spans 1.6 icon widths either side of the screen center and
                    // starts 1.6 icon heights plus both bar heights above the bottom. For a 1080
                    // wide screen and a 60 pixel icon, x from 444 to 636 counts.
                    final int removeIconX = screenSize.x / 2;
                    final int removeIconRight = removeIconX + (int) (1.6f * removeIconBaseWidth);
                    final int iconDiff = screenSize.x / 2;
                    final int xDiffLeft = removeIconX - (int) (1.6f * removeIconBaseWidth);
                    final int removeIconY = screenSize.y - (int) (1.6f * removeIconBaseHeight) - SystemUtils.getNavigationBarHeight(context) - SystemUtils.getStatusBarHeight(context);

                    if (x < xDiffLeft || y < removeIconY
                            || x > (iconDiff + (int) (removeIconBaseWidth * 1.6f))) {
                        // Outside the area: drop the flag and restore the icon size, then fall
                        // through to an ordinary drag.
                        isOverRemoveArea = false;
                        removeIcon.getLayoutParams().height = removeIconBaseHeight;
                        removeIcon.getLayoutParams().width = removeIconBaseWidth;
                    } else {
                        isOverRemoveArea = true;
                        // Only the first move into the area enlarges the icon and relayouts the
                        // remove view; later moves find the height already changed and skip it.
                        if (removeIcon.getLayoutParams().height == removeIconBaseHeight) {
                            removeIcon.getLayoutParams().height = (int) (removeIconBaseHeight * 1.6);
                            removeIcon.getLayoutParams().width = (int) (removeIconBaseWidth * 1.6);

                            WindowManager.LayoutParams params = (WindowManager.LayoutParams) removeView.getLayoutParams();
                            windowManager.updateViewLayout(removeView, params);
                        }
                        final int diffXFloatingRemove = context.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
                        // Pins the bubble just over the icon, centered horizontally. With a screen
                        // 1080 wide, a bubble 180 wide and an offset of 20, x is (1080 - 180 + 20)
                        // / 2 - 2 = 458.
                        lp.x = (screenSize.x - floatingView.getWidth() + diffXFloatingRemove) / 2 - 2;
                        lp.y = (int) (removeIcon.getY() + diffXFloatingRemove / 2);
                        windowManager.updateViewLayout(floatingView, lp);
                        // The early return skips the drag update below, so the bubble stays pinned
                        // while the finger moves inside the area.
                        return false;
                    }
                }
                lp.x = updatedLayoutX;
                lp.y = updatedLayoutY;
                windowManager.updateViewLayout(floatingView, lp);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Every release hides the remove target, restores the icon size and cancels the
                // pending reveal before anything else, so a quick tap never leaves the target
                // showing.
                upTime = System.currentTimeMillis();
                isRemoveIconVisible = false;
                removeIcon.getLayoutParams().height = removeIconBaseHeight;
                removeIcon.getLayoutParams().width = removeIconBaseWidth;
                removeView.setVisibility(View.GONE);
                handler.removeCallbacks(showRemoveViewRunnable);

                // Releasing over the remove area stops the whole service instead of placing the
                // bubble.
                if (isOverRemoveArea) {
                    sendStopService();
                    isOverRemoveArea = false;
                    return false;
                }

                final int xDiff = x - downRawX;
                final int yDiff = y - downRawY;
                // Counts as a tap when both offsets are at most 10 px either way and the press
                // lasted less than longPressTimeout.
                if (Math.abs(xDiff) <= 10 && Math.abs(yDiff) <= 10 && upTime - downTime < longPressTimeout) {
                    openApp();
                    return false;
                }

                // Only y is clamped here: at least 0 and at most the screen height less the bubble
                // height and both bars. With a 2160 high screen, a 180 bubble and 200 of bars, y
                // stays within 0 to 1780; x is left to the snap animation.
                int updatedLayoutY = initialLayoutY + yDiff;
                final int barHeight = SystemUtils.getStatusBarHeight(context) + SystemUtils.getNavigationBarHeight(context);

                if (updatedLayoutY < 0) {
                    updatedLayoutY = 0;
                } else if ((updatedLayoutY + floatingView.getHeight() + barHeight) > screenSize.y) {
                    updatedLayoutY = screenSize.y - (floatingView.getHeight() + barHeight);
                }

                // This y is not pushed here; the animation timers take the same layout params
                // object from the view, so it is applied on their first update.
                lp.y = updatedLayoutY;
                isOverRemoveArea = false;
                // Snaps by the finger's raw x, not the bubble's window x.
                snapToEdge(x);
                return true;
            }
        }
        // Other actions, such as a cancel, are not consumed.
        return false;
    }

    /**
     * Starts QuickTranslatorActivity in a new, cleared task through a PendingIntent; a cancelled
     * intent is ignored.
     */
    private void openApp() {
        Intent intent = new Intent(context, QuickTranslatorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException ignore) {
        }
    }

    private void registerCloseReceiver() {
        context.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void unregisterCloseReceiver() {
        if (closeDialogReceiver != null) {
            context.unregisterReceiver(closeDialogReceiver);
        }
    }

    /**
     * Requires init to have run. The view is added before resetToMiniMode because that method
     * updates the view's layout in the window manager; calls while already shown do nothing.
     */
    public void show() {
        if (!isAdded) {
            windowManager.addView(floatingView, floatingLayoutParams);
            isAdded = true;
            resetToMiniMode();
            registerCloseReceiver();
        }
    }

    /**
     * A null context leaves the manager uninitialized. The window manager, inflater and screen
     * size must be set before the two create steps, which use them.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        createRemoveView();
        createFloatingView();
    }

    /**
     * True from init until destroy clears the window manager.
     */
    public boolean isInitialized() {
        return windowManager != null;
    }

    /**
     * Animates for 500 ms with a tick every 5 ms, step being elapsed milliseconds divided by 5,
     * about 0 to 100. x is 0 minus the damped swing of screen width less currentX: on a 1080
     * screen from currentX 300 the swing is 780, so the first tick puts x near -780, step 10 near
     * -314, and onFinish sets exactly 0.
     */
    public void animateToLeft(final int currentX) {
        final int duration = 500;
        final int updateInterval = 5;
        final int destinationEdge = 0;
        final int diffX = screenSize.x - currentX;
        CountDownTimer timer = new CountDownTimer(duration, updateInterval) {
            // Read once when the timer is built, so every tick edits the same params object the
            // bubble uses.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView.getLayoutParams();

            @Override
            public void onTick(long t) {
                long step = (duration - t) / updateInterval;
                params.x = destinationEdge - (int) dampedOscillation(step, diffX);
                if (isAdded) {
                    windowManager.updateViewLayout(floatingView, params);
                }
            }

            @Override
            public void onFinish() {
                params.x = destinationEdge;
                if (isAdded) {
                    windowManager.updateViewLayout(floatingView, params);
                }
            }
        };
        timer.start();
    }

    /**
     * Same 500 ms timing, with x set to screen width plus the damped swing of currentX less the
     * bubble width. On a 1080 screen with a 180 bubble from currentX 800, the first tick gives x
     * near 1700, and onFinish settles it at 900, flush with the right edge.
     */
    public void animateToRight(final int currentX) {
        CountDownTimer timer = new CountDownTimer(500, 5) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView.getLayoutParams();

            @Override
            public void onTick(long t) {
                long step = (500 - t) / 5;
                params.x = screenSize.x + (int) dampedOscillation(step, currentX) - floatingView.getWidth();
                if (isAdded) {
                    windowManager.updateViewLayout(floatingView, params);
                }
            }

            @Override
            public void onFinish() {
                params.x = screenSize.x - floatingView.getWidth();
                if (isAdded) {
                    windowManager.updateViewLayout(floatingView, params);
                }
            }
        };
        timer.start();
    }

    /**
     * Clearing the window manager makes isInitialized report false until init runs again. The
     * remove target that init added goes with it.
     */
    public void destroy() {
        // hide must run while the window manager is still set, so the bubble and close receiver go
        // before it is cleared.
        hide();
        if (windowManager != null) {
            windowManager.removeView(removeView);
            windowManager = null;
        }
    }

    /**
     * Removes the bubble and the close receiver only if show added them; the remove target stays
     * until destroy.
     */
    public void hide() {
        if (isAdded) {
            if (windowManager != null) {
                if (floatingView != null) {
                    windowManager.removeView(floatingView);
                }
            }
            isAdded = false;
            unregisterCloseReceiver();
        }
    }

    /**
     * Screen halves decide the edge: on a 1080 screen a release at x 540 goes left and at 541 goes
     * right.
     */
    public void snapToEdge(int x) {
        if (x <= screenSize.x / 2) {
            animateToLeft(x);
        } else {
            animateToRight(x);
        }
    }

    /**
     * Puts the window back to 70dp square with only the no-limits and not-focusable flags,
     * replacing any others, so the bubble takes no key focus. The floating view must already be in
     * the window manager, as updateViewLayout is called on it.
     */
    public void resetToMiniMode() {
        viewState = 1;
        int size = context.getResources().getDimensionPixelSize(R.dimen.size_70dp);
        floatingLayoutParams.width = size;
        floatingLayoutParams.height = size;
        floatingLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatingView.setOnTouchListener(touchListener);
        miniFloatingView.setVisibility(View.VISIBLE);
        fullscreenFloatingView.setVisibility(View.GONE);
        windowManager.updateViewLayout(floatingView, floatingLayoutParams);
    }
}
