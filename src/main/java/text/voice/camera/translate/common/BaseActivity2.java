package text.voice.camera.translate.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the main screens.
 */
public class BaseActivity2 extends AppCompatActivity {
}
