/*
 * Adds a device node on the server through ClientCore and reports the outcome to the user. One
 * constructor sets up a device identified by Umid (isIp false), and the other sets up a device
 * reached by address, port and an explicit vendor (isIp true). execute shows a progress dialog,
 * picks the node type and vendor ID, and sends the request with a Handler callback. On success the
 * callback sets RESULT_OK and finishes the calling Activity; on failure it only logs and shows a
 * toast.
 */
package com.Belnolia.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Belnolia.entity.Show;
import com.Belnolia.utils.ShowProgress;
import com.Player.Core.PlayerClient;
import com.Player.Source.TFileListNode;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class AddNodeThread {
	  String deviceName;
	  String username;
	  int vendor;
	  String address;
	  int port;
	  int channels;
	  int stream;
	  String pass;
	  String Umid;
	  boolean isIp;
	  TFileListNode parent;	  
	  boolean isCamera;
	  ShowProgress showProgress ;
	  private Activity context;
	
	  public AddNodeThread(Activity _context,String _deviceName,String _Umid,int _channels,String _username,String _pass,int _stream){
		   this.context=_context;
			 this.deviceName=_deviceName;  
			 this.channels=_channels;  
			 this.username=_username;  
			 this.pass=_pass;
			 this.stream=_stream;
			 this.isIp=false;
			 this.Umid=_Umid;
		 }
		public AddNodeThread(Activity _context,String _deviceName,String _address,int _port,int _vendor,int _channels,String _username,String _pass,int _stream){
			   this.context=_context;
			   this.deviceName=_deviceName;  
			   this.channels=_channels;  
			   this.username=_username;  
			   this.pass=_pass;
			   this.stream=_stream;
			   this.address=_address;
			   this.port=_port;  
			   this.vendor=_vendor; 
			   this.isIp=true;
		 }
		/**
		 * A 16-character Umid maps to HZXM, as does one whose first two characters are "xm", "Xm"
		 * or "xM"; anything else maps to UMSP. For example "xm12ab" gives HZXM, while "XM12ab" and
		 * "ab12cd" give UMSP. A Umid shorter than two characters makes substring throw.
		 */
		int vendorID(String Umid){
			if(Umid.length()==16){
				 return PlayerClient.NPC_D_MON_VENDOR_ID_HZXM; 
			 }
			 else if (Umid.substring(0, 2).contains("xm") || Umid.substring(0, 2).contains("Xm") || Umid.substring(0, 2).contains("xM")) {
				 return PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
			} else {
				return PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
			} 
		}
		public void execute(){
			 // The dialog is created only on the first call and reused on later ones.
			 if(showProgress==null){
				 showProgress=new ShowProgress(context);
				showProgress.setMessage(R.string.Add);
			 }
			 showProgress.show();	
			 int vendor_id,type;
			 
			 // Umid devices are sent with type 2 and a vendor taken from the Umid; address devices
			 // are sent with type 0 and the constructor's vendor.
			 if(!isIp){
			 	type=2;
			 	vendor_id=vendorID(Umid);
		 
			 }else{
				 vendor_id=vendor;
				 type=0;
			 } 
			 int parentNode=0;
			 // dwNodeId is parsed as an int, so a non-numeric ID throws before any request is
			 // sent.
			 if(parent!=null)
					parentNode=Integer.parseInt(parent.dwNodeId);
			 // new Handler() binds to the calling thread's Looper, so execute must run on a thread
			 // that has one, normally the UI thread.
			 ClientCore.getInstance().addNodeInfo(deviceName, String.valueOf(parentNode), 1, type, vendor_id, Umid,address, port, username, pass, channels, channels, stream, 0,0, 
					new Handler(){
				public void handleMessage(Message msg) {
					showProgress.dismiss();
					  ResponseCommon response= (ResponseCommon) msg.obj;			   
					  // A null response or header counts as failure and logs msg.what; only header
					  // code 200 counts as success.
					  if(null==response||null==response.h){
						  Log.e("addNodeInfo", "添加设备失败! error="+msg.what);
						  Show.toast(context,R.string.add_dev_f);
					  }else if(response.h.e==200){
						  Show.toast(context,R.string.add_dev_s);  
						  context.setResult(Activity.RESULT_OK);
						  context.finish();  
					  }else{
						  Log.e("addNodeInfo", "添加设备失败!code="+response.h.e);
						  Show.toast(context,R.string.add_dev_f);
					  }					
					super.handleMessage(msg);
				}
			});
			 
		}
}
