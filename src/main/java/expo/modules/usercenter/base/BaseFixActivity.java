package expo.modules.usercenter.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the module's activities: the support fragment manager and window of an AppCompat
 * activity.
 */
public class BaseFixActivity extends AppCompatActivity {
}
