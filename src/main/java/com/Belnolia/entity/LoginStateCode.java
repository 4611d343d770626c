/*
 * Turns a status code from the cloud into a localized message from resources. Codes 400, 401, 404,
 * 406, 409 and 503 each have their own string.
 */
package com.Belnolia.entity;

import android.content.Context;

import com.unidenProseries.R;

/**
 * The message for a code that the cloud answers.
 */
public class LoginStateCode {
	public static String GetDes(int code, Context context) {
		switch (code) {
		case 406:
			return context.getString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
		case 409:
			return context.getString(R.string.user_exists);
		case 404:
			return context.getString(R.string.user_not_found);
		case 401:
			return context.getString(R.string.not_logged_in);
		case 503:
			return context.getString(R.string.connect_fail);
		case 400:
			return context.getString(R.string.request_refused);
		default:
			// Any other code gets the generic failure text with the number after it, so 500 gives
			// that text followed by " (500)".
			return context.getString(R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL) + " (" + code + ")";
		}
	}
}
