package com.Belnolia;

import android.app.Activity;

// PENDING: filled by its issue.
public class AcVideoPlayback extends Activity {
}
