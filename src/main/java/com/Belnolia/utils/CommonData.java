package com.Belnolia.utils;

import com.Belnolia.entity.PlayNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules over the account's node list: devices and, under each, its cameras.
 */
public class CommonData {
	/** Links each device node to the camera nodes whose parent it is. */
	public static void GetChildrenRoute(List<PlayNode> list) {
		for (PlayNode dvr : list) {
			// Cleared first, so repeated calls don't add the same cameras twice.
			dvr.children.clear();
			if (!dvr.isCamera())
				dvr.children.addAll(GetList(Integer.parseInt(dvr.node.dwNodeId), list));
		}
	}

	/** The device nodes, as the device list shows them. */
	public static List<PlayNode> GetAllDvr(List<PlayNode> list) {
		List<PlayNode> result = new ArrayList<PlayNode>();
		for (PlayNode node : list)
			if (!node.isCamera())
				result.add(node);
		return result;
	}

	/** The camera nodes of the device with the given id. */
	public static List<PlayNode> GetList(int deviceId, List<PlayNode> list) {
		List<PlayNode> result = new ArrayList<PlayNode>();
		// Ids compare as text after an int round trip, so a parent id written "07" doesn't match
		// device 7.
		String id = String.valueOf(deviceId);
		for (PlayNode node : list)
			if (node.isCamera() && id.equals(node.node.dwParentNodeId))
				result.add(node);
		return result;
	}
}
