/*
 * Stand-in for the camera SDK's player client, which can't be had here: the vendor ids that a
 * device is added with.
 */
package com.Player.Core;

public class PlayerClient {
	public static final int NPC_D_MON_VENDOR_ID_HZXM = 1;
	public static final int NPC_D_MON_VENDOR_ID_UMSP = 2;
}
