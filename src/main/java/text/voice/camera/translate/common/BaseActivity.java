package text.voice.camera.translate.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the detail screens.
 */
public class BaseActivity extends AppCompatActivity {
}
