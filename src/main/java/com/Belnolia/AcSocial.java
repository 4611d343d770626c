package com.Belnolia;

import android.app.Activity;

// PENDING: filled by its issue.
public class AcSocial extends Activity {
}
