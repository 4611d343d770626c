package com.Belnolia;

import android.app.Activity;

// PENDING: filled by its issue.
public class AcAddDevice extends Activity {
}
