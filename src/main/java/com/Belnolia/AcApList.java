package com.Belnolia;

import android.app.Activity;

// PENDING: filled by its issue.
public class AcApList extends Activity {
}
