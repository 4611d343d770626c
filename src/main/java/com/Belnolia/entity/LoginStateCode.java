package com.Belnolia.entity;

import android.content.Context;

import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

/**
 * The message for a code that the cloud answers.
 */
public class LoginStateCode {
	public static String GetDes(int code, Context context) {
		switch (code) {
		case ClientCore.WRONG_PASSWORD:
			return context.getString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
		case ClientCore.NAME_TAKEN:
			return context.getString(R.string.user_exists);
		case ClientCore.NOT_FOUND:
			return context.getString(R.string.user_not_found);
		case ClientCore.NO_SESSION:
			return context.getString(R.string.not_logged_in);
		case ClientCore.NO_SERVER:
			return context.getString(R.string.connect_fail);
		case ClientCore.BAD_REQUEST:
			return context.getString(R.string.request_refused);
		default:
			return context.getString(R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL) + " (" + code + ")";
		}
	}
}
